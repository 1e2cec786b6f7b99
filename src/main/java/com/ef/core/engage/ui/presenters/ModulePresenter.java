/*
 * Drives one module screen. It builds a ModuleViewModel for the unit, lesson and module ids from
 * the active level and tracks its media download state through the download progress service and
 * bus events. It steps the IModuleView through the module's activities and feeds each activity's
 * score and progress into the domain score engine, whose callbacks return through
 * scoreUpdateListener. initViewModel must run before most other methods, since they read
 * moduleViewModel without a null check. Sync and download failures either refresh the view model
 * or post a SyncFailureEvent.
 */
package com.ef.core.engage.ui.presenters;

import android.content.Context;
import android.util.Log;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.corporate.R;
import com.ef.core.engage.execution.constants.EngageConstants;
import com.ef.core.engage.execution.events.SyncFailureEvent;
import com.ef.core.engage.execution.handlers.AbstractEnrollmentSyncHandler;
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter;
import com.ef.core.engage.ui.screens.activity.ActivityTemplateType;
import com.ef.core.engage.ui.screens.activity.interfaces.IModuleView;
import com.ef.core.engage.ui.screens.widget.MaterialDialog;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.core.engage.ui.utils.SyncStateManager;
import com.ef.core.engage.ui.utils.Utils;
import com.ef.core.engage.ui.viewmodels.ActivityViewModel;
import com.ef.core.engage.ui.viewmodels.ModuleViewModel;
import com.ef.core.engage.ui.viewmodels.PromptViewModel;
import com.ef.core.engage.ui.viewmodels.WritingMaterialViewModel;
import com.ef.core.engage.ui.viewmodels.listener.ScoreResolver;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;
import com.ef.engage.domainlayer.execution.errors.AbstractDomainErrors;
import com.ef.engage.domainlayer.execution.events.DownloadEvent;
import com.ef.engage.domainlayer.execution.events.DownloadStatusEvent;
import com.ef.engage.domainlayer.execution.events.LowStorageEvent;
import com.ef.engage.domainlayer.execution.events.SyncEnrollmentEvent;
import com.ef.engage.domainlayer.execution.events.SyncProgressEvent;
import com.ef.engage.domainlayer.execution.events.UpdateUserContextEvent;
import com.ef.engage.domainlayer.execution.events.WritingStatusEvent;
import com.ef.engage.domainlayer.graduation.ScoreRecord;
import com.ef.engage.domainlayer.graduation.interfaces.ScoreUpdateListener;
import com.ef.engage.domainlayer.workflow.FlowResult;
import com.google.common.base.Preconditions;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import unnamed.AppLogger;

public class ModulePresenter extends BasePresenter<IModuleView> implements ScoreResolver {

    /**
     * These ids locate the Module inside the active level and key the download, workflow and
     * score-engine calls.
     */
    protected int lessonId;
    protected int unitId;
    protected int moduleId;

    /**
     * Set by scoreUpdateListener on the first score update; once it is true, updateViewModel stops
     * refreshing from the download status.
     */
    protected boolean progressChanged = false;
    /**
     * Score and star count are copied from the view model when initViewModel builds it; later
     * score updates change the view model but not these copies.
     */
    protected int score;
    protected int starNum;

    protected ModuleViewModel moduleViewModel;
    /**
     * Type of the activity on screen, -1 until one is loaded; handleQuittingOperation compares it
     * with 14.
     */
    protected int currentActivityType = -1;
    /**
     * Index into the view model's activity list: it starts at 0, getNextActivity advances it and
     * doResetActivities sets it back to 0.
     */
    protected int currentActivityIndex;

    /**
     * Set by initViewModel when an activity of type 14 has a prompt with a challenging paragraph
     * or free-form gap fill; while true, initStars keeps the stored star count.
     */
    protected boolean hasFreeFormOrChallengingParagraph;

    public static final int FINAL_TASK_WITH_LF_NUM = 2;

