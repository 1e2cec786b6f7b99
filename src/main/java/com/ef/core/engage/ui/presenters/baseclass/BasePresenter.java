/*
 * Abstract base presenter that holds a view and a context, gets its collaborators injected at
 * construction, and turns bus events for sync, unit check and graduation into view calls. Each
 * event handler switches on the event's status and updates the shared singletons SyncStateManager
 * and CheckUnitStateManager. Most view callbacks in those handlers run only once EFDroidApp
 * reports it is initialised. Errors are routed through getDomainErrors into processError, which
 * calls the errors object's callErrorHandling with this presenter set as its dependency. Listener
 * registration is tracked in a flag, and dispose drops the view and context, so no events should
 * be delivered after it.
 */
package com.ef.core.engage.ui.presenters.baseclass;

import android.content.Context;
import android.text.TextUtils;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.execution.events.ActiveUnitAdvancedEvent;
import com.ef.core.engage.execution.events.CheckUnitEvent;
import com.ef.core.engage.execution.events.PreCheckLevelMoveOnStatusEvent;
import com.ef.core.engage.execution.handlers.AbstractEnrollmentSyncHandler;
import com.ef.core.engage.execution.utilities.LevelChangeRuleFactory;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;
import com.ef.core.engage.execution.utilities.interfaces.LevelChangedRule;
import com.ef.core.engage.providers.interfaces.AbstractEngageProvider;
import com.ef.core.engage.ui.screens.activity.baseclass.interfaces.IBaseView;
import com.ef.core.engage.ui.screens.fragment.SettingMenuFragment;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.core.engage.ui.utils.CheckUnitStateManager;
import com.ef.core.engage.ui.utils.SyncStateManager;
import com.ef.core.engage.ui.utils.Utils;
import com.ef.core.engage.ui.viewmodels.LevelChangeBehaviorEnum;
import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.execution.errors.AbstractDomainErrors;
import com.ef.engage.domainlayer.execution.errors.ErrorHandleDependencyException;
import com.ef.engage.domainlayer.execution.events.GraduationEvent;
import com.ef.engage.domainlayer.execution.events.SyncClassroomsEvent;
import com.ef.engage.domainlayer.execution.events.SyncEnrollmentEvent;
import com.ef.engage.domainlayer.execution.events.SyncProgressEvent;
import com.ef.engage.domainlayer.execution.events.UpdateUserContextEvent;
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;
import com.ef.engage.domainlayer.execution.managers.CacheDataManager;
import com.ef.engage.domainlayer.graduation.GraduationBundle;
import com.ef.engage.domainlayer.graduation.ProgressUpdateStatus;
import com.ef.engage.domainlayer.model.EnrollableLevel;
import com.ef.engage.domainlayer.model.Level;
import com.ef.engage.domainlayer.model.Unit;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.providers.interfaces.AbstractDomainProvider;
import com.google.common.base.Preconditions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;

import unnamed.AppLogger;
import unnamed.ConnectionType;
import unnamed.ErrorObject;
import unnamed.UserProfileTracker;
import unnamed.TrackerConfig;
import unnamed.TrackerManager;

/**
 * V is the view type this presenter drives; getView returns it typed.
 */
public abstract class BasePresenter<V extends IBaseView>
{
    /**
     * needBusListener starts as true and is only read here; subclasses may change it.
     */
    public boolean isNeedBusListener()
    {
        return needBusListener;
    }

    @Inject
    public AbstractEngageProvider engageProvider;

    /**
     * The field holds a Provider, so each getDomainErrors call fetches an errors object from it
     * instead of reusing one.
     */
    @Inject
    protected Provider<AbstractDomainErrors> domainErrors;

    @Inject
    protected AbstractEngageUtilities engageUtilities;

    protected Context context = null;

    /**
     * -1 until setPreviousLevel or switchLevel assigns a level id.
     */
    protected int preLevelId = -1;

    /**
     * -1 until switchLevel records the level being switched to.
     */
    protected int targetLevelId = -1;

    protected boolean needBusListener = true;

    private V baseView;

    /**
     * Set only by registerListeners and unregisterLiseners, so it mirrors whichever of the two was
     * called last.
     */
    private boolean listenersRegistered = false;

