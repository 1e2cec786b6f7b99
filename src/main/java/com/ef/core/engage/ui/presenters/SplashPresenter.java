/*
 * Drives the splash screen's startup. initialise checks which flows the domain provider already
 * holds: it either hands the view an override callback or starts the user service itself, and it
 * turns on bus listening only in that last case. Startup results then arrive as bus notifications,
 * which getNotificationEvent filters to the STARTUP flow before passing them to
 * processStartUpEvent. That method turns a failure into an error report plus a hidden spinner or a
 * failure callback, and a success into a logged-in app, a content language and user tracking.
 * Every view call is guarded because the view may be detached.
 */
package com.ef.core.engage.ui.presenters;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter;
import com.ef.core.engage.ui.screens.activity.interfaces.ISplashView;
import com.ef.core.engage.ui.utils.SyncStateManager;
import com.ef.core.engage.ui.utils.Utils;
import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.execution.events.NotificationEvent;

import java.util.List;
import java.util.Locale;

import unnamed.ErrorObject;
import com.google.common.base.Preconditions;
import com.squareup.otto.Subscribe;
import unnamed.UserProfileTracker;

public class SplashPresenter extends BasePresenter<ISplashView> {

    public String getSignUpPath() {
        return signUpPath;
    }


    public void setSignUpPath(String signUpPath) {
        this.signUpPath = signUpPath;
    }

    protected String signUpPath;
    /**
     * In this class it is assigned only by initialise, on the branch that starts the user service,
     * so it stays null after either override branch.
     */
    protected String countryCode;
    public SplashPresenter(ISplashView view, Context context) {
        super(view, context);
    }

    /**
     * Tries three sources in order: SIM country, then network country, then the country of the
     * device's configured locale. The local variable shadows the field, and initialise copies the
     * result into it.
     */
    private String fetchCountryCode() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String countryCode = tm.getSimCountryIso();
        String networkCountryIso = tm.getNetworkCountryIso();

        if (TextUtils.isEmpty(countryCode)) {
            countryCode = networkCountryIso;
        }

        // safe fallback
        String country = context.getResources().getConfiguration().locale.getCountry();
        // Throws NullPointerException if the locale yields a null country, so null never reaches
        // the return.
        Preconditions.checkNotNull(country);

        // For example, with no SIM country and network country "fr", the result is "fr". If both
        // telephony values are empty, it is the locale's country.
        return TextUtils.isEmpty(countryCode) ? country : countryCode;
    }

    public void initialise() {
        SyncStateManager.getInstance().disableSync();

        // Reset on every call so that only the branch below that starts the user service leaves it
        // true.
        needBusListener = false;

        // The checks run in priority order. Course, level or language change flows win over a user
        // context update, and either of these suppresses a fresh startup.
        if (getDomainProvider().hasFlow(FlowConstants.LOAD_COURSE.getFlowId())
                || getDomainProvider().hasFlow(FlowConstants.CHANGE_LEVEL.getFlowId())
                || getDomainProvider().hasFlow(FlowConstants.CHANGE_LANGUAGE.getFlowId())) {
            if (getView() != null) {
                getView().onStartupOverride();
            }
        } else if (getDomainProvider().hasFlow(FlowConstants.UPDATE_USER_CONTEXT.getFlowId())) {
            if (getView() != null) {
                getView().onStartupOverrideContext();
            }
        } else if (!getDomainProvider().hasFlow(FlowConstants.STARTUP.getFlowId())) {
            // Reached only when no override flow, no context flow and no startup flow exists, so a
            // startup already in progress is not started twice.
            needBusListener = true;

            /**
             * Invoking initialize UserService
             */
            List<Integer> applicationBlurbIds = getApplicationBlurbIds();
            String premiumCourseId = Utils.getLanguage(context);

            String appLanguage = getDomainProvider().getSP("app_language");

            if (TextUtils.isEmpty(appLanguage)) {
                Locale locale = context.getResources().getConfiguration().locale;
                // For a locale of English in the United States, this builds "en-US". It is stored
                // so that later launches reuse it instead of reading the locale again.
                appLanguage = locale.getLanguage() + "-" + locale.getCountry();

                // save app language
                getDomainProvider().saveSP("app_language", appLanguage);
            }

            // Computed before the user service call so the field is set by the time startup
            // notifications arrive.
            countryCode = fetchCountryCode();

            getDomainProvider().getUserService().initialise(
                    applicationBlurbIds,
                    premiumCourseId,
                    appLanguage);
        }
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    public void tokenInvalid() {
        // logout user
        engageUtilities.doLogout();
    }

    @Override
    public void logoutDialogBox(String role) {
        // logout user
        engageUtilities.doLogout();
    }

    // region Bus Events

    @Subscribe
    public void getNotificationEvent(NotificationEvent notificationEvent) {
        // Events carry their flow id as an Integer tag. A null tag means the event is ignored.
        Integer flowIdInt = (Integer) notificationEvent.getTag();
        if (flowIdInt != null) {
            FlowConstants flowId = FlowConstants.getFlow(flowIdInt);
            // Only STARTUP is acted on; notifications for any other flow fall through with no
            // effect.
            switch (flowId) {
                case STARTUP:
                    processStartUpEvent(notificationEvent);
                    break;
            }
        }
    }

    protected void processStartUpEvent(NotificationEvent notificationEvent) {

        switch (notificationEvent.getStatus()) {
            // startup flow failed
            case -130:
                // The error is reported first, whichever task failed. The task result's data is
                // expected to hold an ErrorObject.
                processErrorWithExtra(notificationEvent.getErrorMessage(), notificationEvent.getErrorCode(), (ErrorObject) notificationEvent.getTaskResult().getData());
                // Errors in the blurb and support-language tasks keep the user on this screen.
                if ((notificationEvent.getTaskResult().getTag() == TaskConstants.INIT_STATIC_BLURB_TASK.getTaskId()) ||
                        notificationEvent.getTaskResult().getTag() == TaskConstants.SET_SUPPORT_LANGUAGES.getTaskId()) {
                    // As in the success branch, the view is only used while it is attached.
                    if (getView() != null)
                        getView().hideProgress();
                } else if (getView() != null) {
                    getView().onStartupFail();
                }
                break;

            // startup flow succeeded
            case -100:
                // Marks the app logged in before the view is notified, so the success callback
                // already sees the logged-in state.
                EFDroidApp.get().setLoggedIn(true);
                engageUtilities.getContentReaderImpl().setLanguage(getDomainProvider().getCurrentLanguage().getCultureCode());

                if (getView() != null)
                    getView().onStartupSuccess();

                initTrackConfig();
                // Tracking errors are caught and logged here, so a tracking problem never undoes
                // the startup success already delivered to the view.
                try {
                    UserProfileTracker.getInstance().setUserId(getDomainProvider().getUser().getMemberId());
                    UserProfileTracker.getInstance().setFullProfile(context,
                            getDomainProvider().getCurrentLanguage().getCultureCode(),
                            getDomainProvider().getUser().getPartnerCode(),
                            getDomainProvider().getEnrolledLevel().getLevelId(),
                            getDomainProvider().getEnrolledLevel().getUnitId(), -1);

                    UserProfileTracker.getInstance().setUserIdentity(getDomainProvider().getUser().getMemberId(),
                            getDomainProvider().getUser().getUserName(), getDomainProvider().getUser().getEmail());

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Tracking", "Track Login Failed.");
                }

                break;
        }
    }
// endregion
}
