/*
 * Handles the login screen: login checks the input and asks the user service to log in, and the
 * outcome arrives later as LOGIN notification events. processLoginEvent turns these into view
 * updates, tracking calls and the stored certification. navigateToEnroll then hands that
 * certification and the saved credentials to the view. A timer started in the constructor asks the
 * view to slide up after one second.
 */
package com.ef.core.engage.ui.presenters;

import android.content.Context;
import android.util.Log;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter;
import com.ef.core.engage.ui.screens.activity.interfaces.ILoginView;
import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.execution.events.NotificationEvent;
import com.ef.engage.domainlayer.model.Certification;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ErrorObject;
import unnamed.UserProfileTracker;
import unnamed.ActionDispatcher;

/**
 * Presenter for the login screen. It keeps the account and password from the last login call so
 * navigateToEnroll can pass them on, and it holds the first certification returned by the
 * authentication task for the last login call.
 */
public class LoginPresenter<P extends ILoginView> extends BasePresenter<P> {

    /**
     * Delay in milliseconds before the startup slide-up task runs.
     */
    private static final int SLIDING_UP_WAITING_TIME = 1000;

    // keep these two instance variables for certification page usage and pressenter job.
    protected String account;
    protected String pwd;

    /**
     * Cleared by each login call and then set at most once, from the first authentication task
     * result. Later results are ignored.
     */
    private volatile Certification certification;

    //Timer and TimerTask for sliding up the view after startup.
    private Timer startupTimer = new Timer();
    /**
     * Runs once on the Timer's own background thread; the null check covers a view that is already
     * gone when it fires.
     */
    private TimerTask statupTimerTask = new TimerTask() {
        @Override
        public void run() {
            if (null != getView())
                getView().slideUp();
        }
    };

    public LoginPresenter(P view, Context context) {
        super(view,context);
        Log.v("login>>>", "Login presenter is being constructed.");
        startupTimer.schedule(statupTimerTask, SLIDING_UP_WAITING_TIME);
    }

    public Certification getCertification() {
        return certification;
    }

    @Override
    public P getView() {
        // Unchecked cast to the view type parameter P.
        return (P)super.getView();
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    public void logout(String inputInfo) {
        getDomainProvider().getUserService().logout();
        getView().showSnackBarError(inputInfo);
    }

    /**
     * Credentials are stored and the certification cleared before validation, so even a rejected
     * attempt resets them. A null account or password throws NullPointerException; an empty one
     * shows the message for error code 20013 and sends no login request.
     */
    public void login(String account, String pwd) {
        this.account = account;
        this.pwd = pwd;
        this.certification = null;
        if (!account.isEmpty() && !pwd.isEmpty()) {
            // remember the account entered on the login page.
            getDomainProvider().saveSP("accountInfoInLoginPage", account);
            List<Integer> blurbIds = getApplicationBlurbIds();
            Locale locale = context.getResources().getConfiguration().locale;
            // Builds a language-country tag from the configured locale, e.g. en and US give en-US;
            // a locale without a country gives en-.
            String appLanguage = locale.getLanguage() + "-" + locale.getCountry();
            getDomainProvider().getUserService().login(account, pwd, appLanguage, blurbIds);
        } else {
            getView().showSnackBarError(getDomainErrors().setErrorCode(20013).getErrorMessage());
        }
    }

    public void getNotificationEvent(NotificationEvent notificationEvent) {
        Integer flow = (Integer) notificationEvent.getTag();
        if (flow != null) {
            switch (FlowConstants.getFlow(flow)) {
                case LOGIN:
                    processLoginEvent(notificationEvent);
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Processes login event: reports progress, success and errors to the view and keeps the
     * certification returned by the authentication task
     *
     * @param notification The notification event
     */
    private void processLoginEvent(NotificationEvent notification) {
        // Only the -140 branch writes certification; the other handled statuses report to the view
        // and, for -100 and -130, to ActionDispatcher.
        switch (notification.getStatus()) {
            case -110:
                getView().loginInProgress();
                break;

            case -100:
                engageUtilities.getContentReaderImpl().setLanguage(getDomainProvider().getCurrentLanguage().getCultureCode());
                EFDroidApp.get().setLoggedIn(true);
                getView().loginSuccessful();

                // SINGLETON tracking!!!!
                initTrackConfig();
                // Tracking and the sync time save share one try block, so a failure in any call
                // here is only logged. The login stays successful, but the later calls, including
                // saving sync_progress_time, are skipped.
                try {
                    UserProfileTracker.getInstance().setUserId(getDomainProvider().getUser().getMemberId());
                    UserProfileTracker.getInstance().setFullProfile(context,
                            getDomainProvider().getCurrentLanguage().getCultureCode(),
                            getDomainProvider().getUser().getPartnerCode(),
                            getDomainProvider().getEnrolledLevel().getLevelId(),
                            getDomainProvider().getEnrolledLevel().getUnitId(),
                            -1);

                    UserProfileTracker.getInstance().setUserIdentity(getDomainProvider().getUser().getMemberId(), getDomainProvider()
                            .getUser().getUserName(), getDomainProvider().getUser().getEmail());

                    ActionDispatcher.sendLoginResult(true, null);
                    
                    // reset sync progress record time
                    getDomainProvider().saveSP("sync_progress_time", String.valueOf(System.currentTimeMillis()));

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Tracking", "Track Login Failed.");
                }

                break;
            case -130:
                // The task result's data is cast to ErrorObject; the view is told the login failed
                // only after the error is processed.
                processErrorWithExtra(notification.getErrorMessage(), notification.getErrorCode(), 
                        (ErrorObject) notification.getTaskResult().getData());
                getView().loginFailed();
                ActionDispatcher.sendLoginResult(false, notification.getErrorMessage());
                break;
            case -140:
                int taskId = notification.getTaskResult().getTag();
                // Results of other tasks arriving with status -140 are ignored.
                if (taskId == TaskConstants.AUTHENTICATE_USER_TASK.getTaskId()) {
                    if (certification == null)
                        certification = (Certification) notification.getTaskResult().getData();
                }
                break;
            default:
                break;
        }
    }

    public void setDemoContentEnabled(boolean demoEnabled) {
        getDomainProvider().enableDemoCourse(demoEnabled);
    }
    
    @Override
    public void logoutDialogBox(String inputInfo) {
        engageUtilities.doLogout();
        // The input must hold a title and a description separated by a blank line, e.g.
        // "Title\n\nBody" gives title Title and description Body. Text without that separator
        // throws ArrayIndexOutOfBoundsException after doLogout has already run, and parts after
        // the second are dropped.
        String[] strings = inputInfo.split("\n\n");
        String title = strings[0];
        String description = strings[1];
        String button = context.getResources().getString(R.string.gotIt);
        getView().showAlertDialogOneButton(title, description , button, null);
        
    }

    @Override
    public void navigateToEnroll(String signUpRegion) {
        super.navigateToEnroll(signUpRegion);
        // certification is null here if no authenticate-user result has arrived since the last
        // login call; account and pwd are whatever that call stored.
        getView().navigateToEnroll(certification, signUpRegion, account, pwd);
    }
}