    public BasePresenter(V baseView, Context context)
    {
        this.baseView = baseView;
        this.context = context;
        // Runs after baseView and context are assigned, so the injected fields are ready before
        // any subclass constructor body runs.
        DomainProvider.getDomainGraph().inject(this);
    }

    public void setPreviousLevel(int preLevel)
    {
        preLevelId = preLevel;
    }

    /**
     * Registers this presenter as the errors object's handling dependency, so later
     * callErrorHandling calls can reach back into it. Synchronized on the presenter.
     */
    protected synchronized AbstractDomainErrors getDomainErrors()
    {
        return domainErrors.get().setErrorHandleDependency(this);
    }

    public AbstractDomainProvider getDomainProvider()
    {
        return EFDroidApp.get().getDomainProvider();
    }

    protected List<Integer> getApplicationBlurbIds()
    {
        return ApplicationBlurbs.getAllApplicationBlurbIds();
    }

    public AbstractEngageUtilities getEngageUtilities()
    {
        return engageUtilities;
    }

    public String getUserName()
    {
        return getDomainProvider().getUser().getUserName();
    }

    public void tokenInvalid()
    {
        // 10002 is the error code for an invalid token
        String errorMessage = getDomainErrors().setErrorCode(10002).getErrorMessage();

        // The message comes from the errors object after the code is set, not from a local string.
        baseView.showTokenInvalidDialog(errorMessage);
    }

    /**
     * The steps run in this order: clear the cached lastSyncTime, log out through the utilities,
     * let the view react, then clear the saved sync_progress_time.
     */
    public void logout(final String type)
    {
        removeLastSyncTime();
        engageUtilities.doLogout();

        baseView.afterLogout();
        getDomainProvider().saveSP("sync_progress_time", null);
    }

    private void removeLastSyncTime()
    {
        CacheDataManager cacheInstance = CacheDataManager.getInstance();
        cacheInstance.removeKey("lastSyncTime");
    }

    public void logoutDialogBox(String type)
    {
        baseView.showLogoutDialog(type);
    }

    /**
     * Unlike logout, this leaves both sync timestamps untouched, skips afterLogout and shows the
     * navigate dialog instead.
     */
    public void logoutDialogBoxSelect(String type, Object data)
    {
        engageUtilities.doLogout();
        baseView.showNavigateDialog(type, data);
    }

    public V getView()
    {
        return baseView;
    }

    /**
     * After this, getView returns null and any handler that touches baseView throws. Bus
     * registration is not changed here, so call unregisterLiseners first.
     */
    public void dispose()
    {
        baseView = null;
        context = null;
    }

    public boolean isListenersRegistered()
    {
        return listenersRegistered;
    }

    public void registerListeners()
    {
        getDomainProvider().registerBusSubscriber(this);
        listenersRegistered = true;
    }

    public void unregisterLiseners()
    {
        getDomainProvider().unregisterBusSubscriber(this);
        listenersRegistered = false;
    }

    /**
     * Turns the checked ErrorHandleDependencyException into a RuntimeException that keeps only its
     * message, so callers need no throws clause.
     */
    protected void processError(AbstractDomainErrors domainErrors)
    {
        try
        {
            domainErrors.callErrorHandling();
        }
        catch (ErrorHandleDependencyException dependencyException)
        {
            throw new RuntimeException(dependencyException.getMessage());
        }
    }

    protected void processError(int errorCode, String errorMessage)
    {
        // A null or empty message keeps whatever message the errors object has for the code;
        // otherwise the given message replaces it.
        AbstractDomainErrors errors = TextUtils.isEmpty(errorMessage) ? getDomainErrors().setErrorCode(errorCode) : getDomainErrors()
                .setErrorCode(errorCode).setErrorMessage(errorMessage);

        processError(errors);
    }

    /**
     * Posts a failed check-unit event, status -130 with tag -1001, only when the active unit is
     * not up to date. A null unit from getUnitById posts nothing, as processCheckUnit also
     * tolerates it.
     */
    protected void processCheckUnitFailed()
    {
        int activeUnitId = getDomainProvider().getCourseware().getActiveUnitId();
        Unit activeUnit = getDomainProvider().getActiveLevel().getUnitById(activeUnitId);
        if (activeUnit != null && activeUnit.isUpToDate() == false)
        {
            getDomainProvider().postBusEvent(new CheckUnitEvent().setStatus(-130).setTag(-1001));
        }
    }

