/*
 * Runs the app's startup screen, which shows a spinner while its presenter starts up and then
 * routes the user onward. Each resume calls the presenter's initialise method. The presenter
 * answers through one of four view callbacks. Success marks the user logged in and opens the level
 * screen, or shows a forced-update dialog. Failure marks the user logged out and opens the login
 * screen. The two override callbacks open the level screen with a boolean extra. A network alert
 * dialog lets the user retry startup or open Wi-Fi settings. The download and refresh view methods
 * are left empty.
 */
package com.ef.core.engage.ui.screens.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.presenters.SplashPresenter;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.ui.screens.activity.interfaces.ISplashView;
import com.ef.core.engage.ui.screens.widget.MaterialDialog;
import com.ef.core.engage.ui.utils.SyncStateManager;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;

import unnamed.NetworkMonitor;

public class SplashActivity<P extends SplashPresenter> extends BaseActivity<ISplashView, SplashPresenter>
        implements ISplashView {

    public static final String FORGET_PASSWORD_PATH_PARAMETER = "forgetPasswordPath";
    @InjectView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * One callback instance is shared by every network alert this screen shows.
     */
    private NetworkErrorCallback networkErrorCallback = new NetworkErrorCallback();

    @Override
    protected void createView(Bundle bundle) {
        super.createView(bundle);
        setContentView(R.layout.activity_splash);
        // Must run after setContentView, because the progress bar lookup needs the inflated
        // layout.
        ButterKnife.inject(this);

        actionBarWrapper.hide();
        setStatusBarTransparent();
        setOrientation();

        // Registered once per creation, not per resume.
        registerBusListener();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so startup is retried after the user comes back
        // from Wi-Fi settings.
        getPresenter().initialise();
        if(progressBar.getVisibility() != View.VISIBLE)
        {
            progressBar.setVisibility(View.VISIBLE);
        }


    }

    @Override
    protected void activateAppIfNeed() {
        // Sets the flag without any condition, so reaching the splash screen always counts as
        // activating the app.
        EFDroidApp.get().setAppActivated(true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onStartupSuccess() {
        // runOnUiThread makes the view and activity changes run on the main thread, whichever
        // thread calls this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips navigation once the activity is finishing, so a late result cannot start a
                // second screen.
                if (!isFinishing()) {
                    if (getPresenter() != null) {
                        progressBar.setVisibility(View.INVISIBLE);

                        EFDroidApp.get().setLoggedIn(true);


                        // When an update is required, the screen stays open behind the update
                        // dialog instead of moving on.
                        if (getPresenter().getEngageUtilities().isUpdateRequired()) {
                            showForceUpdateDialog();
                        } else {
                            Intent intent = new Intent();
                            // The target screen is found by intent action, not by class.
                            intent.setAction("com.ef.core.engage.corporate.ACTION_VIEW_LEVEL");
                            startActivity(intent);
                            finish();
                        }


                    }
                }
            }
        });


    }

    @Override
    public void onStartupFail() {
        // Posted to the main thread for the same reason as the success path.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    progressBar.setVisibility(View.INVISIBLE);
                    EFDroidApp.get().setLoggedIn(false);
                    Intent intent = new Intent();
                    intent.setAction("com.ef.core.engage.corporate.ACTION_LOGIN");
                    startActivity(intent);
                    finish();
                    // Called after finish so the switch to login plays no transition animation.
                    overridePendingTransition(R.anim.activity_transition_no_anim, R.anim.activity_transition_no_anim);
                }

            }
        });

    }


    @Override
    public SplashPresenter createPresenter() {
        return new SplashPresenter(this, this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public P getPresenter() {
        // Unchecked cast of the base class's presenter to P; a caller expecting a narrower
        // presenter type relies on createPresenter having built one.
        return (P) basePresenter;
    }

    /**
     * Left empty, like the view updates below it; the splash screen ignores these ISplashView
     * calls.
     */
    @Override
    public void showSnackBarError(String msg) {

    }

    @Override
    public void updateModelData(Object modelData) {

    }

    @Override
    public void updateDownloadingProgress(int moduleId, int modulePercentage) {

    }

    @Override
    public void setDownloadingProgress(int moduleId, int modulePercentage) {

    }

    @Override
    public void updateItemsDownloadStatus(int moduleId, DownloadStates state) {

    }

    @Override
    public void setItemsDownloadStatus(int moduleId, DownloadStates state) {

    }

    @Override
    public void refreshView() {

    }

    @Override
    public void afterLogout() {

    }

    /**
     * Skips the finishing check and does not change the logged-in flag; it opens the level screen
     * with the EnterCourse extra set.
     */
    @Override
    public void onStartupOverride() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction("com.ef.core.engage.corporate.ACTION_VIEW_LEVEL");
                intent.putExtra("EnterCourse", true);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Same as the override above, but with the NoSync extra set instead.
     */
    @Override
    public void onStartupOverrideContext() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction("com.ef.core.engage.corporate.ACTION_VIEW_LEVEL");
                intent.putExtra("NoSync", true);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void showNetworkAlertDialog(String msg) {
        // Two-button alert; its button presses go to networkErrorCallback.
        showAlertDialogTwoButtons(context.getResources().getString(R.string.network_error), msg,
                context.getResources().getString(R.string.ok), context.getResources().getString(R.string.settings),
                networkErrorCallback);

    }

    @Override
    public void hideProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.INVISIBLE);
            }
        });

    }

    @Override
    public void showProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    public class NetworkErrorCallback extends MaterialDialog.ButtonCallback {
        @Override
        public void onNegative(MaterialDialog dialog) {
            // NO_HISTORY keeps Wi-Fi settings off the back stack, so the user returns straight to
            // this screen, where onResume retries startup.
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
        }

        @Override
        public void onAny(MaterialDialog dialog) {
            // Turns sync back on through the shared SyncStateManager, whichever button the user
            // pressed.
            SyncStateManager.getInstance().enableSync();

        }

        @Override
        public void onPositive(MaterialDialog dialog) {
            // Retries startup only when online; otherwise it closes the splash screen.
            if (NetworkMonitor.getInstance(SplashActivity.this).isConnected()) {
                showProgress();
                getPresenter().initialise();

            } else {
                finish();
            }
        }

        @Override
        public void onNeutral(MaterialDialog dialog) {

        }
    }

}
