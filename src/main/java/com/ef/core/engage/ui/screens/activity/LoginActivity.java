/*
 * Base login screen. createView lays out the activity, shows or restores the login form fragment,
 * and may sign in at once from intent extras. Input from the fragment goes through processLogin to
 * the presenter. The presenter answers through the ILoginView callbacks (loginInProgress,
 * loginFailed, loginSuccessful, navigateToEnroll), and each of these posts its work with
 * runOnUiThread so the fragment and navigation are only touched on the UI thread. An OK result
 * from the enroll screen puts the returned credentials into the form and logs in with them, and
 * subclasses decide whether the account button is visible.
 */
package com.ef.core.engage.ui.screens.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.presenters.LoginPresenter;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.ui.screens.activity.interfaces.ILoginView;
import com.ef.core.engage.ui.screens.fragment.LoginDialogFragment;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.core.engage.ui.utils.Utils;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;
import com.ef.engage.domainlayer.model.Certification;

public abstract class LoginActivity<P extends LoginPresenter> extends BaseActivity<ILoginView, LoginPresenter<ILoginView>> implements ILoginView {
    /**
     * Extra keys read from the enroll activity's result data in onActivityResult; the launch-time
     * auto-login reads the literal keys "account" and "password" instead.
     */
    public static final String USER_NAME_KEY = "userName";
    public static final String PASSWORD_KEY = "password";
    /**
     * Sent with the enroll intent; onActivityResult acts only on results that carry this request
     * code.
     */
    public static final int LOGIN_REQUEST_CODE = 4081;
    /**
     * Either the fragment the fragment manager restored under tag "loginFragment" or a new one.
     * The view callbacks below dereference it, so showLoginPanel must have run before any
     * presenter callback arrives.
     */
    protected LoginDialogFragment loginFragment;

    @InjectView(R.id.ef_logo)
    ImageView efLogo;

    /**
     * Used only when a new fragment is created, as the argument to
     * LoginDialogFragment.newInstance; nothing in this class assigns it, so it is false unless a
     * subclass sets it before createView.
     */
    protected boolean isForgetPwdVisible;

    @Override
    protected void createView(Bundle savedInstanceState) {
        super.createView(savedInstanceState);
        this.setContentView(R.layout.activity_login);
        // Must follow setContentView so efLogo can be found in the inflated activity_login layout.
        ButterKnife.inject(this);
        actionBarWrapper.hide();
        setStatusBarTransparent();
        setOrientation();
        // Runs after the layout is bound, so implementations can reach views from activity_login.
        setAccountButtonVisible();

        //show login panel
        showLoginPanel();

        // Auto-login is the last step, after the fragment and bus listener exist, so presenter
        // callbacks find a loginFragment to update.
        registerBusListener();
        loginAutomaticallyIfRequired(getIntent());
    }