    /**
     * Overridable hook; the default rule comes from LevelChangeRuleFactory.
     */
    protected LevelChangedRule provideLevelChangeRule()
    {
        return LevelChangeRuleFactory.createRuleByDefault();
    }
    
    /**
     * Reports whatever the provided rule says about a level change.
     */
    private boolean applyRulesForLevelChangedStatus()
    {
        LevelChangedRule rule = provideLevelChangeRule();
        return rule.hasLevelChanged();
    }

    /**
     * Dispatches on status. -140 starts a unit check, -130 records the failure, -110 marks the
     * start, and -100 either finishes or marks an intermediate success. Any other status is
     * ignored.
     */
    public void processSyncEnrollmentEvent(SyncEnrollmentEvent event)
    {
        switch (event.getStatus())
        {
            case -140:

                // Only a result tagged with the sync enrollment task id starts a unit check; a
                // -140 from any other task does nothing.
                if (event.getTaskResult().getTag() == TaskConstants.SYNC_ENROLLMENT_TASK.getTaskId())
                {
                	// check the unit status after the sync enrollment task
                    processCheckUnit();
                }

                break;

            case -130:

                // The sync state is set even when the app is not initialised; only the view call
                // below is gated.
                SyncStateManager.getInstance().setSyncState(104);
                processError(event.getErrorCode(), event.getErrorMessage());

                if (EFDroidApp.get().isInitialised())
                    baseView.onProgressSyncFailed();

                if (event.getTaskResult().getTag() == TaskConstants.SYNC_ENROLLMENT_TASK.getTaskId())
                {
                	// check the unit status after the sync enrollment task
                    processCheckUnitFailed();
                }

                break;

            case -110:

                SyncStateManager.getInstance().setSyncState(101);
                if (EFDroidApp.get().isInitialised())
                    baseView.onProgressSyncStarted();

                break;

            case -100:

                // When no next task follows, the run ends through
                // afterEnrollmentSyncedSuccessfully, which sets state 100. Otherwise it sets state
                // 102 here.
                if (event.getTaskResult().isStartNextTask() == false)
                {
                    afterEnrollmentSyncedSuccessfully(event);
                }
                else
                {
                    SyncStateManager.getInstance().setSyncState(102);
                    if (EFDroidApp.get().isInitialised())
                        baseView.onProgressSyncSucceeded();
                }

                break;

            default:
                break;
        }
    }

    /**
     * Always sets state 100. When initialised, it stops the progress view and compares the
     * courseware's active level with the enrolled level. For example, active 5 and enrolled 6
     * calls onActiveEnrollmentChangedAfterSync with 6.
     */
    protected void afterEnrollmentSyncedSuccessfully(BaseEvent event)
    {
        SyncStateManager.getInstance().setSyncState(100);

        if (EFDroidApp.get().isInitialised())
        {
            baseView.onProgressSyncStopped();
            if (getDomainProvider().getCourseware().getActiveLevelId() != getDomainProvider().getEnrolledLevel().getLevelId())
            {
                onActiveEnrollmentChangedAfterSync(getDomainProvider().getEnrolledLevel().getLevelId(), event);
            }
        }
    }

