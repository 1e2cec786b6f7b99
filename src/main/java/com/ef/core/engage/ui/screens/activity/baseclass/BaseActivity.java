/*
 * Connects a presenter's callbacks to what every screen shows: the sync bar, the action bar's
 * resync button, and a set of one- and two-button alert dialogs. Subclasses supply the presenter
 * through createPresenter, and may call registerBusListener and updateProgressSync once their
 * views exist. The sync and logout callbacks are wrapped in runOnUiThread, so the presenter may
 * call them from any thread. Dialog buttons call back into the presenter to log out or to switch
 * level.
 */
package com.ef.core.engage.ui.screens.activity.baseclass;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter;
import com.ef.core.engage.ui.screens.activity.baseclass.interfaces.IBaseView;
import com.ef.core.engage.ui.screens.components.SyncBarComponent;
import com.ef.core.engage.ui.screens.widget.MaterialDialog;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.core.engage.ui.utils.SyncStateManager;
import com.ef.core.engage.ui.utils.Utils;
import com.ef.core.engage.ui.viewmodels.LevelChangeBehaviorEnum;

/**
 * Base for screens driven by a presenter. The presenter is created in createView, before the
 * subclass sets its layout, and is released with its bus registration in onDestroy. The sync bar
 * and the session dialogs (logout, invalid token, forced update, enrollment change) are handled
 * here for every screen.
 */
