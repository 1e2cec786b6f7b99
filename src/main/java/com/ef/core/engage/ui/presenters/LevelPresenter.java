/*
 * Presenter for the level screen. It builds a LevelViewModel from the domain provider's active
 * level, enrolled course and classrooms, and pushes it to the ILevelView. It then keeps the model
 * current as event callbacks arrive for course loading, level and language switches, progress,
 * enrollment and classroom syncs, unit downloads, unit checks and local-data removal. Shared state
 * links these paths: afterLoadCourse sets unitIds, which the download handlers use to filter
 * events, and a -130 status in a flow records loadingStatus so tryAgain can repeat that flow. Most
 * event handlers do nothing until the app is marked initialised, which updateViewModel and
 * afterLoadCourse do and dispose undoes.
 */
package com.ef.core.engage.ui.presenters;

import android.content.Context;
import android.util.Log;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.execution.events.CheckUnitEvent;
import com.ef.core.engage.execution.events.RemoveLocalDataEvent;
import com.ef.core.engage.execution.handlers.AbstractEnrollmentSyncHandler;
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter;
import com.ef.core.engage.ui.screens.activity.interfaces.ILevelView;
import com.ef.core.engage.ui.screens.widget.MaterialDialog;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.core.engage.ui.utils.CheckUnitStateManager;
import com.ef.core.engage.ui.utils.SyncStateManager;
import com.ef.core.engage.ui.utils.Utils;
import com.ef.core.engage.ui.viewmodels.LevelViewModel;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;
import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.execution.errors.AbstractDomainErrors;
import com.ef.engage.domainlayer.execution.events.DownloadEvent;
import com.ef.engage.domainlayer.execution.events.DownloadStatusEvent;
import com.ef.engage.domainlayer.execution.events.LowStorageEvent;
import com.ef.engage.domainlayer.execution.events.NotificationEvent;
import com.ef.engage.domainlayer.execution.events.SyncClassroomsEvent;
import com.ef.engage.domainlayer.execution.events.SyncEnrollmentEvent;
import com.ef.engage.domainlayer.execution.events.SyncProgressEvent;
import com.ef.engage.domainlayer.execution.events.UpdateGroupProgressEvent;
import com.ef.engage.domainlayer.execution.events.UpdateUserContextEvent;
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;
import com.ef.engage.domainlayer.model.Classroom;
import com.ef.engage.domainlayer.model.EnrollableCourse;
import com.ef.engage.domainlayer.model.EnrollableLevel;
import com.ef.engage.domainlayer.model.Language;
import com.ef.engage.domainlayer.model.Lesson;
import com.ef.engage.domainlayer.model.Level;
import com.ef.engage.domainlayer.model.Module;
import com.ef.engage.domainlayer.model.Unit;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowLifecycleException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import unnamed.ActionDispatcher;
import unnamed.AppLogger;
import unnamed.ResultCallback;
import unnamed.UserProfileTracker;

