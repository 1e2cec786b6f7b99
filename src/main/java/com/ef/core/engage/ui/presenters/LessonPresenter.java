/*
 * Drives a lesson screen: it looks up one lesson in the active level by unit and lesson id, wraps
 * it in a LessonViewModel and pushes that model to the ILessonView. initViewModel must run first,
 * since it sets the view model and the cached module ids that the refresh, download and
 * pending-state methods read. Download events carry either item ids as tags or module ids as
 * string keys filtered to this lesson. They update the view and the shared download progress
 * service. Sync results re-read lesson progress, and writing records become per-module pending
 * states held in two concurrent maps.
 */
package com.ef.core.engage.ui.presenters;

import android.content.Context;
import android.util.Log;

import com.ef.core.datalayer.repository.data.WritingRecord;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.execution.constants.ItemPendingStatus;
import com.ef.core.engage.execution.handlers.AbstractEnrollmentSyncHandler;
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter;
import com.ef.core.engage.ui.screens.activity.interfaces.ILessonView;
import com.ef.core.engage.ui.viewmodels.LessonViewModel;
import com.ef.core.engage.ui.viewmodels.ModuleViewModel;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;
import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.execution.events.ContentUpdateEvent;
import com.ef.engage.domainlayer.execution.events.DownloadEvent;
import com.ef.engage.domainlayer.execution.events.DownloadStatusEvent;
import com.ef.engage.domainlayer.execution.events.NotificationEvent;
import com.ef.engage.domainlayer.execution.events.SyncEnrollmentEvent;
import com.ef.engage.domainlayer.execution.events.SyncProgressEvent;
import com.ef.engage.domainlayer.execution.events.UpdateUserContextEvent;
import com.ef.engage.domainlayer.model.Lesson;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class LessonPresenter extends BasePresenter<ILessonView> {

    protected LessonViewModel lessonViewModel;
    /**
     * Module ids of this lesson, cached by initViewModel; download status events are matched
     * against this list, and it is null again after dispose.
     */
    protected List<Integer> moduleIds;
    protected Lesson currentLesson;
    protected int unitId;
    protected int lessonId;
    
    /**
     * Maps writing activity id to module id
     */
    private Map<Integer,Integer> writingModuleIdMap = new ConcurrentHashMap<>();
    
    /**
     * Maps module id to pending status
     */
    private Map<Integer,ItemPendingStatus> moduleStates = new ConcurrentHashMap<>();
    
    /**
     * Filled in by LessonPresenter$$InjectAdapter.injectMembers, which then also injects the
     * BasePresenter fields.
     */
    @Inject
    protected AbstractEnrollmentSyncHandler enrollmentSyncHandler;

    public LessonPresenter(ILessonView view, Context context, int unitId, int lessonId) {
        super(view, context);
        this.unitId = unitId;
        this.lessonId = lessonId;
    }

    /**
     * The tag is the item id; the view and the download progress service receive the same state so
     * the two stay in step.
     */
    protected void downloadEventStart(int tag) {
        this.getView().updateItemsDownloadStatus(tag, DownloadStates.INITIALISING);
        engageProvider.getDownloadProgressService().addItemDownloadState(tag, DownloadStates.INITIALISING);
    }

    protected void downloadEventCancelled(int tag) {
        this.getView().updateItemsDownloadStatus(tag, DownloadStates.CANCELLED);
        engageProvider.getDownloadProgressService().addItemDownloadState(tag, DownloadStates.CANCELLED);
    }

    /**
     * Resets the item to NOT_DOWNLOADED, then reports the event's error code through processError.
     */
    protected void downloadEventFailed(int tag, int errorCode) {
        this.getView().updateItemsDownloadStatus(tag, DownloadStates.NOT_DOWNLOADED);
        engageProvider.getDownloadProgressService().addItemDownloadState(tag, DownloadStates.NOT_DOWNLOADED);
        processError(getDomainErrors().setErrorCode(errorCode));
    }

    /**
     * Reached for download status -100; the item is marked DOWNLOADING here, and updateViewModel
     * then re-reads the lesson and recomputes every module's download state.
     */
    protected void downloadEventSuccessful(int tag) {
        this.getView().updateItemsDownloadStatus(tag, DownloadStates.DOWNLOADING);
        engageProvider.getDownloadProgressService().addItemDownloadState(tag, DownloadStates.DOWNLOADING);
        updateViewModel();
    }

    public void initViewModel() {
        // Each lookup goes through getActiveLevel, getUnitById and getLessonById, so a unit or
        // lesson lookup that returns null fails here with a NullPointerException.
        currentLesson = getDomainProvider().getActiveLevel().getUnitById(unitId).getLessonById(lessonId);
        lessonViewModel = new LessonViewModel(currentLesson);
        moduleIds = getDomainProvider().getActiveLevel().getUnitById(unitId).getLessonById(lessonId).getModuleIds();

        getView().updateModelData(lessonViewModel);
        updatePendingState();
    }

    public void refreshViewModel() {
        if (lessonViewModel != null)
            getView().updateModelData(lessonViewModel);
    }

    public void updateViewModel() {
        // An existing model keeps its identity and only has its progress replaced from a fresh
        // lesson lookup; otherwise a model is built from the last cached currentLesson.
        if (lessonViewModel != null) {
            currentLesson = getDomainProvider().getActiveLevel().getUnitById(unitId).getLessonById(lessonId);
            lessonViewModel.updateProgress(currentLesson);

        } else {
            lessonViewModel = new LessonViewModel(currentLesson);
        }
        Map<Integer, DownloadStates> status = getDownloadStatus(unitId, lessonId, moduleIds);
        lessonViewModel.setPredownloadCondition(status);
        getView().updateModelData(lessonViewModel);

    }

    /**
     * Sets the pre-downloading item's progress
     *
     * @param moduleId     id of the module to set progress
     * @param downloadState module download state
     */
    private void setProgressIfNeeded(int moduleId, DownloadStates downloadState) {
        // Only DOWNLOADING, CANCELLED and FAILED copy stored progress into the module model and
        // the view; any other state, or a module with no stored progress, leaves the shown
        // progress unchanged.
        switch (downloadState) {
            case DOWNLOADING:
            case CANCELLED:
            case FAILED:
                if (engageProvider.getDownloadProgressService().hasItemProgress(moduleId)) {
                    lessonViewModel.getModuleViewModel(moduleId).setDownloadProgress(engageProvider.getDownloadProgressService().getItemProgress(moduleId));
                    getView().updateDownloadingProgress(moduleId, engageProvider.getDownloadProgressService().getItemProgress(moduleId));
                }
                break;
        }
    }

    /**
     * Asks the download progress service for each module's state, copying any stored progress on
     * the way, and collects id to state. An empty list gives an empty map, and a repeated id keeps
     * its last state. For example ids [5, 7] with states DOWNLOADING and DOWNLOADED give
     * {5=DOWNLOADING, 7=DOWNLOADED}, and only module 5 has its progress copied.
     */
    protected Map<Integer, DownloadStates> getDownloadStatus(int levelId, int unitId, List<Integer> moduleIds) {
        Map<Integer, DownloadStates> downloadList = new HashMap<>();
        for (int moduleId : moduleIds) {
            Map<Integer, DownloadStates> item = new HashMap<>();
            DownloadStates state = engageProvider.getDownloadProgressService().configureItemDownloadStatus(levelId, unitId, moduleId);
            setProgressIfNeeded(moduleId, state);
            item.put(moduleId, state);
            downloadList.putAll(item);
        }

        return downloadList;
    }

    public void resetViewModel() {
    }

    /**
     * Maps a list position to the module id at that position, or -1 when no model exists or the
     * position is past the end; with three modules, position 2 yields the third id and position 3
     * yields -1.
     */
    public int getModuleId(int itemPosition) {
        int moduleId = -1;
        if (lessonViewModel != null) {
            List<ModuleViewModel> moduleViewModels = lessonViewModel.getModuleViewModels();
            if (itemPosition < moduleViewModels.size()) {
                moduleId = moduleViewModels.get(itemPosition).getId();
            }
        }
        return moduleId;
    }

    public void doRefreshProgress() {
        // Fails with NullPointerException if the active level, the unit or the lesson is missing,
        // before any model is touched; lessonViewModel must already exist.
        Preconditions.checkNotNull(getDomainProvider().getActiveLevel());
        Preconditions.checkNotNull(getDomainProvider().getActiveLevel().getUnitById(unitId));
        Preconditions.checkNotNull(getDomainProvider().getActiveLevel().getUnitById(unitId).getLessonById(lessonId));

        currentLesson = getDomainProvider().getActiveLevel().getUnitById(unitId).getLessonById(lessonId);
        lessonViewModel.updateProgress(currentLesson);
        // Uses updateProgressData rather than the full updateModelData used by the other refresh
        // paths.
        getView().updateProgressData(lessonViewModel);
    }

    public void refreshProgress() {
        doRefreshProgress();
    }

    protected void processDownloadCanceled(DownloadStatusEvent downloadStatusEvent) {
        // The event data is a set of module ids as strings; ids outside this lesson are skipped
        // and the rest are marked FAILED. A non-numeric key throws NumberFormatException.
        for (String key : (Set<String>) downloadStatusEvent.getData()) {

            if (moduleIds.contains(Integer.parseInt(key))) {
                getView().setItemsDownloadStatus(Integer.parseInt(key), DownloadStates.FAILED);

            }
        }
    }

    private void updateProgress(int moduleId, int progress)
    {
        // A value of exactly 100 switches the item to DOWNLOADED instead of showing a percentage;
        // any other value, such as 40, is shown as progress.
        if (progress == 100)
        {
            getView().setItemsDownloadStatus(moduleId, DownloadStates.DOWNLOADED);
        }
        else
        {
            getView().updateDownloadingProgress(moduleId, progress);
        }
    }

    protected void processDownloadProgress(DownloadStatusEvent downloadStatusEvent) {
        Map<String, Integer> progressMap = (Map<String, Integer>) downloadStatusEvent.getData();

        boolean shouldRefresh = false;

        for (String key : progressMap.keySet()) {
            int moduleId = Integer.parseInt(key);
            int progress = progressMap.get(key);

            if (moduleIds.contains(moduleId)) {

                Log.v("http>>>", key + " : " + progress);

                updateProgress(moduleId, progressMap.get(key));

                // The view model refresh is deferred to one call after the loop. Example:
                // {"12"=40, "99"=100} with moduleIds [12] shows 40 for module 12, ignores 99 and
                // refreshes once.
                if (!shouldRefresh) {
                    shouldRefresh = true;
                }
            }
        }

        if (shouldRefresh) {
            refreshViewModel();
        }
    }

    /**
     * Same filtering as processDownloadCanceled; the error itself is reported by
     * getDownloadProgressEvent after this returns.
     */
    protected void processDownloadFailure(DownloadStatusEvent downloadStatusEvent) {
        for (String key : (Set<String>) downloadStatusEvent.getData()) {

            if (moduleIds.contains(Integer.parseInt(key))) {
                getView().setItemsDownloadStatus(Integer.parseInt(key), DownloadStates.FAILED);
            }
        }
    }

    @Override
    public void dispose() {
        // With both fields cleared, initViewModel must run again before the download handlers,
        // refresh methods or updatePendingState are used.
        lessonViewModel = null;
        if (moduleIds != null) {
            moduleIds = null;
        }
        super.dispose();
    }

    public void getNotificationEvent(NotificationEvent notificationEvent) {
        // The tag holds the flow id; a null tag is ignored, and only the graduation model update
        // is acted on.
        Integer flow = (Integer) notificationEvent.getTag();
        if (flow != null) {
            switch (FlowConstants.getFlow(flow)) {
                case UPDATE_MODEL_FROM_GRADUATION:
                    processUpdateModelFromGraduationEvent(notificationEvent);
                    break;
                default:
                    break;

            }
        }
    }

    @Override
    public void processSyncEnrollmentEvent(SyncEnrollmentEvent syncEnrollmentEvent) {
        // The base handling runs first; only status -100 then re-reads lesson progress.
        super.processSyncEnrollmentEvent(syncEnrollmentEvent);

        switch (syncEnrollmentEvent.getStatus()) {
            case -100:
                doRefreshProgress();
                break;
            default:
                break;
        }
    }

    @Override
    public void processUpdateUserContextEvent(UpdateUserContextEvent updateUserContextEvent) {
        super.processUpdateUserContextEvent(updateUserContextEvent);
        switch (updateUserContextEvent.getStatus()) {
            case -100:
                doRefreshProgress();
                break;
            default:
                break;
        }
    }

    @Override
    public void processSyncProgressEvent(SyncProgressEvent syncProgressEvent) {
        super.processSyncProgressEvent(syncProgressEvent);

        switch(syncProgressEvent.getStatus()) {
            case -100:
                doRefreshProgress();
                // A -100 sync progress result also recomputes writing pending states, which the
                // other two sync handlers leave as they are.
                updatePendingState();
                break;
            default:
                break;
        }
    }

    private void processUpdateModelFromGraduationEvent(NotificationEvent notificationEvent) {
        refreshProgress();
    }

    public void getDownloadProgressEvent(DownloadStatusEvent downloadStatusEvent) {
        // Events are dropped until the application reports it is initialised. Status -100 routes
        // to progress updates, -110 to cancellation, and -130 to failure plus an error report.
        if (EFDroidApp.get().isInitialised()) {
            switch (downloadStatusEvent.getStatus()) {
                case -100:
                    Log.v("http>>>", "Download progress updating");
                    processDownloadProgress(downloadStatusEvent);
                    break;
                case -110:
                    processDownloadCanceled(downloadStatusEvent);
                    break;
                case -130:
                    processDownloadFailure(downloadStatusEvent);
                    processError(getDomainErrors().setErrorCode(downloadStatusEvent.getErrorCode()));
                    break;
                default:
                    break;
            }
            // Runs for every status once initialised, including unhandled ones.
            getView().refreshView();
        }
    }

    public void getDownloadEvent(DownloadEvent downloadEvent) {
        if (EFDroidApp.get().isInitialised()) {
            Log.v("http>>>", "Received download event.");
            // Events without a tag are ignored. The codes here differ from
            // getDownloadProgressEvent: -110 routes to downloadEventStart and -150 to
            // cancellation.
            Integer tag = (Integer) downloadEvent.getTag();
            if (tag != null) {

                switch (downloadEvent.getStatus()) {
                    case -100:
                        downloadEventSuccessful(tag);
                        break;
                    case -150:
                        downloadEventCancelled(tag);
                        break;
                    case -130:
                        downloadEventFailed(tag, downloadEvent.getErrorCode());
                        break;
                    case -110:
                        downloadEventStart(tag);
                        break;
                    default:
                        break;
                }
            }
        }
    }
    
    private void refreshItemStatus() {
        if(getView() != null) {
            // Passes the shared moduleStates map itself, so the view receives every state recorded
            // so far, not only the latest change.
            getView().updateModuleItemStatus(moduleStates);
        }
    }
    
    /**
     * Collects each module's writing activity ids from filterWritingActivityByFeedback,
     * remembering which module each belongs to. It then looks up their writing records and stores
     * each record's status under its module. Both maps persist across calls and nothing is removed
     * here, so a module keeps its last state until a newer record overwrites it.
     */
    public void updatePendingState() {
        // Throws NullPointerException if initViewModel has not built the model yet.
        Preconditions.checkNotNull(lessonViewModel);
        List<ModuleViewModel> moduleViewModels = lessonViewModel.getModuleViewModels();
        List<Integer> writingActivityIds = new ArrayList<>();
        for (ModuleViewModel moduleViewModel : moduleViewModels) {
            List<Integer> ids = moduleViewModel.filterWritingActivityByFeedback();
            for (int id : ids) {
                writingModuleIdMap.put(id, moduleViewModel.getId());
                writingActivityIds.add(id);

            }
        }
        
        // No progress-service query is made when no module has such an activity.
        if(writingActivityIds.size() > 0) {
            List<WritingRecord> writingRecords = getDomainProvider().getProgressService().getWritingRecords(writingActivityIds);
            for(WritingRecord record : writingRecords) {
                // ConcurrentHashMap rejects null keys and values, so each returned record must
                // belong to an activity id recorded above and its status must map to a non-null
                // ItemPendingStatus. With two writing activities in one module, the record
                // processed last sets that module's state.
                moduleStates.put(writingModuleIdMap.get(record.getActivityId()), ItemPendingStatus.from(record.getStatus()));
                // The view is refreshed once per record, not once after the loop.
                refreshItemStatus();
            }
        }
    }


    @Override
    public void switchLevel(int previousLevelId) {
        // The previous level id is not used; afterSwitchLevel does the work.
        afterSwitchLevel();
    }

    public void handleContentUpdateEvent(ContentUpdateEvent contentUpdateEvent) {
        // The event's contents are not read; any content update triggers the same base handling.
        onHandleContentUpdate();
    }
}