public abstract class BaseActivity<V extends IBaseView, P extends BasePresenter> extends BaseSimpleActivity
        implements IBaseView {

    /**
     * Null until createView runs; every dialog callback below assumes it is set.
     */
    protected P basePresenter;
    protected SyncBarComponent syncBar;

    /**
     * Whether the action bar comes back when the sync bar slides out after a successful sync.
     */
    private boolean showActionBarAfterSync = true;

    /**
     * Called once per screen, from createView; each subclass returns its own presenter.
     */
    public abstract P createPresenter();

    public P getPresenter() {
        return basePresenter;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        super.createView(savedInstanceState);
        // The presenter must exist before the sync bar, which is built around it.
        basePresenter = createPresenter();
        syncBar = new SyncBarComponent(this, basePresenter);
    }

    /**
     * Subscribes the presenter to the bus once, and only when it asks for bus events.
     */
    protected void registerBusListener() {
        // Calling this more than once does nothing extra, because once the listeners are
        // registered the guard skips the call.
        if (basePresenter != null && basePresenter.isNeedBusListener() && !basePresenter.isListenersRegistered()) {
            basePresenter.registerListeners();
        }
    }

    @Override
    protected void onDestroy() {
        // Listeners go before dispose, since dispose clears the presenter's view.
        if (basePresenter != null) {
            if (basePresenter.isListenersRegistered()) {
                // Unregisters only what was registered, so a presenter that never joined the bus
                // is simply disposed.
                basePresenter.unregisterLiseners();
            }
            basePresenter.dispose();
        }
        super.onDestroy();
    }

    /**
     * Brings the sync bar in line with the current sync state: shown while a sync runs (101),
     * hidden otherwise; the action bar's retry button shows after a failed sync (103, 104).
     */
    protected void updateProgressSync(boolean showActionBarAfterSync) {
        // Kept for the next onProgressSyncSucceeded, which hands it to the sync bar.
        this.showActionBarAfterSync = showActionBarAfterSync;
        int syncState = SyncStateManager.getInstance().getSyncState();
        if (syncState == 101) {
            syncBar.showProgressBar();
        } else {
            syncBar.hide();
        }
        // For example, state 101 shows the bar with retry hidden, 103 or 104 hide the bar and show
        // retry, and any other state hides both.
        if (syncState == 103 || syncState == 104) {
            actionBarWrapper.showReSync();
        } else {
            actionBarWrapper.hideReSync();
        }
    }

    @Override
    public void onProgressSyncStarted() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Retry is hidden first, so it is not offered while a sync is already running.
                actionBarWrapper.hideReSync();
                syncBar.showProgressBar();
            }
        });
    }

    @Override
    public void onProgressSyncSucceeded() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the flag from the latest updateProgressSync call, or true if that was never
                // called.
                syncBar.showSuccess(showActionBarAfterSync);
            }
        });
    }

    /**
     * The whole sync chain has ended well: a bar still showing says so and slides away.
     */
    @Override
    public void onProgressSyncStopped() {
        onProgressSyncSucceeded();
    }

    /**
     * A failed sync can be retried from the action bar's resync button.
     */
    @Override
    public void onProgressSyncFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On failure the bar is hidden rather than showing a success state.
                syncBar.hide();
                actionBarWrapper.showReSync();
            }
        });
    }

    /**
     * The user is logged out: the login screen replaces the whole task.
     */
    @Override
    public void afterLogout() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction("com.ef.core.engage.corporate.ACTION_LOGIN");
                // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from the login
                // screen cannot return to a screen of the old session.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                // This screen is finished as well.
                finish();
            }
        });
    }

    /**
     * The active level changed under this screen, so it closes and the level screen below it
     * shows the new level.
     */
    @Override
    public void afterSwitchLevel() {
        goBack();
    }

    @Override
    public void showUpdateProgressDialog(String message) {
        // The title is empty and no callback is passed, so OK triggers no action of its own.
        showAlertDialogOneButton("", message, Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK), null);
    }

    @Override
    public void showCriticalError(String errorTitle, String errorMessage) {
        showAlertDialogOneButton(errorTitle, errorMessage, Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK), null);
    }

    /**
     * The only button opens the app's store page; the dialog cannot be cancelled, so the user
     * cannot go on with this version.
     */
    @Override
    public void showForceUpdateDialog() {
        showAlertDialogOneButton(getString(R.string.force_update_title), getString(R.string.force_update_message),
                getString(R.string.force_update_button), new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        openStorePage();
                    }
                });
    }

    private void openStorePage() {
        // The market URI is meant for an installed store app, and NEW_TASK starts it in its own
        // task.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No store app: the store's web page is opened instead.
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(intent);
        }
    }

    /**
     * A null object is shown as an empty message; otherwise its toString is the message.
     */
    @Override
    public void showNavigateDialog(String title, Object object) {
        // The user has already been logged out when this is shown, so the button leads to login.
        showAlertDialogOneButton(title, object != null ? object.toString() : "",
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK), new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // afterLogout switches to the UI thread itself, so it can be called
                        // straight from the button.
                        afterLogout();
                    }
                });
    }

    @Override
    public void showTokenInvalidDialog(final String message) {
        showAlertDialogOneButton("", message, Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK),
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // The same message shown to the user is what the presenter's logout
                        // receives.
                        basePresenter.logout(message);
                    }
                });
    }

    /**
     * Asks before logging out; the message is passed on to the presenter's logout.
     */
    @Override
    public void showLogoutDialog(final String message) {
        showAlertDialogTwoButtons(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LOGOUT), message,
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LOGOUT),
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CANCEL),
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // Only the positive button logs out; Cancel is given no callback here.
                        basePresenter.logout(message);
                    }
                });
    }

    /**
     * SILENT switches at once, CONFIRM tells the user and then switches, SELECTABLE lets the user
     * decide.
     */
    @Override
    public void showEnrollmentChangedInBackground(final int certificationId, LevelChangeBehaviorEnum levelChangeBehaviorEnum) {
        // One callback serves both CONFIRM and SELECTABLE, so either one switches to the same
        // certificationId when OK is pressed.
        MaterialDialog.ButtonCallback switchCallback = new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                basePresenter.switchLevel(certificationId);
            }
        };
        String title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_CHANGE);
        String message = getString(R.string.enrollment_changed_message);
        switch (levelChangeBehaviorEnum) {
            case SILENT:
                // SILENT shows no dialog at all.
                basePresenter.switchLevel(certificationId);
                break;
            case CONFIRM:
                showAlertDialogOneButton(title, message, Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK), switchCallback);
                break;
            case SELECTABLE:
            // Any other value falls through to SELECTABLE, so the user gets both OK and Cancel.
            default:
                showAlertDialogTwoButtons(title, message, Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK),
                        Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CANCEL), switchCallback);
                break;
        }
    }
}