public class LevelPresenter<W extends ILevelView> extends BasePresenter<W> implements
        AbstractEnrollmentSyncHandler.SyncResultListener {
    /**
     * Records which flow failed last, so tryAgain knows what to repeat; each flow's -130 branch
     * sets its value and the -110 branches reset it to LOADING_NONE.
     */
    public enum LoadingStatus {
        LOADING_NONE,
        LOADING_STARTUP,
        LOADING_SWITCH_LANGUAGE,
        LOADING_SWITCH_LEVEL
    }

    /**
     * Stays null until generateViewModel runs and goes back to null in dispose; callers that may
     * run before a build check it for null.
     */
    protected LevelViewModel levelViewModel = null;
    /**
     * Unit ids of the level loaded by afterLoadCourse; download events for ids outside this list
     * are ignored, and dispose clears it after downloads are cancelled.
     */
    protected List<Integer> unitIds;
    protected Level currentLevel;
    protected boolean noSync = false;
    /**
     * Kept when a switch is requested so that tryAgain can request the same language again after a
     * failed switch.
     */
    protected Language targetLanguage = null;
    private LoadingStatus loadingStatus = LoadingStatus.LOADING_NONE;
    /**
     * Written by onProgressSyncStepCompletion from the sync task's result, then read and cleared
     * by onProgressSyncSuccess, so the unpassed-lesson dialog appears once per batch.
     */
    protected List<Integer> newlyUnpassedLessonIds;

    @Inject
    protected AbstractEnrollmentSyncHandler enrollmentSyncHandler;

    public LevelPresenter(W view, Context context) {
        super(view, context);
        enrollmentSyncHandler.setEnrollmentSyncListener(this);
    }

    public void setNoSync(boolean noSync) {
        this.noSync = noSync;
    }

    public LoadingStatus getLoadingStatus() {
        return loadingStatus;
    }

    public void setLoadingStatus(LoadingStatus loadingStatus) {
        this.loadingStatus = loadingStatus;
    }

    /**
     * Checks run in a fixed order: no network shows error 10001; a network not allowed for
     * downloading shows the cellular error; low storage shows the storage dialog; only when all
     * three pass does the unit download start.
     */
    public void startDownloading(int unitId) {
        if (engageUtilities.isNetworkAvailable()) {
            if (!isNetworkAvailableForDownloading()) {
                getView().showDownloadOverCellularError();
            } else {
                if (engageUtilities.hasLowStorage()) {
                    // onLowStorageEvent ignores its argument, so passing null here is fine.
                    onLowStorageEvent(null);
                } else {
                    getDomainProvider().getDownloadService().downloadUnitContent(unitId);
                }
            }

        } else {
            AbstractDomainErrors errors = getDomainErrors().setErrorCode(10001);
            getView().showAlertDialog(errors.getErrorMessage());
        }
    }

    /**
     * The state is written both to the view and to the download progress service, keeping the
     * visible item and the stored state in step.
     */
    protected void downloadEventStart(int taskId) {
        getView().updateItemsDownloadStatus(taskId, DownloadStates.INITIALISING);
        engageProvider.getDownloadProgressService().addItemDownloadState(taskId, DownloadStates.INITIALISING);
    }

    protected void downloadEventCancelled(int taskId) {
        Log.v("http>>>", taskId + " has been cancelled.");
    }

    /**
     * Error 10004 gets its own translated network snackbar, and every other code goes through
     * processError with the mapped domain error. Either way the item falls back to NOT_DOWNLOADED
     * and only this task id is refreshed.
     */
    protected void downloadEventFailed(int taskId, int errorId) {
        getView().updateItemsDownloadStatus(taskId, DownloadStates.NOT_DOWNLOADED);
        engageProvider.getDownloadProgressService().addItemDownloadState(taskId, DownloadStates.NOT_DOWNLOADED);
        if (errorId == 10004) {
            getView().showSnackBarError(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DOWNLOADING_FAILURE_NETWORK_ISSUE));
        } else {
            processError(getDomainErrors().setErrorCode(errorId));
        }

        List<Integer> taskIds = new ArrayList<>();
        taskIds.add(taskId);
        getView().refreshViewForDownloadProgress(taskIds);
    }

    /**
     * A successful task event only moves the item to DOWNLOADING; DOWNLOADED is set later by
     * processDownloadProgress when a unit reaches 100.
     */
    protected void downloadEventSuccessful(int taskId) {
        getView().updateItemsDownloadStatus(taskId, DownloadStates.DOWNLOADING);
        engageProvider.getDownloadProgressService().addItemDownloadState(taskId, DownloadStates.DOWNLOADING);
    }

    @Override
    public W getView() {
        return (W) super.getView();
    }

    /**
     * Downloads are cancelled first, while unitIds still names the units to mark. Clearing the
     * initialised flag then makes the isInitialised-gated handlers ignore late events, and the
     * background enrollment sync stops before the base class disposes.
     */
    @Override
    public void dispose() {
        stopAllDownloadingTask();
        if (unitIds != null) {
            unitIds = null;
        }
        EFDroidApp.get().setInitialised(false);
        levelViewModel = null;
        enrollmentSyncHandler.stopBackgroundSync();
        super.dispose();
    }

    /**
     * Runs a full rebuild: a new model from domain data, fresh level titles, download states
     * (which need the new model for progress), a push to the view, and finally the logged-in and
     * initialised flags that enable the gated event handlers.
     */
    public void updateViewModel() {
        generateViewModel();
        generateLevelList();
        Map<Integer, DownloadStates> downloadStatus = getDownloadStatus();
        levelViewModel.setPredownloadCondition(downloadStatus);
        getView().updateModelData(levelViewModel);
        EFDroidApp.get().setLoggedIn(true);
        EFDroidApp.get().setInitialised(true);
    }

    /**
     * engageUtilities.getLevelList fills the two empty lists passed in, and both are then handed
     * unchanged to the view.
     */
    public void initLevelTitles() {
        final ArrayList<Integer> levelIdList = new ArrayList<>();
        final ArrayList<String> levelTitleList = new ArrayList<>();
        engageUtilities.getLevelList(levelIdList, levelTitleList);
        getView().updateLevelTitles(levelIdList, levelTitleList);
    }

    /**
     * Replaces levelViewModel on every call and also refreshes currentLevel; setFirstLastLable
     * takes the last-level flag before the first-level flag.
     */
    public void generateViewModel() {
        final EnrollableCourse course = getDomainProvider().getEnrolledCourse();
        currentLevel = getDomainProvider().getActiveLevel();
        levelViewModel = new LevelViewModel(currentLevel);
        levelViewModel.updatePrivateClasses(getDomainProvider().getClassrooms());
        levelViewModel.setFirstLastLable(course.isLastEnrollableLevel(), course.isFirstEnrollableLevel());
    }

    private void generateLevelList() {
        final ArrayList<Integer> levelIdList = new ArrayList<>();
        final ArrayList<String> levelTitleList = new ArrayList<>();
        engageUtilities.getLevelList(levelIdList, levelTitleList);
        getView().updateLevelTitles(levelIdList, levelTitleList);
    }

    /**
     * The check compares references, so passing the current language object does nothing; the
     * target is stored before the switch starts so a failure can be retried.
     */
    public void switchLanguage(Language nextLang) {
        if (nextLang != getDomainProvider().getCurrentLanguage()) {
            targetLanguage = nextLang;
            engageUtilities.switchLanguage(nextLang);
        }
    }

    /**
     * The loop does not stop at the first match: every classroom whose unit id matches is marked
     * BOOKED, and the result is true if at least one matched.
     */
    public boolean unitAlignedLessonBooked(int unitId) {
        boolean isAligned = false;
        for (Classroom classroom : getDomainProvider().getClassrooms()) {
            if (classroom.getUnit().getUnitId() == unitId) {
                isAligned = true;
                classroom.setStatus(Classroom.PrivateClassStatus.BOOKED.getStatusString());
            }
        }
        return isAligned;
    }

    /**
     * Does nothing before the first model build; otherwise it updates progress and classrooms in
     * place on the existing model instead of replacing it.
     */
    protected void doRefreshProgressInViewModel() {
        if (levelViewModel != null) {
            currentLevel = getDomainProvider().getActiveLevel();
            generateLevelList();
            levelViewModel.updateProgress(currentLevel);
            levelViewModel.updatePrivateClasses(getDomainProvider().getClassrooms());
        }
    }

    /**
     * Repeats the flow recorded by the last -130 status. A startup failure reloads the enrolled
     * level's id; language and level switches are repeated only if a target was recorded
     * (non-null, or an id above 0).
     */
    public void tryAgain() {
        switch (loadingStatus) {
            case LOADING_STARTUP: {
                final EnrollableLevel level = getDomainProvider().getEnrolledLevel();
                engageUtilities.loadCourse(level.getLevelId());
            }
            break;
            case LOADING_SWITCH_LANGUAGE: {
                if (targetLanguage != null) {
                    switchLanguage(targetLanguage);
                }
            }
            break;
            case LOADING_SWITCH_LEVEL: {
                if (targetLevelId > 0) {
                    switchLevel(targetLevelId);
                }
            }
            break;
            case LOADING_NONE: {
                // Do nothing
            }
            break;
        }
    }

    /**
     * Reads from the view model, so it is valid only after generateViewModel has run.
     */
    public int getCurrentLevelId() {
        return levelViewModel.getId();
    }

    /**
     * Builds the model if none exists yet, so the blurb update after a language switch always has
     * a model to work on.
     */
    private void updateBlurbTranslation() {
        currentLevel = getDomainProvider().getActiveLevel();
        if (levelViewModel == null) {
            generateViewModel();
        }
        levelViewModel.updateBlurbTranslation(currentLevel);
    }

    /**
     * The override of BasePresenter callbacks.
     */
    @Override
    protected void afterSwitchLevel() {
        currentLevel = getDomainProvider().getActiveLevel();
        afterLoadCourse();
        engageUtilities.resetTrackingCourseData();
        UserProfileTracker.getInstance().setLevelId(EFDroidApp.get().getDomainProvider().getEnrolledLevel().getLevelId());
        UserProfileTracker.getInstance().setUnitNumber(EFDroidApp.get().getDomainProvider().getEnrolledLevel().getUnitId());
        UserProfileTracker.getInstance().setLessonNumber(-1);
        ActionDispatcher.sendLevelChange(preLevelId, getCurrentLevelId());
    }

    /**
     * Builds the view model and download state once a course has been loaded.
     */
    protected void afterLoadCourse() {
        // generateViewModel sets currentLevel, which the next line reads, and the predownload
        // manager is set up for that level before getDownloadStatus queries it.
        generateViewModel();
        int levelId = currentLevel.getLevelId();
        engageProvider.getDownloadProgressService().initPredownloadManager(levelId);

        // update view state
        Map<Integer, DownloadStates> downloadStatus = getDownloadStatus();
        levelViewModel.setPredownloadCondition(downloadStatus);
        unitIds = currentLevel.getUnitIds();

        // config the status
        EFDroidApp.get().setLoggedIn(true);
        EFDroidApp.get().setInitialised(true);
    }

    /**
     * The event data is a set of unit ids as strings; each must parse as an int, and only ids of
     * the current level are marked CANCELLED.
     */
    protected void processDownloadCanceled(DownloadStatusEvent event) {

        for (String item : (Set<String>) event.getData()) {
            if (unitIds.contains(Integer.parseInt(item))) {
                getView().setItemsDownloadStatus(Integer.parseInt(item), DownloadStates.CANCELLED);
            }
        }
    }

    /**
     * The data maps unit id strings to progress values; a value of exactly 100 also marks the unit
     * DOWNLOADED. For example, {"12": 100} with 12 in unitIds updates the bar and then the state.
     */
    protected void processDownloadProgress(DownloadStatusEvent event) {

        for (Map.Entry<String, Integer> entry
                : ((Map<String, Integer>) event.getData()).entrySet()) {
            if (unitIds.contains(Integer.parseInt(entry.getKey()))) {
                getView().updateDownloadingProgress(
                        Integer.parseInt(entry.getKey()), entry.getValue());
                if (entry.getValue() == 100) {
                    getView().setItemsDownloadStatus(Integer.parseInt(entry.getKey()), DownloadStates.DOWNLOADED);
                }
            }
        }
    }

    /**
     * Every matching unit is marked FAILED, but only one snackbar is shown, numbered from the last
     * match in set order. With unitIds [5, 8, 9] and failed {"8"}, taskIndex is 1 and the text
     * says Unit 2.
     */
    protected void processDownloadFailure(DownloadStatusEvent event) {
        int taskIndex = -1;
        for (String item : (Set<String>) event.getData()) {
            int unitId = Integer.parseInt(item);
            if (unitIds.contains(unitId)) {
                taskIndex = unitIds.indexOf(unitId);
                getView().setItemsDownloadStatus(unitId, DownloadStates.FAILED);
            }
        }
        if (taskIndex >= 0) {
            getView().showSnackBarError(String.format("Failed to download content for Unit %d, please try again later.", taskIndex + 1));
        }
    }

    /**
     * Converts the unit ids in a progress map into group positions within the active level's unit
     * list, skipping ids that are not found. With unit ids [5, 8, 9], a key "9" gives position 2.
     */
    private List<Integer> getRefreshUnitIndices(DownloadStatusEvent event) {
        final List<Integer> indices = new ArrayList<>();
        for (Map.Entry<String, Integer> entry
                : ((Map<String, Integer>) event.getData()).entrySet()) {
            if (unitIds.contains(Integer.parseInt(entry.getKey()))) {
                int unitIndex = getGroupIndexByUnitId(Integer.parseInt(entry.getKey()));
                if (unitIndex != -1)
                    indices.add(unitIndex);
            }
        }
        return indices;
    }

    /**
     * Works like getRefreshUnitIndices but for failure and cancel events, whose data is a set of
     * id strings instead of a map.
     */
    private List<Integer> getErrorRefreshUnitIndices(DownloadStatusEvent event) {
        final List<Integer> indices = new ArrayList<>();
        for (String item : (Set<String>) event.getData()) {
            if (unitIds.contains(Integer.valueOf(item))) {
                int unitIndex = getGroupIndexByUnitId(Integer.valueOf(item));
                if (unitIndex != -1)
                    indices.add(unitIndex);
            }
        }
        return indices;
    }

    /**
     * Only units that are partway through (DOWNLOADING, CANCELLED or FAILED) and have stored
     * progress get that progress copied into their unit view model; other states are left alone.
     * levelViewModel must already exist.
     */
    private void setProgressIfNeeded(int unitId, DownloadStates downloadStates) {
        switch (downloadStates) {
            case DOWNLOADING:
            case CANCELLED:
            case FAILED:
                if (engageProvider.getDownloadProgressService().hasItemProgress(unitId)) {
                    levelViewModel.getUnitViewModel(unitId).setDownloadProgress(engageProvider.getDownloadProgressService().getItemProgress(unitId));
                }
                break;
        }
    }

    /**
     * Handle the events of NotificationEvent.
     */
    protected void getNotificationEvent(NotificationEvent event) {
        // The tag holds the flow id; a null tag is ignored, and flows other than language change,
        // level change and course load fall through to the empty default.
        final Integer tag = (Integer) event.getTag();
        if (tag != null) {
            switch (FlowConstants.getFlow(tag)) {
                case CHANGE_LANGUAGE: {
                    processChangeLanguageEvent(event);
                }
                break;

                case CHANGE_LEVEL: {
                    processChangeLevelEvent(event);
                }
                break;

                case LOAD_COURSE: {
                    processLoadCourseEvent(event);
                }
                break;

                default: {

                }
                break;
            }
        }
    }

    /**
     * Returns the position in getUnitIds of the first unit whose lessons include lessonId, or -1.
     * getUnpassedLessonIndex uses this position to index getUnits, so the two lists are expected
     * to share one order.
     */
    private int getUnpassedLessonUnitIndex(int lessonId) {
        Level level = getDomainProvider().getActiveLevel();
        int unpassedUnitIndex = -1;
        for (Unit unit : level.getUnits()) {
            if (unit.getLessonIds().contains(lessonId)) {
                unpassedUnitIndex =  level.getUnitIds().indexOf(unit.getUnitId());
                break;
            }
        }
        return unpassedUnitIndex;
    }

    /**
     * Returns the lesson's position within that unit, or -1 if the unit does not contain it.
     */
    private int getUnpassedLessonIndex(int unitIndex, int lessonId) {
         Unit unit = getDomainProvider().getActiveLevel().getUnits().get(unitIndex);
        if (unit.getLessonIds().contains(lessonId)) {
            return unit.getLessonIds().indexOf(lessonId);
        } else {
            return -1;
        }
    }

    /**
     * Returns the unit's position in the active level's unit ids, or -1 when the level does not
     * contain it.
     */
    private int getGroupIndexByUnitId(int unitId) {
        Level level = EFDroidApp.get().getDomainProvider().getActiveLevel();
        int indexOfGroup = -1;
        if (level.getUnitIds().contains(unitId)) {
            indexOfGroup = level.getUnitIds().indexOf(unitId);
        }
        return indexOfGroup;
    }

    /**
     * Builds one line per unpassed lesson as the unit prefix plus a 1-based unit number, a space,
     * then the lesson prefix plus a 1-based lesson number, with no space between prefix and
     * number. Lessons found in no unit are skipped. For ids [41, 57], where 41 is the third lesson
     * of the second unit, the first line ends in "2 " followed by the lesson prefix and "3", and a
     * newline follows it because 41 is not last.
     */
    private String getUnpassedLessonMessage() {
        String unitPrefix = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNIT);
        String lessonPrefix = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LESSON);

        String message = "";
        for (int lessonId : newlyUnpassedLessonIds) {
            int unitIndex = getUnpassedLessonUnitIndex(lessonId);
            if (unitIndex == -1) {
                continue;
            }
            int lessonIndex = getUnpassedLessonIndex(unitIndex, lessonId);
            message += unitPrefix + String.valueOf(unitIndex + 1) + " " + lessonPrefix + String.valueOf(lessonIndex + 1);
            if (newlyUnpassedLessonIds.size() > 1
                    && newlyUnpassedLessonIds.indexOf(lessonId) != newlyUnpassedLessonIds.size() -1) {
                message += "\n";
            }
        }
        return message;
    }

    private String getUnpassedLessonTitle() {
        return Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNPASSED_LESSON_TITLE);
    }

    /**
     * Looks up the courseware's active unit among unitIds; index 0 is the first group, so no
     * scroll is requested for it.
     */
    private void scrollToEnrolledUnit() {
        int enrolledUnitId = getDomainProvider().getCourseware().getActiveUnitId();
        final int indexOfUnit = unitIds.indexOf(enrolledUnitId);
        Log.d("Scroll", "Scroll to unit " + enrolledUnitId + " with the index of " + indexOfUnit);
        if (indexOfUnit != 0) {
            getView().scrollToGroup(indexOfUnit);
        }
    }

    /**
     * Each unit's state comes from configureGroupDownloadStatus and is then passed through
     * updateGroupDownloadStatus. As a side effect, partial progress is copied into the view model,
     * so callers must build levelViewModel before calling this.
     */
    private Map<Integer, DownloadStates> getDownloadStatus() {
        final List<Integer> allUnitIds = getDomainProvider().getActiveLevel().getUnitIds();
        final Map<Integer,DownloadStates> downloadStatusMap = new HashMap<>();
        for (int unitId : allUnitIds) {
            final Map<Integer,DownloadStates> item = new HashMap<>();
            DownloadStates downloadState = engageProvider.getDownloadProgressService().configureGroupDownloadStatus(unitId);
            downloadState = engageProvider.getDownloadProgressService().updateGroupDownloadStatus(unitId,downloadState);
            item.put(unitId, downloadState);
            downloadStatusMap.putAll(item);

            setProgressIfNeeded(unitId, downloadState);
        }

        return downloadStatusMap;
    }

    /**
     * For this and the other sync events, -140 records the sync task's unpassed lessons and -100
     * refreshes the screen, so the dialog shown on success uses data gathered during the run;
     * enrollment success also refreshes the level titles.
     */
    @Override
    public void processSyncEnrollmentEvent(SyncEnrollmentEvent event) {
        super.processSyncEnrollmentEvent(event);
        switch (event.getStatus()) {
            case -100 : {
                onProgressSyncSuccess();
                generateLevelList();
            }
            break;

            case -140 : {
                onProgressSyncStepCompletion(event);
            }
            break;
        }
    }

    @Override
    public void processUpdateUserContextEvent(UpdateUserContextEvent event) {
        super.processUpdateUserContextEvent(event);
        switch (event.getStatus()) {
            case -100 : {
                onProgressSyncSuccess();
            }
            break;

            case -140 : {
                onProgressSyncStepCompletion(event);
            }
            break;
        }
    }

    @Override
    public void processSyncClassroomsEvent(SyncClassroomsEvent event) {
        super.processSyncClassroomsEvent(event);
        switch (event.getStatus()) {
            case -100 : {
                onProgressSyncSuccess();
            }
            break;
        }
    }

    /**
     * Ignored until the app is initialised. The success callback is held back while a unit check
     * is running. The unpassed dialog is shown only when the list is non-empty and is cleared
     * straight after, so a later sync does not show it again.
     */
    protected void onProgressSyncSuccess() {
        if (EFDroidApp.get().isInitialised()) {
            doRefreshProgressInViewModel();
            getView().updateModelDataByUserProgressUpdate(levelViewModel);

            if (!CheckUnitStateManager.getInstance().isCheckingUnit()) {
                getView().onProgressSyncSucceeded();
            }

            scrollToEnrolledUnit();
            if (newlyUnpassedLessonIds != null && !newlyUnpassedLessonIds.isEmpty()) {
                getView().showUnpassedDialog(getUnpassedLessonTitle(), getUnpassedLessonMessage());
                newlyUnpassedLessonIds.clear();
            }
        }
    }

    /**
     * Only the result tagged with the sync progress task id is taken, and its data is read as the
     * list of newly unpassed lesson ids.
     */
    protected void onProgressSyncStepCompletion(BaseEvent event) {
        if (event.getTaskResult().getTag() == TaskConstants.SYNC_PROGRESS_TASK.getTaskId()) {
            newlyUnpassedLessonIds = (List<Integer>) event.getTaskResult().getData();
        }
    }

    @Override
    public void processSyncProgressEvent(SyncProgressEvent event) {
        super.processSyncProgressEvent(event);
        switch (event.getStatus()) {
            case -100 : {
                onProgressSyncSuccess();
            }
            break;

            case -140 : {
                onProgressSyncStepCompletion(event);
            }
            break;
        }
    }

    /**
     * -110 pauses sync and shows the loading page. -100 points the content reader at the new
     * culture code, retranslates blurbs, refreshes every language-dependent view, saves
     * "app_language" and resumes sync. -130 records the language switch for tryAgain, reports the
     * error and resumes sync.
     */
    private void processChangeLanguageEvent(NotificationEvent event) {
        switch (event.getStatus()) {
            case -110:
                SyncStateManager.getInstance().disableSync();
                loadingStatus = LoadingStatus.LOADING_NONE;
                getView().showLoadingPage(true);
                break;

            case -100:
                engageUtilities.getContentReaderImpl().setLanguage(getDomainProvider().getCurrentLanguage().getCultureCode());
                updateBlurbTranslation();
                getView().resetPosition();
                getView().showLoadingPage(false);
                getView().updateModelData(levelViewModel);
                getView().notifyChangeLanguage();
                getView().refreshViewPagerTitle();
                getView().refreshWebView();
                generateLevelList();
                getDomainProvider().saveSP("app_language", getDomainProvider().getUser().getCurrentLanguage().getCultureCode());
                SyncStateManager.getInstance().enableSync();
                break;

            case -130:
                loadingStatus = LoadingStatus.LOADING_SWITCH_LANGUAGE;
                processError(event.getErrorCode(), event.getErrorMessage());
                SyncStateManager.getInstance().enableSync();
                getView().failLoadingPage();
                break;

            default:
                break;
        }
    }

    /**
     * Cancels every task in the download service first, then walks the current units. A unit with
     * a workflow has it cancelled and is marked NOT_DOWNLOADED; a unit without one that still has
     * an ongoing service task is marked CANCELLED. A WorkflowLifecycleException is logged and
     * leaves that unit's state unchanged while the loop goes on; with no unitIds, only the service
     * cancel runs.
     */
    private void stopAllDownloadingTask(){
        getDomainProvider().getDownloadService().cancelAllTasks();
        if (unitIds != null) {
            for (int unitId : unitIds) {
                if (getDomainProvider().hasFlow(unitId)) {
                    try {
                        getDomainProvider().cancelFlow(unitId);
                        getView().updateItemsDownloadStatus(unitId, DownloadStates.NOT_DOWNLOADED);
                        engageProvider.getDownloadProgressService().addItemDownloadState(unitId, DownloadStates.NOT_DOWNLOADED);
                        Log.v("http>>>", "The download task " + unitId + " has been set to not downloaded");
                    } catch (WorkflowLifecycleException exception) {
                        Log.d("Flow", exception.getMessage());
                    }
                } else {
                    if (getDomainProvider().getDownloadService().hasOngoingTask(String.valueOf(unitId))) {
                        getView().updateItemsDownloadStatus(unitId, DownloadStates.CANCELLED);
                        engageProvider.getDownloadProgressService().addItemDownloadState(unitId, DownloadStates.CANCELLED);
                        Log.v("http>>>", "The download task " + unitId + " has been set to cancelled");
                    }
                }
            }
        }
        Log.v("http>>>", "All the downloading task has been cancelled.");
    }

    /**
     * -110 also cancels downloads while unitIds still names the old level's units. On -130 the
     * active level goes back to preLevelId unless that is -1, and the level switch is recorded for
     * tryAgain.
     */
    protected void processChangeLevelEvent(NotificationEvent event) {
        switch (event.getStatus()) {
            case -110:
                SyncStateManager.getInstance().disableSync();
                loadingStatus = LoadingStatus.LOADING_NONE;
                stopAllDownloadingTask();
                getView().showLoadingPage(true);
                break;

            case -100:
                getView().resetPosition();
                afterSwitchLevel();
                getView().showLoadingPage(false);
                getView().updateModelData(levelViewModel);
                generateLevelList();
                SyncStateManager.getInstance().enableSync();
                scrollToEnrolledUnit();
                break;

            case -130:
                loadingStatus = LoadingStatus.LOADING_SWITCH_LEVEL;
                if (preLevelId != -1) {
                    getDomainProvider().getCourseware().setActiveLevelId(preLevelId);
                }
                getView().failLoadingPage();
                SyncStateManager.getInstance().enableSync();
                processError(event.getErrorCode(), event.getErrorMessage());
                break;

            default:
                break;
        }
    }

    /**
     * Mirrors the level-change flow, but success runs afterLoadCourse instead of afterSwitchLevel,
     * and the -130 path has no enableSync call, so sync stays as the -110 branch left it.
     */
    protected void processLoadCourseEvent(NotificationEvent event) {
        switch (event.getStatus()) {
            case -110:
                loadingStatus = LoadingStatus.LOADING_NONE;
                SyncStateManager.getInstance().disableSync();
                getView().showLoadingPage(true);
                break;

            case -100:
                getView().resetPosition();
                afterLoadCourse();
                getView().showLoadingPage(false);
                getView().updateModelData(levelViewModel);
                generateLevelList();
                SyncStateManager.getInstance().enableSync();
                scrollToEnrolledUnit();
                break;

            case -130:
                loadingStatus = LoadingStatus.LOADING_STARTUP;
                getView().failLoadingPage();
                processError(event.getErrorCode(), event.getErrorMessage());
                break;

            default:
                break;
        }
    }

    /**
     * The event argument is not read, which is why startDownloading can pass null.
     */
    public void onLowStorageEvent(LowStorageEvent event) {
        getView().showAlertDialogOneButton(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LOW_STORAGE), Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LOW_STORAGE_BODY),Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK),null);
    }

    /**
     * On -100, copies the stored progress of the event's group into that unit's view model;
     * levelViewModel must already be built.
     */
    public void getItemProgressEvent(UpdateGroupProgressEvent event) {
        switch (event.getStatus()) {
            case -100:
                levelViewModel.getUnitViewModel(event.getGroupId()).setDownloadProgress(engageProvider.getDownloadProgressService().getItemProgress(event.getGroupId()));
                break;

            default:
                break;
        }
    }

    /**
     * synchronized serialises overlapping deliveries to this presenter. Each branch updates
     * states, then refreshes only the affected group positions; failures also report the mapped
     * domain error.
     */
    public synchronized void getDownloadProgressEvent(DownloadStatusEvent event) {
        if (EFDroidApp.get().isInitialised()) {
            switch (event.getStatus()) {
                case -100:
                    processDownloadProgress(event);
                    getView().refreshViewForDownloadProgress(getRefreshUnitIndices(event));
                    break;

                case -130:
                    processDownloadFailure(event);
                    processError(getDomainErrors().setErrorCode(event.getErrorCode()));
                    getView().refreshViewForDownloadProgress(getErrorRefreshUnitIndices(event));
                    break;

                case -110:
                    processDownloadCanceled(event);
                    getView().refreshViewForDownloadProgress(getErrorRefreshUnitIndices(event));
                    break;

                default:

                    break;
            }
        }
    }

    /**
     * The event tag is the task id; events without a tag, or arriving before initialisation, are
     * dropped, and -150 is only logged.
     */
    public void getDownloadEvent(DownloadEvent event) {
        if (EFDroidApp.get().isInitialised()) {
            final Integer tag = (Integer) event.getTag();
            if (tag != null) {
                switch (event.getStatus()) {
                    case -110:
                        downloadEventStart(tag);
                        break;

                    case -100:
                        downloadEventSuccessful(tag);
                        break;

                    case -130:
                        downloadEventFailed(tag, event.getErrorCode());
                        break;

                    case -150:
                        downloadEventCancelled(tag);
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Downloads are stopped before the cache info for every level of the enrolled course is
     * cleared. The callback ignores all results, and model progress is cleared only when a model
     * exists.
     */
    public void deleteDownloadedFiles() {
        stopAllDownloadingTask();

        final EnrollableCourse course = getDomainProvider().getEnrolledCourse();
        engageProvider.getDownloadProgressService().clearAllDownloadCacheInfo(course.getLevelIds(),
                new ResultCallback<Boolean>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(Boolean data) {

                    }

                    @Override
                    public void onError(String errorMsg) {

                    }
                });
        if (levelViewModel != null) {
            levelViewModel.clearDownloadProgresses();
        }
    }

    /**
     * Removes local data for all levels of the enrolled course, then the downloaded files; the
     * screen is rebuilt when processRemoveLocalDataEvent later receives -100.
     */
    public void deleteLocalProgress() {
        engageProvider.getEngageUserService().removeLocalData(getDomainProvider().getEnrolledCourse().getLevelIds());
        deleteDownloadedFiles();
    }

    /**
     * -110 shows the progress dialog; -100 rebuilds the model, refreshes the view, hides the
     * dialog and shows a success toast; -130 hides the dialog and shows a failure toast.
     */
    public void processRemoveLocalDataEvent(RemoveLocalDataEvent event){
        switch (event.getStatus()){
            case -110: {
                getView().showDialogInProgress();
            }
            break;
            case -100: {
                updateViewModel();
                getView().refreshView();
                getView().hideDialogInProgress();
                getView().showToastMessage(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DELETE_SUCCESSFULLY));
            }
            break;
            case -130: {
                getView().hideDialogInProgress();
                getView().showToastMessage(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DELETE_FAILED));
            }
            break;
        }
    }

    /**
     * -110 pauses sync. -100 rebuilds the model with fresh download states and resumes sync. -130
     * shows the unlock failure and re-pushes the existing model so the view drops any optimistic
     * change; both result branches need the app to be initialised.
     */
    @Override
    public void processCheckUnitEvent(CheckUnitEvent event) {
        super.processCheckUnitEvent(event);
        switch (event.getStatus()){
            case -100: {
                if (EFDroidApp.get().isInitialised()) {
                    generateViewModel();
                    Map<Integer, DownloadStates> downloadStatus = getDownloadStatus();
                    levelViewModel.setPredownloadCondition(downloadStatus);
                    getView().updateModelData(levelViewModel);
                    SyncStateManager.getInstance().enableSync();
                }
            }
            break;
            case -110: {
                SyncStateManager.getInstance().disableSync();
            }
            break;
            case -130: {
                if (EFDroidApp.get().isInitialised()) {
                    getView().showUnlockFailedDialog();
                    getView().updateModelData(levelViewModel);
                }
            }
            break;
        }
    }

    /**
     * Null or empty input is ignored. Otherwise the activity ids of the first module of the first
     * lesson of the first unit in the active level are replaced, the module's loaded status is
     * reset, and the level's cached download progress is cleared so it is worked out again.
     */
    public void debugActivities(List<Integer> activityIds) {
        if (activityIds == null || activityIds.size() == 0) {
            return;
        }
        Level level = getDomainProvider().getActiveLevel();
        Unit unit = level.getUnitById(level.getUnitIds().get(0));
        Lesson lesson = unit.getLessonById(unit.getLessonIds().get(0));
        Module module = lesson.getModuleById(lesson.getModuleIds().get(0));
        int moduleId = module.getModuleId();
        module.setActivityIds(activityIds);
        module.resetLoadedStatus();

        engageProvider.getDownloadProgressService().clearCachedDownloadProgress(Arrays.asList(level.getLevelId()));
        getDomainProvider().getCoursewareService().updateInternalActivityForModule(moduleId, activityIds);
    }

    public void enableContentPreview(boolean enable) {
        getDomainProvider().getCoursewareService().enableContentPreview(enable);
    }

    /**
     * Starts an enrollment sync, then rebuilds the model right away from current data; the sync's
     * own results arrive later through processSyncEnrollmentEvent.
     */
    public void checkUnit( ) {
        engageUtilities.syncEnrollment();

        updateViewModel();
    }

    /**
     * Returns the passed flag of the unit just before unitId in the active level; it is false for
     * the first unit or an unknown id. For units [A, B, C], asking about B returns A's flag.
     */
    public boolean hasPassedPreviousUnitBefore(int unitId) {
        boolean passedPreviousUnit = false;
        List<Unit> units = getDomainProvider().getActiveLevel().getUnits();
        for (int i = 0; i < units.size(); i++) {
            if (unitId == units.get(i).getUnitId() && i > 0) {
                passedPreviousUnit = units.get(i - 1).getPassed();
                break;
            }
        }
        return passedPreviousUnit;
    }
    public void reSyncEnrollment() {
        enrollmentSyncHandler.startSyncWithAutoRetry();
    }

    /**
     * The model is always rebuilt first; codes 10001 and 20020 then show a critical error, each
     * with its own body text, and other codes show nothing more.
     */
    @Override
    public void onNetworkError(int errorCode) {
        refreshViewModel(-1);

        switch (errorCode) {
            case 10001: {
                getView().showCriticalError(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNABLE_TO_UNLOCK),
                        Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNABLE_TO_UNLOCK_BODY));
            }
            break;

            case 20020: {
                getView().showCriticalError(Utils.getStaticTranslation(ApplicationBlurbs
                    .BLURB_UNABLE_TO_UNLOCK), Utils.getStaticTranslation(ApplicationBlurbs
                    .BLURB_RESYNC_ENROLLMENT_FAILURE_CRITICAL));
            }
            break;
        }
    }

    @Override
    public void reviewModeFound() {
        String message = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNIT_IS_LOCKED);
        String body = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RESYNC_ENROLLMENT_IN_REVIEW);
        String gotit = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GOT_IT);
        getView().showAlertDialogOneButton(message, body, gotit, null);
    }

    @Override
    public void onSucceed() {
        refreshViewModel(-1);
        AppLogger.info(">>> re-syncing enrollment succeeded.");
    }

    /**
     * On confirmation the sync restarts. If viaUnitId is found at index i, then i + 1, a position
     * rather than an id, is passed on, but only while it stays below the unit count. With units
     * [10, 20, 30], id 20 gives 2 and refreshes, while id 30 gives 3 and does not; an id that is
     * not found leaves 0 and no refresh.
     */
    @Override
    public void onAskForRetry(final int viaUnitId) {
        String message = Utils.getStaticTranslation(
                ApplicationBlurbs.BLURB_RESYNC_ENROLLMENT_IN_PROGRESS);
        String gotit = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GOT_IT);
        String waiting = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PLEASE_WAIT);
        getView().showAlertDialogOneButton(waiting, message, gotit, new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                reSyncEnrollment();

                List<Unit> units = getDomainProvider().getActiveLevel().getUnits();
                if (units != null) {
                    int viaUnitIndex = 0;
                    int unitSize = units.size();
                    for (int i=0;i<unitSize;i++) {
                        Unit unit = units.get(i);
                        if (unit.getUnitId() == viaUnitId) {
                            viaUnitIndex = i + 1;
                            break;
                        }
                    }

                    if (viaUnitIndex > 0 && viaUnitIndex < unitSize) {
                        refreshViewModel(viaUnitIndex);
                    }
                }
            }
        });
    }

    /**
     * Shows the same please-wait dialog as onAskForRetry, but with no callback, so confirming it
     * does nothing further.
     */
    @Override
    public void inProgress() {
        String message = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RESYNC_ENROLLMENT_IN_PROGRESS);
        String gotit = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GOT_IT);
        String waiting = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PLEASE_WAIT);
        getView().showAlertDialogOneButton(waiting, message, gotit, null);
    }

    @Override
    public void onFail() {
        refreshViewModel(-1);
        getView().showCriticalError(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNABLE_TO_UNLOCK),
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RESYNC_ENROLLMENT_FAILURE));
    }

    /**
     * The view gets the given value for its sync status display before the full updateViewModel
     * rebuild, which also marks the app initialised.
     */
    protected void refreshViewModel(int viaUnitId) {
        getView().showSyncStatusFor(viaUnitId);
        updateViewModel();
    }
}