    /**
     * isProgressValid treats this value and 0 as "not in progress".
     */
    public static final int MAX_DOWNLOAD_PROGRESS = 100;
    /**
     * Assigned by the inject adapter after construction, so it is still null inside the
     * constructor.
     */
    @Inject
    protected AbstractEnrollmentSyncHandler enrollmentSyncHandler;

    public ModulePresenter(IModuleView view, Context context, int unitId, int lessonId, int moduleId) {
        super(view, context);
        this.unitId = unitId;
        this.lessonId = lessonId;
        this.moduleId = moduleId;
    }

    public int getModuleId() {
        return moduleId;
    }

    /**
     * Returns -1 until initViewModel has built the view model.
     */
    public int getModuleType() {
        return moduleViewModel != null ? moduleViewModel.getType() : -1;
    }

    /**
     * Records the state for the given id in the shared progress service, then refreshes this
     * module's view model whatever id was passed.
     */
    protected void downloadEventStart(int id){
        engageProvider.getDownloadProgressService().addItemDownloadState(id,DownloadStates.INITIALISING);
        refreshModuleViewModel(DownloadStates.INITIALISING);
    }

    protected void downloadEventCancelled(int id) {
        engageProvider.getDownloadProgressService().addItemDownloadState(id,DownloadStates.CANCELLED);
        refreshModuleViewModel(DownloadStates.CANCELLED);
    }

    /**
     * Shows the domain error for the code first, then returns the item and the view model to
     * NOT_DOWNLOADED.
     */
    protected void downloadEventFailed(int id, int errorCode) {
        processError(getDomainErrors().setErrorCode(errorCode));
        engageProvider.getDownloadProgressService().addItemDownloadState(id,DownloadStates.NOT_DOWNLOADED);
        refreshModuleViewModel(DownloadStates.NOT_DOWNLOADED);
    }

    protected void downloadEventSuccessful(int id) {

    }

    /**
     * True only while a download is partway, e.g. 40 gives true while 0 or 100 give false.
     */
    public boolean isProgressValid() {
        int downloadProgress = moduleViewModel.getDownloadProgress();
        return downloadProgress != 0 && downloadProgress != MAX_DOWNLOAD_PROGRESS;
    }

    public boolean isProgressChanged() {
        return progressChanged;
    }