    /**
     * Same shape as processSyncEnrollmentEvent, with two differences. -130 attaches the task's
     * ErrorObject as an extra, and -100 first checks for a required update.
     */
    public void processUpdateUserContextEvent(UpdateUserContextEvent event)
    {
        switch (event.getStatus())
        {
            case -140:
            	if (event.getTaskResult().getTag() == TaskConstants.SYNC_ENROLLMENT_TASK.getTaskId())
                {
            		// process check unit for the sync enrollment task
                    processCheckUnit();
                }
                break;

            case -130:

                SyncStateManager.getInstance().setSyncState(104);
                // The task result data must be an ErrorObject or null, or this cast throws
                // ClassCastException.
                ErrorObject errorObject = (ErrorObject)event.getTaskResult().getData();
                processErrorWithExtra(event.getErrorMessage(), event.getErrorCode(), errorObject);

                if (EFDroidApp.get().isInitialised())
                    baseView.onProgressSyncFailed();

                if (event.getTaskResult().getTag() == TaskConstants.SYNC_ENROLLMENT_TASK.getTaskId())
                {
                	// process check unit for the sync enrollment task
                    processCheckUnitFailed();
                }

                break;

            case -110:

                SyncStateManager.getInstance().setSyncState(101);
                if (EFDroidApp.get().isInitialised())
                    baseView.onProgressSyncStarted();

                break;

            case -100:

                // A required update ends the run with state 100 and the force-update dialog, and
                // skips the finish and next-task logic.
                if (engageUtilities.isUpdateRequired())
                {
                    SyncStateManager.getInstance().setSyncState(100);
                    if (EFDroidApp.get().isInitialised())
                    {
                        baseView.showForceUpdateDialog();
                        baseView.onProgressSyncStopped();
                    }
                }
                else if (event.getTaskResult().isStartNextTask() == false)
                {
                    afterEnrollmentSyncedSuccessfully(event);
                }
                else
                {
                    SyncStateManager.getInstance().setSyncState(102);

                    if (EFDroidApp.get().isInitialised())
                        baseView.onProgressSyncSucceeded();
                }

                // Runs on every -100 path, including the update-required one.
                setLastSyncTime();
                break;

            default:
                break;
        }
    }

    private void setLastSyncTime()
    {
        // The value holds only day, month and year, so several syncs on the same day store the
        // same string.
        String lastSyncDate = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date());

