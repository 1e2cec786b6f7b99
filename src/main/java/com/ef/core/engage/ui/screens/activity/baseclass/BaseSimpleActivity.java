/*
 * Abstract base activity behind the ISimpleBaseView calls: its final onCreate prepares the screen
 * and then hands off to the subclass hooks activateAppIfNeed and createView, and lifecycle events
 * are passed on to TrackerManager. Most view calls post their work with runOnUiThread so that they
 * can be made off the main thread. Alert dialogs share one materialDialog field: a show request
 * disables sync and builds a dialog only while the field is null, and the shared dismiss listener
 * clears the field and re-enables sync. Network errors use a two-button dialog whose negative
 * button opens Wi-Fi settings.
 */
package com.ef.core.engage.ui.screens.activity.baseclass;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.activity.baseclass.interfaces.ISimpleBaseView;
import com.ef.core.engage.ui.screens.components.ActionBarWrapper;
import com.ef.core.engage.ui.screens.widget.MaterialDialog;
import com.ef.core.engage.ui.screens.widget.MaterialDialog.ButtonCallback;
import com.ef.core.engage.ui.screens.widget.MaterialDialog.MaterialBuilder;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.core.engage.ui.utils.SyncStateManager;
import com.ef.core.engage.ui.utils.Utils;

import unnamed.Snackbar;
import unnamed.SnackbarBuilder;
import unnamed.SnackbarDuration;
import unnamed.SnackbarLayout;
import unnamed.TrackerManager;

public abstract class BaseSimpleActivity extends AppCompatActivity implements ISimpleBaseView {
    public static final String SESSION = "session";
    public static final String HOST = "host";
    public static final String TOKEN = "token";
    public static final String ACCOUNT = "account";
    public static final String LANGUAGE = "language";
    public static final String PASSWORD = "password";
    public Context context;
    public ActionBarWrapper actionBarWrapper;
    protected ProgressDialog inProgressDialog;
    protected MaterialBuilder materialBuilder;
    /**
     * Attached to every dialog built here, it clears materialDialog so the next show request can
     * build a new dialog, and it re-enables the sync that the show methods disabled.
     */
    DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {

        @Override
        public void onDismiss(DialogInterface dialog) {
            resetMaterialDialog();
            SyncStateManager.getInstance().enableSync();
        }
    };
    /**
     * Used in place of a null callback; all of its handlers do nothing.
     */
    public DefaultCallback defaultCallback = new DefaultCallback();
    protected MaterialDialog materialDialog;
    /**
     * Passed by showNetworkAlertDialog so its Settings button (the negative one) opens Wi-Fi
     * settings.
     */
    protected NetworkErrorCallback networkErrorCallback = new NetworkErrorCallback();