    /**
     * The star count from EngageConstants.scoreToStars picks the blurb; any count other than 1, 2
     * or 3, such as 0, gives the not-passed text.
     */
    public String getProgessResultText() {
        String quizResult;

        switch (EngageConstants.scoreToStars(moduleViewModel.getPercentagePassed())) {
            case 1:
                quizResult = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GOOD);
                break;
            case 2:
                quizResult = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GREAT);
                break;
            case 3:
                quizResult = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OUTSTANDING);
                break;
            default:
                quizResult = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NOT_PASSED);
                break;
        }
        return quizResult;
    }

    public int getModuleStarNum() {
        return EngageConstants.scoreToStars(moduleViewModel.getPercentagePassed());
    }

    /**
     * Zeroes the view model's stars unless the module has a free-form or challenging-paragraph
     * writing prompt.
     */
    public void initStars() {
        if (!hasFreeFormOrChallengingParagraph) {
            moduleViewModel.setStarNum(0);
        }
    }

    /**
     * Returns true only when a request was handed to the download service. A missing view model,
     * no network, a network not allowed for downloading, or low storage all return false, and each
     * case except the missing view model shows its own message.
     */
    public boolean downloadMediaFiles() {
        boolean result = false;
        if(moduleViewModel == null) {
            return result;
        }

        if (!engageUtilities.isNetworkAvailable()) {
            // Error code 10001 is given to the domain errors to obtain the message shown when no
            // network is available.
            AbstractDomainErrors domainErrors = getDomainErrors().setErrorCode(10001);
            getView().showAlertDialog(domainErrors.getErrorMessage());
        } else if(!isNetworkAvailableForDownloading()){
            getView().showDownloadOverCellularError();
        }
        else {
            if(engageUtilities.hasLowStorage()){
                onLowStorageEvent(null);
            }else{
                // A non-empty file set with files still missing moves the module to DOWNLOADING.
                // An empty set, or one already fully on disk, moves it straight to DOWNLOADED and
                // rebuilds the view model with content. onError leaves the state unchanged.
                FlowResult downloadListener = new FlowResult() {
                    @Override
                    public void onSuccess(Object t) {
                        // Raw cast, so any result that is not a LinkedHashSet throws
                        // ClassCastException.
                        LinkedHashSet files = (LinkedHashSet) t;
                        if (files.size() != 0 && !getDomainProvider().getDownloadService().haveAllFilesDownloaded(files)) {
                            refreshModuleViewModel(DownloadStates.DOWNLOADING);
                            engageProvider.getDownloadProgressService().addItemDownloadState(moduleId,DownloadStates.DOWNLOADING);

                        }else{
                            refreshModuleViewModel(DownloadStates.DOWNLOADED);
                            engageProvider.getDownloadProgressService().addItemDownloadState(moduleId,DownloadStates.DOWNLOADED);
                            initDownloadedModuleViewModel();
                        }
                    }

                    @Override
                    public void onError(int errorCode) {

                    }
                };
                getDomainProvider().getDownloadService().downloadModuleContent(unitId, lessonId, moduleId, downloadListener);
                // result only reports that the request started; completion arrives later through
                // the listener.
                result = true;
            }

        }
        return result;
    }

    /**
     * Starts scoring, zeroes the view's score and progress, then shows the first activity. When
     * hasReviewKeyLanguage is true it shows index 1 instead of 0. Without a view, the score engine
     * is still started.
     */
    public void loadFirstAllowedActivity(){
        initScoreEngine();
        if (getView() != null) {
            getView().updateScoreNum(0, 0);
            getView().updateQuestionProgress(0);
            ActivityViewModel activity = hasReviewKeyLanguage() ? getNextActivity() : getCurrentActivity();
            currentActivityType = activity.getType();
            getView().updateActivityData(activity);
        }
    }

    /**
     * Like loadFirstAllowedActivity, but always shows the activity at currentActivityIndex.
     */
    public void loadFirstActivity() {
        initScoreEngine();
        if (getView() != null) {
            getView().updateScoreNum(0, 0);
            getView().updateQuestionProgress(0);
            ActivityViewModel activity = getCurrentActivity();
            currentActivityType = activity.getType();
            getView().updateActivityData(activity);
        }
    }

    /**
     * Removes any listener left from an earlier module before starting this one. The start time is
     * passed in whole seconds, together with the active level id and the view model's per-activity
     * weights.
     */
    private void initScoreEngine(){
        getDomainProvider().getScoreEngine().removeScoreListener();
        getDomainProvider().getScoreEngine().startModule(System.currentTimeMillis() / 1000, moduleId, lessonId, unitId, getDomainProvider().getActiveLevel().getLevelId(), moduleViewModel.getActivityWeights(), scoreUpdateListener);
    }

    /**
     * Turns correct answers into a 0..1 score by dividing by the current activity's weight and
     * capping at 1. For a weight of 4, 3 correct gives 0.75 and 5 correct gives 1; a weight of 0
     * gives 0 instead of dividing by zero.
     */
    @Override
    public void updateActivityScore(int aCorrectAnswers) {
        int weight = moduleViewModel.getActivityWeightAt(currentActivityIndex);
        // The float cast keeps the ratio from being truncated, since the int division 3 / 4 would
        // give 0.
        float score = weight == 0 ? 0 : Math.min((float)aCorrectAnswers / weight, 1);
        AppLogger.log("updateActivityScore correctAnswers=%d weight=%d score=%.3f", aCorrectAnswers, weight, score);
        getDomainProvider().getScoreEngine().updateScore(moduleId, currentActivityIndex, score);
    }

    /**
     * Same ratio as updateActivityScore, applied to answered questions, e.g. 2 finished with
     * weight 5 gives 0.4 progress.
     */
    @Override
    public void updateQuestionProgress(int aFinishedAnswers) {
        int weight = moduleViewModel.getActivityWeightAt(currentActivityIndex);
        float progress = weight == 0 ? 0 : Math.min((float)aFinishedAnswers / weight, 1);
        AppLogger.log("updateActivityProgress finishedAnswers=%d weight=%d progress=%.3f", aFinishedAnswers, weight, progress);
        getDomainProvider().getScoreEngine().updateProgress(moduleId, currentActivityIndex, progress);
    }

    /**
     * The activity's weight serves as its question count.
     */
    public int getQuestionNumber() {
        return moduleViewModel.getActivityWeightAt(currentActivityIndex);
    }

    public void finishActivity(boolean isWritingCorrect) {
        AppLogger.log("finishActivity index=" + currentActivityIndex);
        doFinishCurrentActivity(isWritingCorrect);
    }

    public void resetActivities() {
        doResetActivities();
    }

    /**
     * Builds the quit confirmation text with the star count as its format argument, and appends
     * the lose-star line for 1 star or the lose-stars line for more. For activity type 14 the
     * count is forced to 0 and no line is appended.
     */
    public void handleQuittingOperation() {
        int starNum = moduleViewModel.getStarNum();
        String suffixText = "";
        String backPopWindowText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MOD_QUIT_CONFIRM);
        if (currentActivityType == 14) {
            starNum = 0;
        } else if (starNum == 1) {
            suffixText = "\n" + Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MOD_LOSE_STAR);
        } else if (starNum > 1) {
            suffixText = "\n" + Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MOD_LOSE_STARS);
        }
        backPopWindowText = String.format(backPopWindowText + suffixText, starNum);

        getView().showQuittingPopWindow(backPopWindowText, starNum);
    }

    /**
     * Moves on to the next activity if there is one. Otherwise it shows the end screen with the
     * view model's percentage and stars, then asks the score engine to complete the module,
     * flagged as writing when it has writing gap-fill activities with feedback.
     */
    private void doFinishCurrentActivity(boolean isWritingCorrect) {
        if (hasNextActivity()) {
            ActivityViewModel nextActivity = getNextActivity();
            currentActivityType = nextActivity.getType();
            getView().updateActivityData(nextActivity);
        } else {
            int percentagePassed = moduleViewModel.getPercentagePassed();
            int starNum = moduleViewModel.getStarNum();

            AppLogger.log("doFinishActivity percentagePassed=%d stars=%d", percentagePassed, starNum);

            getView().endActivityData(percentagePassed, starNum, isWritingCorrect);
            getDomainProvider().getScoreEngine().processModuleCompletion(moduleId, isModuleWriting());
        }
    }

    /**
     * E.g. index 2 in a list of 3 gives false, so finishing the last activity ends the module.
     */
    public boolean hasNextActivity() {
        return currentActivityIndex + 1 < moduleViewModel.getActivityViewModels().size();
    }

    private ActivityViewModel getCurrentActivity() {
        return moduleViewModel.getActivityViewModels().get(currentActivityIndex);
    }

    /**
     * Throws IndexOutOfBoundsException instead of reading past the end, and increments
     * currentActivityIndex before reading, so the caller's index moves too.
     */
    private ActivityViewModel getNextActivity() {
        Preconditions.checkElementIndex(currentActivityIndex + 1, moduleViewModel.getActivityViewModels().size());
        return moduleViewModel.getActivityViewModels().get(++currentActivityIndex);
    }

    /**
     * The engine's record for this module is reset first, so later updates start from zero; then
     * the view returns to the activity at index 0.
     */
    private void doResetActivities() {
        getDomainProvider().getScoreEngine().resetModule(moduleId);

        initStars();
        getView().updateScoreNum(0, 0);
        getView().updateQuestionProgress(0);

        currentActivityIndex = 0;
        ActivityViewModel activity = getCurrentActivity();
        currentActivityType = activity.getType();
        getView().updateActivityData(activity);
    }

    /**
     * Builds the view model without downloaded content and copies its score and stars. It then
     * scans activities of type 14 and returns at the first prompt with a challenging paragraph or
     * free-form gap fill, which ends the method because the scan is its last step.
     */
    public void initViewModel() {
        com.ef.engage.domainlayer.model.Module module = super.getDomainProvider().getActiveLevel().getUnitById(unitId)
                .getLessonById(lessonId).getModuleById(moduleId);

        moduleViewModel = new ModuleViewModel(module, false);
        score = moduleViewModel.getScore();
        starNum = moduleViewModel.getStarNum();

        List<ActivityViewModel> activityViewModels = moduleViewModel.getActivityViewModels();
        for (ActivityViewModel activity : activityViewModels) {
            int type = activity.getType();
            if (type == 14) {
                List<PromptViewModel> promptViewModels = activity.getPromptViewModels();
                for (PromptViewModel elem : promptViewModels) {
                    WritingMaterialViewModel writingMaterialViewModel = elem.getWritingMaterialViewModel();
                    if (writingMaterialViewModel.hasChallengingParagraph() ||
                        writingMaterialViewModel.getGapFillStyle().equals(WritingMaterialViewModel.GapFillStyle.FREE_FORM)) {
                            hasFreeFormOrChallengingParagraph = true;
                            return;
                    }
                }
            }
        }
    }

    /**
     * While a module is being scored, this stops a DOWNLOADED status from rebuilding the view
     * model that holds the score updates.
     */
    public void updateViewModel() {
        if (!isProgressChanged()) {
            doUpdateViewModel();
        }
    }

    /**
     * Reads the status, which also copies any stored progress into the view model, and rebuilds
     * the view model with content when it is DOWNLOADED. Progress is read afterwards, so the view
     * gets it from the rebuilt model.
     */
    private void doUpdateViewModel() {
        if (moduleViewModel != null) {
            DownloadStates status = getItemDownloadStatus(unitId,lessonId,moduleId);
            moduleViewModel.setContentDownloaded(status);
            if(status == DownloadStates.DOWNLOADED){
                initDownloadedModuleViewModel();
            }
            int downloadProgress = moduleViewModel.getDownloadProgress();
            getView().setDownloadingProgress(moduleId, downloadProgress);
            getView().updateModelData(moduleViewModel);
        }
    }

    private DownloadStates getItemDownloadStatus(int unitId, int lessonId, int moduleId){
        DownloadStates downloadStatus = engageProvider.getDownloadProgressService().configureItemDownloadStatus(unitId,lessonId,moduleId);
        setProgressIfNeeded(moduleId,downloadStatus);
        return downloadStatus;
    }

    /**
     * Only DOWNLOADING, CANCELLED and FAILED copy a stored percentage, and only when the service
     * has one for the id; FAILED falls through to the DOWNLOADED case, which just breaks.
     */
    private void setProgressIfNeeded(int id , DownloadStates status){
        switch (status){
            case INITIALISING:
                break;
            case DOWNLOADING: case CANCELLED: case FAILED:
                if(engageProvider.getDownloadProgressService().hasItemProgress(id)){
                    moduleViewModel.setDownloadProgress(engageProvider.getDownloadProgressService().getItemProgress(id));
                }
            case DOWNLOADED:
                break;
        }
    }

    public void resetViewModel(){

    }

    @Override
    public void switchLevel(int levelId) {
        afterSwitchLevel();
    }

    /**
     * Removes any workflow listeners registered under the unit id and the module id before the
     * base class disposes.
     */
    @Override
    public void dispose() {
        if (getDomainProvider().hasFlow(unitId)) {
            getDomainProvider().removeWorkflowListener(unitId);
        }
        if (getDomainProvider().hasFlow(moduleId)) {
            getDomainProvider().removeWorkflowListener(moduleId);
        }
        super.dispose();
    }

    /**
     * The state is set on the view model even with no view attached, so the next view update shows
     * it.
     */
    public void refreshModuleViewModel(DownloadStates status){
        moduleViewModel.setContentDownloaded(status);
        if(getView() != null) {
            getView().updateModelData(moduleViewModel);
        }
    }

    /**
     * Rebuilds the view model with downloaded content. If that throws NullPointerException, an
     * alert shows the 1-based module, lesson and unit positions with the enrolled level's order
     * id, and its OK button leaves the screen. The previous view model is then kept, marked
     * downloaded and queried for feedback like a rebuilt one.
     */
    final void initDownloadedModuleViewModel(){
        com.ef.engage.domainlayer.model.Module module = getDomainProvider().getActiveLevel().getUnitById(unitId)
                .getLessonById(lessonId).getModuleById(moduleId);
        try {
            moduleViewModel = new ModuleViewModel(module, true);
        } catch (NullPointerException e) {
            int levelID = getDomainProvider().getEnrolledLevel().getOrderId();

            // indexOf gives -1 for a missing id, so the +1 shows 0 there; the third unit shows 3.
            int unitIndex = getDomainProvider().getActiveLevel().getUnitIds().indexOf(unitId) + 1;
            int lessonIndex = getDomainProvider().getActiveLevel().getUnitById(unitId).getLessonIds().indexOf(lessonId) + 1;
            int moduleIndex = getDomainProvider().getActiveLevel().getUnitById(unitId).getLessonById(lessonId).
                    getModuleIds().indexOf(moduleId) + 1;
            String message = String.format("You met a Course Data Error at %s, %s, %s, %s, please contact support@courses.example to get help",
                    "Module " + moduleIndex, "Lesson " + lessonIndex, "Unit " + unitIndex, "Level " + levelID);

            getView().showAlertDialogOneButton("Course Data Error", message, Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK),
                    new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            getView().goBack();
                        }
                    });
        }
        moduleViewModel.setContentDownloaded(DownloadStates.DOWNLOADED);
        queryFeedbackStatus();
    }

    /**
     * Only module types 1 and 18 are searched for writing activities.
     */
    private boolean mayModuleHaveWritingActivity() {
        int type = moduleViewModel.getType();
        return type == 1 || type == 18;
    }

    /**
     * An activity qualifies when its type equals the writing gap-fill template's ordinal and it
     * has writing feedback.
     */
    private List<Integer> getWritingActivities() {
        List<ActivityViewModel> activities = moduleViewModel.getActivityViewModels();
        List<Integer> result = new ArrayList<>();
        for (ActivityViewModel activity : activities) {
            if (activity.getType() == ActivityTemplateType.EFLTEMPLATE_TYPE_WRITING_GAP_FILL.ordinal() &&
                activity.hasWritingFeedback()) {
                    result.add(activity.getId());
            }
        }

        return result;
    }

    // Query writing status from the server if need
    private void queryFeedbackStatus() {
        if(!mayModuleHaveWritingActivity()) {
            return;
        }
        List<Integer> activityIds =  getWritingActivities();
        // The start button stays disabled until processWritingStatusEvent receives status -100 or
        // -130.
        if(activityIds.size() > 0) {
            getDomainProvider().getProgressService().loadWritingStatus(activityIds);
            getView().enableStartModule(false);
        }
    }

    private boolean isModuleWriting() {
        return mayModuleHaveWritingActivity() && !getWritingActivities().isEmpty();
    }

    /**
     * Marks this module cancelled whatever ids the event carries.
     */
    protected void processDownloadCanceled(DownloadStatusEvent domEvent){
        refreshModuleViewModel(DownloadStates.CANCELLED);
    }

    /**
     * The event data maps string ids to percentages. If this module's id is present, its value
     * updates the view and view model, and 100 rebuilds the model with content before the view
     * update. If only the unit id is present and the module is still INITIALISING, it is shown as
     * DOWNLOADING.
     */
    protected void processDownloadProgress(DownloadStatusEvent domEvent){
        Map downloadProgressById = (Map)domEvent.getData();
        if(downloadProgressById.containsKey(Integer.toString(moduleId))){
            Log.v("http>>","Module: "+moduleId+" is downloading");
            int downloadProgress = (int)((Map)domEvent.getData()).get(Integer.toString(moduleId));
            getView().setDownloadingProgress(moduleId, downloadProgress);
            moduleViewModel.setDownloadProgress(downloadProgress);
            if(downloadProgress == 100){
                initDownloadedModuleViewModel();
            }
            getView().updateModelData(moduleViewModel);
        }else if (downloadProgressById.containsKey(Integer.toString(unitId))){
            if(engageProvider.getDownloadProgressService().getItemDownloadState(moduleId) == DownloadStates.INITIALISING){
                Log.v("http>>","Module: "+moduleId+" is not yet downloading");
                refreshModuleViewModel(DownloadStates.DOWNLOADING);
            }
        }
    }

    /**
     * The event data is a set of string ids, and only a set containing this module's id shows the
     * error and marks it FAILED.
     */
    protected void processDownloadFailure(DownloadStatusEvent domainEvent){
        Set ids = (Set)domainEvent.getData();
        if(ids.contains(Integer.toString(moduleId))){
            processError(getDomainErrors().setErrorCode(domainEvent.getErrorCode()));
            refreshModuleViewModel(DownloadStates.FAILED);
        }
    }

    /**
     * Synchronized, so status events update this presenter one at a time; events are dropped until
     * the app reports it is initialised. Status -100, -110 and -130 go to progress, cancel and
     * failure handling, and the view refreshes for every status once initialised.
     */
    public synchronized void getDownloadProgressEvent(DownloadStatusEvent domEvent) {
        if(EFDroidApp.get().isInitialised()) {
            switch (domEvent.getStatus()) {
                case -100:
                    processDownloadProgress(domEvent);
                    break;
                case -110:
                    processDownloadCanceled(domEvent);
                    break;
                case -130:
                    processDownloadFailure(domEvent);
                    break;
                default:
                    break;
            }
            getView().refreshView();
        }
    }

    public int getCurrentActivityIndex(){
        return currentActivityIndex;
    }

    /**
     * Receives the updates for the module started in initScoreEngine.
     */
    private ScoreUpdateListener scoreUpdateListener = new ScoreUpdateListener() {
        @Override
        public void onModuleScoreUpdated(ScoreRecord record) {
            AppLogger.log("onModuleScoreUpdate %d", record.getPercentageScore());
            progressChanged = true;
            moduleViewModel.updateProgress(record);
            if (getView() != null) {
                int percent = record.getPercentageScore();
                getView().updateScoreNum(percent, EngageConstants.scoreToStars(percent));
            }
        }

        @Override
        public void onModuleProgressUpdated(ScoreRecord record) {
            AppLogger.log("onQuestionProgressUpdate %d", record.getPercentageProgress());
            if (getView() != null) {
                getView().updateQuestionProgress(record.getPercentageProgress());
            }
        }
    };

    /**
     * The event tag carries the item id, and a null tag or an uninitialised app ignores the event.
     * Status -110 starts, -130 fails, -100 succeeds and -150 cancels the item.
     */
    public void getDownloadEvent(DownloadEvent event) {
        if(EFDroidApp.get().isInitialised()) {
            Integer status = (Integer) event.getTag();
            if (status != null) {
                switch (event.getStatus()) {
                    case -110:
                        downloadEventStart(status);
                        break;
                    case -130:
                        downloadEventFailed(status, event.getErrorCode());
                        break;
                    case -100:
                        downloadEventSuccessful(status);
                        break;
                    case -150:
                        downloadEventCancelled(status);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Returns null for a name Utils.isStringEmpty reports empty, otherwise the download cache's
     * file for that name.
     */
    public File getDownloadedFile(String resourceName){
        if(Utils.isStringEmpty(resourceName)){
            return null;
        }else{
            return getDomainProvider().getDownloadService().getDownloadCache().getFile(resourceName);
        }
    }

    /**
     * Compares with the literal "English" using a case-sensitive equals, so any other display name
     * counts as not English.
     */
    public boolean isNotEnglish() {
        return !getDomainProvider().getCurrentLanguage().getDisplayName().equals("English");
    }

    public int getCurrentModuleType(){
        return moduleViewModel.getType();
    }

    /**
     * Shows a one-button low storage alert with no button callback; downloadMediaFiles calls this
     * with a null event.
     */
    public void onLowStorageEvent(LowStorageEvent domainEvent){
        getView().showAlertDialogOneButton(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LOW_STORAGE),
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LOW_STORAGE_BODY),
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK),
                null);
    }

    /**
     * Shows a toast, then finishes the current activity as not correct, which either advances or
     * ends the module.
     */
    public void onLoadAudioFailed() {
        getView().showToastMessage(context.getString(R.string.failed_load_audio));
        finishActivity(false);
    }

    /**
     * True only for a module of type 1 with at least two activities; loadFirstAllowedActivity then
     * starts at index 1.
     */
    public boolean hasReviewKeyLanguage() {
        return moduleViewModel != null && moduleViewModel.getType() == 1 && moduleViewModel.getActivityNum() >= 2;
    }

    public int getScore() {
        return score;
    }

    public int getStarNum() {
        return starNum;
    }

    public boolean isShowingPopupWindow() {
        return getView().isShowingPopupWindow();
    }

    public boolean isShowingStoryLine() {
        return getView().isShowingStoryLine();
    }

    @Override
    public void processSyncEnrollmentEvent(SyncEnrollmentEvent domainEvent){
        // Status -130 records sync state 104 and posts a SyncFailureEvent with the event's error
        // code and message instead of the base handling.
        if(domainEvent.getStatus() == -130){
            SyncStateManager.getInstance().setSyncState(104);
            getDomainProvider().postBusEvent( new SyncFailureEvent().setErrorCode(domainEvent.getErrorCode()).setErrorMessage(domainEvent.getErrorMessage()) );
        }else{
            super.processSyncEnrollmentEvent(domainEvent);
        }
    }

    @Override
    public void processSyncProgressEvent(SyncProgressEvent domainEvent) {
        // Same as processSyncEnrollmentEvent but records sync state 103.
        if(domainEvent.getStatus() == -130){
            SyncStateManager.getInstance().setSyncState(103);
            getDomainProvider().postBusEvent( new SyncFailureEvent().setErrorCode(domainEvent.getErrorCode()).setErrorMessage(domainEvent.getErrorMessage()) );
        }else{
            super.processSyncProgressEvent(domainEvent);
        }
    }

    @Override
    public void processUpdateUserContextEvent(UpdateUserContextEvent domainEvent){
        // Unlike the other sync overrides, the failure event here also carries the task result.
        if(domainEvent.getStatus() == -130){
            SyncStateManager.getInstance().setSyncState(104);
            getDomainProvider().postBusEvent( new SyncFailureEvent().setErrorCode(domainEvent.getErrorCode()).setErrorMessage(domainEvent.getErrorMessage()).setTaskResult(domainEvent.getTaskResult()) );
        }else{
            super.processUpdateUserContextEvent(domainEvent);
        }
    }

    /**
     * For status -130 or -100, re-enables the start button that queryFeedbackStatus disabled; any
     * other status leaves it as it is.
     */
    public void processWritingStatusEvent(WritingStatusEvent domainEvent) {
        switch(domainEvent.getStatus()) {
            case -130:
            case -100:
                if (getView() != null) {
                    getView().enableStartModule(true);
                }
                break;
            default: {
                }
        }
    }
}