        CacheDataManager cacheInstance = CacheDataManager.getInstance();
        cacheInstance.setCacheValue("lastSyncTime", lastSyncDate);
    }

    /**
     * Classroom sync has no task-tag or unit-check logic, and a -100 always sets state 102.
     */
    public void processSyncClassroomsEvent(SyncClassroomsEvent event)
    {
        switch (event.getStatus())
        {
            case -130:

                SyncStateManager.getInstance().setSyncState(104);
                ErrorObject errorObject = (ErrorObject)event.getTaskResult().getData();
                processErrorWithExtra(event.getErrorMessage(), event.getErrorCode(), errorObject);

                if (EFDroidApp.get().isInitialised())
                    baseView.onProgressSyncFailed();

                break;

            case -110:

                SyncStateManager.getInstance().setSyncState(101);
                if (EFDroidApp.get().isInitialised())
                    baseView.onProgressSyncStarted();

                break;

            case -100:

                SyncStateManager.getInstance().setSyncState(102);

                if (EFDroidApp.get().isInitialised())
                    baseView.onProgressSyncSucceeded();

                break;

            default:
                break;
        }
    }

    protected void processErrorWithExtra(String errorMessage, int errorCodeStr, ErrorObject errorObject)
    {
        AbstractDomainErrors domainErrors =
                TextUtils.isEmpty(errorMessage) ? getDomainErrors().setErrorCode(errorCodeStr) : getDomainErrors()
                        .setErrorCode(errorCodeStr).setErrorMessage(errorMessage);
        // The extra is attached only when the error object and both its session and token are
        // non-null; otherwise the errors are processed without it.
        if (errorObject != null && errorObject.getSession() != null && errorObject.getToken() != null)
        {
        	// the domain errors contain error object extra
            domainErrors.setExtra(errorObject);
        }

        processError(domainErrors);
    }

    protected void processCheckUnit()
    {
        // In a debug build with the setting flag on, this returns before the onUnitUpToDate hook
        // as well.
        if (EFDroidApp.isDebug() && SettingMenuFragment.debugUnitCheckDisable)
        {
            return;
        }

        int activeLevelId = getDomainProvider().getActiveLevel().getLevelId();
        int activeUnitId = getDomainProvider().getCourseware().getActiveUnitId();
        Unit activeUnit = getDomainProvider().getActiveLevel().getUnitById(activeUnitId);
        // A missing unit (null) or an up-to-date unit both fall through to onUnitUpToDate. Only an
        // outdated unit starts the check service, marks checking, and refreshes the view without
        // the initialised gate.
        if (activeUnit != null && !activeUnit.isUpToDate())
        {
            engageProvider.getCheckUnitService().checkUnit(activeLevelId, activeUnit.getUnitId());

            CheckUnitStateManager.getInstance().setCheckingUnit(true);
            baseView.refreshView();
        }
        else
        {
            onUnitUpToDate();
        }
    }

    /**
     * Empty hook for subclasses, called when no unit check is started.
     */
    protected void onUnitUpToDate()
    {

    }

    /**
     * -110 disables sync. -130 and -100 both clear the checking flag and re-enable sync. Their
     * view calls are skipped while the sync state is 101, the value the sync handlers set on -110.
     */
    public void processCheckUnitEvent(CheckUnitEvent event)
    {
        switch (event.getStatus())
        {
            case -130:

                CheckUnitStateManager.getInstance().setCheckingUnit(false);
                if (EFDroidApp.get().isInitialised() && SyncStateManager.getInstance().getSyncState() != 101)
                {
                    getView().onProgressSyncStopped();
                }
                SyncStateManager.getInstance().enableSync();
                break;

            case -110:

                SyncStateManager.getInstance().disableSync();
                break;

            case -100:

                CheckUnitStateManager.getInstance().setCheckingUnit(false);
                if (EFDroidApp.get().isInitialised() && SyncStateManager.getInstance().getSyncState() != 101)
                {
                    getView().onProgressSyncSucceeded();
                }
                SyncStateManager.getInstance().enableSync();
            // -100 has no break, but it falls into default, which only breaks.
            default:
                break;
        }

    }

    /**
     * Unlike the other sync handlers, -130 here sets state 103 and runs processCheckUnitFailed
     * without checking the task tag. -110 starts a unit check after notifying the view.
     */
    public void processSyncProgressEvent(SyncProgressEvent event)
    {
        switch (event.getStatus())
        {
            case -100:

                SyncStateManager.getInstance().setSyncState(102);

                // A -100 clears the saved display_update_dialog_timestamp.
                getDomainProvider().saveSP("display_update_dialog_timestamp", null);

                if (EFDroidApp.get().isInitialised())
                    baseView.onProgressSyncSucceeded();

                break;

            case -130:

                SyncStateManager.getInstance().setSyncState(103);
                processError(event.getErrorCode(), event.getErrorMessage());

                processCheckUnitFailed();

                if (EFDroidApp.get().isInitialised())
                    baseView.onProgressSyncFailed();

                break;

            case -110:

                SyncStateManager.getInstance().setSyncState(101);
                if (EFDroidApp.get().isInitialised())
                    baseView.onProgressSyncStarted();

                processCheckUnit();

                break;

            default:
                break;
        }

    }

    public void doResync()
    {
        engageUtilities.doResync();
    }

    public void switchLevel(int newLevelId)
    {
        int oldLevelId = getDomainProvider().getCourseware().getActiveLevelId();

        // Choosing the current level does nothing. For example, active 3 and new 4 stores
        // preLevelId 3 and targetLevelId 4, then saves download state before the courseware
        // service changes the level.
        if (newLevelId != oldLevelId)
        {
            preLevelId = oldLevelId;
            targetLevelId = newLevelId;

            engageProvider.getDownloadProgressService().storeDownloadStateAndProgress();
            EFDroidApp.get().getDomainProvider().getCoursewareService().changeLevel(newLevelId);
        }
    }

    protected void afterSwitchLevel()
    {
        baseView.afterSwitchLevel();
    }

    /**
     * Ignored until the app is initialised. Only a -100 whose tag is a non-null GraduationBundle
     * is handled, and any other tag type throws ClassCastException on the cast.
     */
    protected void processGraduationEvent(GraduationEvent innerEvent)
    {
        if (!EFDroidApp.get().isInitialised())
        {
            return;
        }

        switch (innerEvent.getStatus())
        {
            case -100:
            {
                GraduationBundle bundle = (GraduationBundle)innerEvent.getTag();
                if (bundle != null)
                {
                    ProgressUpdateStatus status = bundle.getGraduationStatus();
                    // The hook runs before any sync starts, so its bus events are posted first.
                    // Statuses other than the four listed still reach the hook but start no sync.
                    onGraduationStatusChanged(status);
                    switch (status)
                    {
                        case UPDATE_UNIT:

                            engageUtilities.syncEnrollment();
                            break;

                        case UPDATE_MODULE:
                        case UPDATE_LESSON:
                        case UPDATE_LEVEL:

                            engageUtilities.syncProgress();
                            break;

                        default:
                            break;
                    }
                }

                break;
            }

            default:
                break;
        }
    }

    public void onActiveEnrollmentChangedAfterSync(int targetLevelId, BaseEvent event)
    {
        getView().showEnrollmentChangedInBackground(targetLevelId, LevelChangeBehaviorEnum.SELECTABLE);
    }

    /**
     * Acts only when another task follows. The task data must unbox to an int, and any negative
     * id, such as -1, shows a translated one-button alert. Zero or above shows nothing.
     */
    protected void checkUnitReset(BaseEvent event)
    {
        if (event.getTaskResult().isStartNextTask())
        {
            int defaultUnitId = (Integer)event.getTaskResult().getData();
            if (defaultUnitId < 0)
            {
                String title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_CHANGE);
                String message = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ENROLLMENT_LEVEL_SAME);
                String leftActionButtonText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GOT_IT);

                getView().showAlertDialogOneButton(title, message, leftActionButtonText, null);
            }
        }
    }

    protected void onGraduationStatusChanged(ProgressUpdateStatus arg)
    {
        // A null status throws on toString. Only UPDATE_LEVEL and UPDATE_UNIT post events; any
        // other status is just logged.
        AppLogger.debug(">>><<< ProgressUpdateStatus fired with value : %s, current handler : %s", arg.toString(), getClass()
                .getSimpleName());

        if (ProgressUpdateStatus.UPDATE_LEVEL.equals(arg))
        {
            getDomainProvider().postBusEvent(new PreCheckLevelMoveOnStatusEvent());
        }

        if (ProgressUpdateStatus.UPDATE_UNIT.equals(arg))
        {
            EnrollableLevel enrolled = getDomainProvider().getEnrolledLevel();
            // The event carries the enrolled level's level and unit ids.
            getDomainProvider().postBusEvent(new ActiveUnitAdvancedEvent(enrolled.getLevelId(), enrolled.getUnitId()));
        }
    }

    public void onHandleContentUpdate()
    {
        engageUtilities.handleContentUpdate();
        baseView.restartApp();
    }

    /**
     * True only when both levels exist, the active level is passed, and its id equals the enrolled
     * id. For example, active 7 passed with enrolled 7 gives true; enrolled 8, or active 7 not
     * passed, gives false.
     */
    public boolean inLatestPassedLevel()
    {
        boolean qualifiedForLevelMoveon = true;

        Level activeLevel = this.getDomainProvider().getActiveLevel();
        EnrollableLevel enrolledLevel = getDomainProvider().getEnrolledLevel();

        if (activeLevel != null && enrolledLevel != null && activeLevel.getPassed())
        {
            int enrolledLevelId = enrolledLevel.getLevelId();
            int activeLevelId = activeLevel.getLevelId();

            AppLogger.info(">>> before checking levelMoveOn status - Enrollable Level id: %d, Active Level id: %d", enrolledLevelId, activeLevelId);
            if (enrolledLevelId != activeLevelId) // the active level is not the enrolled (the latest) level.
            {
                qualifiedForLevelMoveon = false;
            }
        }
        else
        {
            qualifiedForLevelMoveon = false;
        }

        return qualifiedForLevelMoveon;
    }

    public int getActiveLevelNo()
    {
        int levelNo = -1;

        // Scans the current course's enrollable levels for the courseware's active level id. It
        // returns the first match's order id, or -1 when none matches.
        List<EnrollableLevel> enrolledLevelList = getDomainProvider().getUser().getCurrentEnrolledCourse().getEnrollableLevels();
        int activeLevelId = getDomainProvider().getCourseware().getActiveLevel().getLevelId();

        for (int i = 0; i < enrolledLevelList.size(); i++)
        {
            EnrollableLevel level = enrolledLevelList.get(i);
            if (level.getLevelId() == activeLevelId)
            {
                levelNo = level.getOrderId();

                break;
            }
        }

        return levelNo;
    }

    public void showErrorMessage(String errorMessage, ErrorMessageStyle errorMessageStyle)
    {
        // A null style makes the switch throw NullPointerException.
        switch (errorMessageStyle)
        {
            case SHOW_SNACKBAR:
                showSnackBarError(errorMessage);
                break;

            case SHOW_TOAST:
                showToastMessage(errorMessage);
                break;

            case SHOW_ALERT_DIALOGBOX:
                showAlertDialog(errorMessage);
                break;

            default:
                showToastMessage(errorMessage);
                break;
        }
    }

    protected void showSnackBarError(String message)
    {
        baseView.showSnackBarError(message);
    }

    protected void showToastMessage(String message)
    {
        baseView.showToastMessage(message);
    }

    protected void showAlertDialog(String message)
    {
        baseView.showAlertDialog(message);
    }

    public void navigateToEnroll(String target)
    {
        getDomainProvider().getUserService().logout();
    }

    public void showProgressSyncCriticalErrorDialog()
    {
        // Both strings are translated from the application's blurb ids before they reach the view.
        String title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UPDATE_PROGRESS_ERROR_TITLE);
        String message = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UPDATE_PROGRESS_ERROR_CONTENT);

        baseView.showCriticalError(title, message);
    }

    public boolean isInReviewMode()
    {
        return getDomainProvider().getCoursewareService().isInReviewMode();
    }

    protected void processActiveUnitChanged(AbstractEnrollmentSyncHandler eventHandler, ActiveUnitAdvancedEvent event)
    {
        // A null handler throws even in review mode. The original level and unit are recorded only
        // outside review mode.
        Preconditions.checkNotNull(eventHandler);
        if ( ! isInReviewMode())
        {
            eventHandler.setEnrollmentInfoBeforeSync(event.getOriginalLevelId(), event.getOriginalUnitId());
        }
    }

    /**
     * Builds the tracking config from the cached tracking setting and applies it.
     */
    public void initTrackConfig()
    {
        CacheDataManager cacheInstance = CacheDataManager.getInstance();
        TrackerConfig trackerConfig = new TrackerConfig(context);

        // Without the cached key, the config keeps TrackerConfig's own default. Any cached value
        // other than "trackingEnabled" disables tracking.
        if (cacheInstance.isContainsKey("trackingConfiguration"))
        {
            String type = cacheInstance.getCacheValue("trackingConfiguration");

            trackerConfig.setTrackingEnabled(type.equals("trackingEnabled"));
        }

        // setTrackConfig writes the result back, so a missing key gets stored after the first
        // call.
        setTrackConfig(trackerConfig);
    }

    public void setTrackConfig(TrackerConfig trackerConfig)
    {
        CacheDataManager cacheInstance = CacheDataManager.getInstance();
        String type =
                trackerConfig.getTrackingEnabled() ? "trackingEnabled" : "trackingDisabled";

        // The flag is cached before the tracker manager applies it and the user profile is reset
        // with the current context.
        cacheInstance.setCacheValue("trackingConfiguration", type);
        TrackerManager.getInstance().setConfig(trackerConfig);
        UserProfileTracker.getInstance().resetProfile(context);
    }

    public boolean isNetworkAvailableForDownloading()
    {
        CacheDataManager cacheInstance = CacheDataManager.getInstance();

        String cellularDataSetting = cacheInstance.getCacheValue("cellularDataConfiguration");
        ConnectionType networkType = engageUtilities.getConnectedType();

        // Reduces to this: true when cellular data is enabled in the setting, otherwise true only
        // when the connection is not MOBILE. For example, a disabled setting with MOBILE gives
        // false.
        return cellularDataSetting.equals("cellularDataEnabled") ||
                (!cellularDataSetting.equals("cellularDataEnabled") && networkType != ConnectionType.MOBILE);
    }

    /**
     * Chooses how showErrorMessage presents an error on the view.
     */
    public enum ErrorMessageStyle
    {
        SHOW_SNACKBAR, SHOW_TOAST, SHOW_ALERT_DIALOGBOX;
    }
}