    /**
     * After recreation the fragment manager may already hold the fragment under "loginFragment";
     * it is reused rather than added again, which avoids a second login panel. On tablets it is
     * shown as a dialog and the soft keyboard does not resize the window; on phones it is added
     * into login_panel_container.
     */
    private void showLoginPanel() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        LoginDialogFragment restoredFragment = (LoginDialogFragment) fragmentManager.findFragmentByTag("loginFragment");
        loginFragment = restoredFragment != null ? restoredFragment : LoginDialogFragment.newInstance(isForgetPwdVisible);
        // The listener is set on a restored fragment too, so clicks report to this activity
        // instance.
        loginFragment.setOnLoginDialogClickListener(new LoginDialogFragment.OnLoginDialogClickListener() {
            @Override
            public void onLoginClick(String username, String password, boolean isChangedEnable) {
                // The demo-content switch state is stored on the presenter before the login
                // request is made.
                getPresenter().setDemoContentEnabled(isChangedEnable);
                processLogin(username, password);
            }

            @Override
            public void onForgetPwdClick(String account) {
                retrievePassword(account);
            }
        });
        if (getResources().getBoolean(R.bool.isTablet)) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            // show is called only for a new fragment; a restored one is already held by the
            // fragment manager under the tag.
            if (restoredFragment == null) {
                loginFragment.show(fragmentManager, "loginFragment");
            }
        } else if (restoredFragment == null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(R.id.login_panel_container, loginFragment, "loginFragment");
            ft.commit();
        }
    }

    /**
     * Auto-login runs only when both extras are present and non-empty; TextUtils.isEmpty treats a
     * missing extra (null) the same as an empty one, so either case skips it.
     */
    private void loginAutomaticallyIfRequired(Intent intent) {
        String username = intent.getStringExtra("account");
        String password = intent.getStringExtra("password");
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            getPresenter().login(username, password);
        }
    }

    /**
     * Entry point for the fragment's login button. A blank username or password is ignored with no
     * feedback, and String.isEmpty requires callers to pass non-null strings.
     */
    final void processLogin(String username, String password) {
        if (!username.isEmpty() && !password.isEmpty()) {
            getPresenter().login(username, password);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Starts the enroll action restricted to this app's package by setPackage. It passes the
     * certification token and session, the destination host, the web language code for the current
     * locale and the credentials. The result comes back to onActivityResult under
     * LOGIN_REQUEST_CODE.
     */
    @Override
    public void navigateToEnroll(final Certification certification,
                                 final String destHost, final String username, final String password) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent enrollIntent = new Intent();
                enrollIntent.setAction("com.ef.core.engage.corporate.ACTION_ENROLL");
                enrollIntent.setPackage(getPackageName());
                enrollIntent.putExtra("language", Utils.getWebKnownLanguageCodeFromLocale(LoginActivity.this));
                enrollIntent.putExtra("token", certification.getToken());
                enrollIntent.putExtra("session", certification.getSession());
                enrollIntent.putExtra("host", destHost);
                enrollIntent.putExtra("account", username);
                enrollIntent.putExtra("password", password);
                startActivityForResult(enrollIntent, LOGIN_REQUEST_CODE);
            }
        });
    }

    /**
     * Only an OK result for LOGIN_REQUEST_CODE is handled: the returned credentials are shown as
     * processing in the form and then sent to the presenter. Every result is still passed to the
     * superclass afterwards.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == LOGIN_REQUEST_CODE && resultCode == RESULT_OK) {
            String accountStr = data.getStringExtra(USER_NAME_KEY);
            String password = data.getStringExtra(PASSWORD_KEY);
            loginFragment.setLoginProcessing(accountStr, password);
            getPresenter().login(accountStr, password);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the presenter with this activity as both constructor arguments.
     */
    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(this, this);
    }

    /**
     * Returns basePresenter from the base class, cast to the subclass's presenter type P.
     */
    @Override
    public P getPresenter() {
        return (P) basePresenter;
    }

    @Override
    public void loginFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loginFragment.setLoginFailure();
            }
        });
    }

    @Override
    public void loginInProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loginFragment.setLoginProcessing(true);
            }
        });
    }

    @Override
    public void slideUp() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loginFragment.setRequestFocus();
            }
        });
    }

    /**
     * If the engage utilities report that an update is required, the force-update dialog is shown
     * and the activity stays open. Otherwise the level view is started and this screen finishes,
     * so Back does not return to login.
     */
    @Override
    public void loginSuccessful() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getPresenter().getEngageUtilities().isUpdateRequired()) {
                    showForceUpdateDialog();
                } else {
                    Intent intent = new Intent();
                    intent.setAction("com.ef.core.engage.corporate.ACTION_VIEW_LEVEL");
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * This and the download and refresh callbacks below have no work to do on the login screen and
     * are left empty.
     */
    @Override
    public void updateModelData(Object data) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void updateDownloadingProgress(int position, int progress) {

    }

    @Override
    public void setDownloadingProgress(int position, int progress) {

    }

    @Override
    public void updateItemsDownloadStatus(int position, DownloadStates _downloadState) {

    }

    @Override
    public void setItemsDownloadStatus(int position, DownloadStates _downloadState) {

    }

    @Override
    public void refreshView() {

    }

    @Override
    public void afterLogout() {

    }

    /**
     * Also reached from the fragment's forgot-password link; opens ForgetPasswordActivity with the
     * typed account under "account".
     */
    @Override
    public void retrievePassword(String account) {
        Intent intent = new Intent(this, ForgetPasswordActivity.class);
        intent.putExtra("account", account);
        startActivity(intent);
    }

    protected abstract void setAccountButtonVisible();

    /**
     * Shows the network error with OK and Settings buttons, all texts taken from static
     * translations; the button handling is networkErrorCallback from the base class.
     */
    @Override
    public void showNetworkAlertDialog(String errorMsg) {
        String positiveBtn = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK);
        String negativeBtn = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SETTINGS);
        showAlertDialogTwoButtons(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NETWORK_ERROR),
                errorMsg, positiveBtn, negativeBtn, networkErrorCallback);
    }
}