    /**
     * Final so subclasses cannot skip these steps; they plug in through activateAppIfNeed and
     * createView instead.
     */
    @Override
    final protected void onCreate(Bundle savedInstanceState) {
        // Dropping the saved fragment state before super.onCreate stops the framework from
        // recreating fragments saved by an earlier instance.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:fragments");
        }
        super.onCreate(savedInstanceState);
        context = this;
        // Needs the support action bar, which exists only after super.onCreate has run.
        actionBarWrapper = new ActionBarWrapper(getSupportActionBar());
        activateAppIfNeed();
        // activateAppIfNeed runs first so a subclass can activate the app before this check; if
        // the app is still not activated, no view is created and the task is rebooted instead.
        if (EFDroidApp.get().isAppActivated()) {
                createView(savedInstanceState);
        } else {
            // restartApp only posts the reboot intent, so finish here runs before that intent is
            // started.
            restartApp();
            finish();
        }
    }

    /**
     * Hook for building the screen; called only when the app is activated.
     */
    protected void createView(Bundle savedInstanceState) {
    }

    /**
     * Hook run before the activation check; empty by default.
     */
    protected void activateAppIfNeed() {
    }

    @Override
    protected void onDestroy() {
        // Tracker data is flushed before teardown, and any open alert dialog is dismissed so it
        // does not outlive the activity.
        TrackerManager.getInstance().flush();
        context = null;
        if (materialDialog != null) {
            materialDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        TrackerManager.getInstance().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The tracker is resumed only after super.onResume, mirroring onPause, where it is paused
        // before super.onPause.
        TrackerManager.getInstance().onResume();
    }


    @Override
    public void showSnackBarError(final String errorMessage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Long-lasting, up-to-five-line snackbar, white text on a red background.
                Snackbar.show(SnackbarBuilder.with(BaseSimpleActivity.this)
                        .text(errorMessage)
                        .type(SnackbarLayout.FIVE_LINE)
                        .textColor(getResources().getColor(R.color.whiteColor))
                        .color(getResources().getColor(R.color.sp_red))
                        .duration(SnackbarDuration.LENGTH_LONG));
            }
        });
    }


    @Override
    public void showToastMessage(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
                // Centered on screen with no offset instead of the default toast position.
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    @Override
    public void showDialogInProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Created once and reused: indeterminate, and not cancelable, so only
                // hideDialogInProgress closes it.
                if (inProgressDialog == null) {
                    inProgressDialog = new ProgressDialog(BaseSimpleActivity.this);
                    inProgressDialog.setIndeterminate(true);
                    inProgressDialog.setCancelable(false);
                }
                // The isShowing check keeps repeated calls from showing the same dialog again.
                if (!inProgressDialog.isShowing()) {
                    inProgressDialog.show();
                }
            }
        });
    }

    @Override
    public void restartApp() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                // CLEAR_TASK together with NEW_TASK removes every activity in the current task and
                // starts the reboot action's target as the root of a fresh task.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("com.ef.core.engage.corporate.ACTION_REBOOT");
                startActivity(intent);
            }
        });
    }

    @Override
    public void hideDialogInProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing when the progress dialog was never created or is already hidden.
                if (inProgressDialog != null) {
                    if (inProgressDialog.isShowing()) {
                        inProgressDialog.dismiss();
                    }
                }
            }
        });
    }

    @Override
    public void goBack() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // finish is posted too, so it runs on the main thread after any work queued before
                // it.
                finish();
            }
        });
    }

    /**
     * Shared by the one-button variants; extra is an Integer, a String, any other object or null,
     * and is stored on the built dialog by type.
     */
    private void showAlertDialogOneButtonWithExtra(final String title, final String body, final String positiveButtonName,
                                                   final ButtonCallback callback, final Object extra) {
        // Sync is disabled at once on the calling thread, before the dialog is built on the UI
        // thread.
        SyncStateManager.getInstance().disableSync();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A builder is made from these arguments only when no dialog is open; it is
                // cleared after the dialog is built.
                if (materialDialog == null) {
                    materialBuilder = new MaterialBuilder(BaseSimpleActivity.this);
                    // Null texts become empty strings and a null callback becomes defaultCallback;
                    // the dialog is never cancelable, so it closes only through a button.
                    materialBuilder = materialBuilder
                            .title(title != null ? title : "")
                            .content(body != null ? body : "")
                            .positiveText(positiveButtonName != null ? positiveButtonName : "")
                            .callback(callback != null ?
                                    callback : defaultCallback)
                            .dismissListener(onDismissListener)
                            .cancelable(false);
                    materialDialog = materialBuilder.build();
                    // Dispatches on runtime type: showAlertDialogOneButtonWithExtraInt(..., 3)
                    // autoboxes 3 to an Integer, which reaches setExtraInt(3); a null extra sets
                    // nothing.
                    if (extra != null) {
                        if (extra instanceof Integer) {
                            materialDialog.setExtraInt((Integer) extra);
                        } else if (extra instanceof String) {
                            materialDialog.setExtraString((String) extra);
                        } else {
                            materialDialog.setExtraObject(extra);
                        }
                    }
                    // The builder is kept only while the dialog is being built.
                    materialBuilder = null;
                }
            }
        });
    }

    @Override
    public void showAlertDialogOneButton(final String title, final String body, final String positiveButtonName,
                                         final ButtonCallback callback) {
        showAlertDialogOneButtonWithExtra(title, body, positiveButtonName, callback, null);
    }

    @Override
    public void showAlertDialogOneButtonWithExtraInt(final String title, final String body, final String positiveButtonName,
                                                     final ButtonCallback callback, final int extra) {
        showAlertDialogOneButtonWithExtra(title, body, positiveButtonName, callback, extra);
    }

    /**
     * Each of these public overloads delegates to showDialogTwoButtonsWithExtra and differs only
     * in the type of extra it passes, or null when there is none.
     */
    @Override
    public void showAlertDialogTwoButtonsWithExtraInt(String title, String body, String positiveButtonName,
                                                      String negativeButtonName, ButtonCallback callback, int extra) {
        showDialogTwoButtonsWithExtra(title, body, positiveButtonName, negativeButtonName, callback, extra);
    }

    @Override
    public void showAlertDialogTwoButtons(String title, String body, String positiveButtonName,
                                          String negativeButtonName, ButtonCallback callback) {
        showDialogTwoButtonsWithExtra(title, body, positiveButtonName, negativeButtonName, callback, null);

    }

    @Override
    public void showAlertDialogTwoButtonsWithExtraString(String title, String body, String positiveButtonName,
                                                         String negativeButtonName, ButtonCallback callback, String extra) {
        showDialogTwoButtonsWithExtra(title, body, positiveButtonName, negativeButtonName, callback, extra);
    }

    @Override
    public void showAlertDialogTwoButtonsWithExtraObject(String title, String body, String positiveButtonName,
                                                         String negativeButtonName, ButtonCallback callback, Object extra) {
        showDialogTwoButtonsWithExtra(title, body, positiveButtonName, negativeButtonName, callback, extra);
    }

    @Override
    public void showAlertDialog(String message) {
        // Any generic alert is shown as the network-error dialog, with the message as its body.
        showNetworkAlertDialog(message);
    }

    public void showNetworkAlertDialog(String message) {
        // Title and button labels come from static translations; OK (positive) does nothing, and
        // Settings (negative) opens Wi-Fi settings through networkErrorCallback.
        showAlertDialogTwoButtons(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NETWORK_ERROR),
                message,
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK),
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SETTINGS),
                networkErrorCallback);
    }

    /**
     * Same flow as the one-button helper, with a negative button added; a null negative label
     * becomes an empty string.
     */
    private void showDialogTwoButtonsWithExtra(final String title, final String body, final String positiveButtonName,
                                               final String negativeButtonName, final ButtonCallback callback, final Object extra) {
        SyncStateManager.getInstance().disableSync();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A builder is made from these arguments only when no dialog is open; it is
                // cleared after the dialog is built.
                if (materialDialog == null) {
                    materialBuilder = new MaterialBuilder(BaseSimpleActivity.this);
                    materialBuilder = materialBuilder
                            .title(title != null ? title : "")
                            .content(body != null ? body : "")
                            .positiveText(positiveButtonName != null ? positiveButtonName : "")
                            .negativeText(negativeButtonName != null ? negativeButtonName : "")
                            .callback(callback != null ? callback : defaultCallback)
                            .dismissListener(onDismissListener)
                            .cancelable(false);
                    materialDialog = materialBuilder.build();
                    if (extra != null) {
                        if (extra instanceof Integer) {
                            materialDialog.setExtraInt((Integer) extra);
                        } else if (extra instanceof String) {
                            materialDialog.setExtraString((String) extra);
                        } else {
                            materialDialog.setExtraObject(extra);
                        }
                    }
                    materialBuilder = null;
                }
            }
        });
    }


    /**
     * Dismisses the current dialog, if any, and clears the field so the next show request is not
     * ignored.
     */
    protected void resetMaterialDialog() {
        if (materialDialog != null) {
            materialDialog.dismiss();
            materialDialog = null;
        }
    }

    /**
     * Requests a translucent status bar through the window flag.
     */
    protected void setStatusBarTransparent() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    protected void setOrientation() {
        // Phones, where the isTablet resource is false, are locked to portrait; on tablets the
        // orientation is left as it is.
        if (!getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void showDownloadOverCellularError() {
        // Empty title and null callback, so the OK button falls back to defaultCallback.
        showAlertDialogOneButton("", Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DOWNLOAD_OVER_CELLULAR_HINT),
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK),
                null);
    }

    /**
     * Button handlers for the network-error dialog.
     */
    public class NetworkErrorCallback extends ButtonCallback {
        @Override
        public void onNegative(MaterialDialog dialog) {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                // NO_HISTORY means the Wi-Fi settings screen is not kept in the back stack once
                // the user leaves it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
        }

        @Override
        public void onAny(MaterialDialog dialog) {
            SyncStateManager.getInstance().enableSync();
        }

        @Override
        public void onPositive(MaterialDialog dialog) {

        }

        @Override
        public void onNeutral(MaterialDialog dialog) {

        }
    }

    /**
     * No-op handlers used whenever a caller supplies no callback.
     */
    public class DefaultCallback extends ButtonCallback {
        @Override
        public void onPositive(MaterialDialog dialog) {

        }

        @Override
        public void onNegative(MaterialDialog dialog) {

        }

        @Override
        public void onAny(MaterialDialog dialog) {

        }

        @Override
        public void onNeutral(MaterialDialog materialDialog) {

        }
    }

}
