/*
 * Tracks the download state and progress of units and modules by id in a DownloadCacheHelper, and
 * turns download service callbacks into state changes. init registers a listener that wraps
 * progress, cancel and error callbacks as DownloadStatusEvents with codes -100, -110 and -130 and
 * passes them to processDownloadStatusEvent. That method updates the cache, reports results to
 * ActionDispatcher and posts the event on the domain bus. The configure methods recompute unit and
 * module status from the cache, ongoing tasks, flows and files on disk, and store the result.
 * Nothing reaches disk until storeDownloadStateAndProgress or an update...SPContent method runs.
 */
package com.ef.core.engage.execution.utilities;

import android.util.Log;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.execution.utilities.interfaces.AbstractDownloadProgressUtilities;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;
import com.ef.engage.domainlayer.execution.events.DownloadStatusEvent;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractDownloadService;
import com.ef.engage.domainlayer.model.Lesson;
import com.ef.engage.domainlayer.model.Module;
import com.ef.engage.domainlayer.providers.BaseProvider;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ActionDispatcher;
import unnamed.ProgressCallback;
import unnamed.ResultCallback;

public class DownloadProgressUtilities
        extends BaseProvider
        implements AbstractDownloadProgressUtilities {
    protected AbstractDownloadService downloadService;
    protected AbstractEngageUtilities engageUtilities;

    /**
     * Created in init, so every cache-backed method needs init to have run, and
     * initPredownloadManager after it to load stored data.
     */
    private DownloadCacheHelper downloadCacheHelper;
    private ProgressCallback taggedDownloadListener;

    @Override
    public void init(AbstractDownloadService downloadService,
                     AbstractEngageUtilities engageUtilities) {
        this.downloadService = downloadService;
        this.engageUtilities = engageUtilities;
        // Each callback passes item ids as strings, the same keys given to
        // addMonitorForDownloadContent as String.valueOf(itemId).
        taggedDownloadListener = new ProgressCallback() {
            @Override
            public void onProgress(Map<String, Integer> progress) {
                processDownloadStatusEvent(new DownloadStatusEvent(-100, progress));
            }

            @Override
            public void onCancelled(Set<String> sequences) {
                processDownloadStatusEvent(new DownloadStatusEvent(-110, sequences));
            }

            @Override
            public void onError(int errorCode, Set<String> sequences) {
                // The service's own error code is mapped to a domain error, which travels with the
                // event.
                int domainError = DownloadProgressUtilities.this.downloadService.downloadError2DomainError(errorCode);
                processDownloadStatusEvent(new DownloadStatusEvent(-130, sequences, domainError));
            }
        };
        downloadService.registerDownloadListener(taggedDownloadListener);
        downloadCacheHelper = new DownloadCacheHelper(DomainProvider.getContext());
    }

    public DownloadProgressUtilities() {
        DomainProvider.getDomainGraph().inject(this);
    }

    // status codes: -100 downloading, -110 cancelled, -130 failed
    private static int getDownloadStatus(int DownloadStatusEventCode, int progress) {
        // Example: (-100, 100) gives DOWNLOADED, (-100, 40) gives DOWNLOADING, and any code not
        // listed gives UNKNOWN_STATE.
        switch (DownloadStatusEventCode) {
            case -110:
                return DownloadStates.CANCELLED.getStateId();
            case -130:
                return DownloadStates.FAILED.getStateId();
            case -100:
                return progress == 100 ? DownloadStates.DOWNLOADED.getStateId() : DownloadStates.DOWNLOADING.getStateId();
            default:
                return DownloadStates.UNKNOWN_STATE.getStateId();
        }
    }

    @Override
    public void processDownloadStatusEvent(DownloadStatusEvent event) {
        Object data = event.getData();
        Map<String, Integer> progresses = null;
        Set<String> filenames = null;

        // Only progress events carry a map of id to percent; cancel and error events carry just
        // the id set, so progresses stays null and each item's progress is recorded as 0.
        if (event.getStatus() == -100) {
            progresses = (Map<String, Integer>) data;
            filenames = progresses.keySet();
        } else {
            filenames = (Set<String>) data;
        }
        for (String filename : filenames) {
            int activityId;
            int progress;

            // The value is unboxed, so a null entry in the map throws NullPointerException.
            progress = progresses == null ? 0 : progresses.get(filename);
            // A key that is not numeric throws NumberFormatException and stops the rest of the
            // batch.
            activityId = Integer.parseInt(filename);
            // An item already DOWNLOADED stops being monitored, and late events cannot overwrite
            // its state or progress.
            if (getItemDownloadState(activityId) == DownloadStates.DOWNLOADED) {
                Log.v("http>>>", filename + " listener removed");
                downloadService.removeMonitorForDownloadContent(filename);
                continue;
            }

            int status = getDownloadStatus(event.getStatus(), progress);

            // Progress and state change in memory only; they are saved by
            // storeDownloadStateAndProgress.
            setItemProgress(activityId, progress);
            setItemState(activityId, status);

            // Cancelled or failed
            if (status == DownloadStates.CANCELLED.getStateId() || status == DownloadStates.FAILED.getStateId()) {
                downloadService.removeMonitorForDownloadContent(filename);
                // Cancelled and failed are both reported as an unsuccessful result.
                ActionDispatcher.notifyDownloadResult(activityId, false);
            }

            // All Download of the current activity is completed
            if (event.getStatus() == -100 &&
                    progress == 100) {
                // Progress 100 also maps to DOWNLOADED above, so later events for this id are
                // skipped by the check at the top of the loop.
                ActionDispatcher.notifyDownloadResult(activityId, true);
            }
        }

        try {
            // The whole event is posted even if every item was skipped; an error while posting is
            // only logged.
            domainListener.postBusEvent(event);
        } catch (Exception e) {
            Log.e("Download>>>", e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void initPredownloadManager(int cacheTag) {
        downloadCacheHelper.init(cacheTag);
    }

    @Override
    public void updateStateSPContent() {
        downloadCacheHelper.updateCacheStates();
    }

    @Override
    public void updateProgressSPContent() {
        downloadCacheHelper.updateCacheProgress();
    }

    @Override
    public void clearAllDownloadCacheInfo(List<Integer> progressTags,
                                          ResultCallback<Boolean> callback) {
        // Both arguments are checked before anything is cleared, so a null argument throws
        // NullPointerException and nothing changes.
        Preconditions.checkNotNull(progressTags);
        Preconditions.checkNotNull(callback);

        downloadCacheHelper.clearCache(progressTags);
        // The callback receives the result of clearing the download service's file cache, which
        // runs after the preference files are emptied.
        downloadService.getDownloadCache().clear(callback);
    }

    @Override
    public void clearCachedDownloadProgress(List<Integer> progressTags) {
        downloadCacheHelper.clearCache(progressTags);
    }

    @Override
    public Boolean hasItemProgress(final int moduleId) {
        return downloadCacheHelper.hasItemProgress(moduleId);
    }

    @Override
    public Boolean hasItemMonitored(final int moduleId) {
        return downloadCacheHelper.hasItemMonitored(moduleId);
    }

    @Override
    public void addItemDownloadState(int itemId, DownloadStates downloadState) {
        setItemState(itemId, downloadState.getStateId());
    }

    @Override
    public DownloadStates getItemDownloadState(int activityId) {
        return downloadCacheHelper.getItemDownloadState(activityId);
    }

    private void setItemState(int activityId, int stateId) {
        downloadCacheHelper.setItemState(activityId, stateId);
    }

    private synchronized void setItemProgress(int activityId, int progress) {
        downloadCacheHelper.setItemProgress(activityId, progress);
    }

    @Override
    public synchronized Integer getItemProgress(int activityId) {
        return downloadCacheHelper.getItemProgress(activityId);
    }

    @Override
    public void storeDownloadStateAndProgress() {
        // save download state and progress to shared preferences
        updateStateSPContent();

        updateProgressSPContent();
    }

    @Override
    public boolean isAllModuleDownloadedInUnit(final int unitId) {
        // Returns false at the first module that is untracked or not DOWNLOADED; a unit with no
        // modules returns true.
        for (Lesson lesson : EFDroidApp.get().getDomainProvider().getActiveLevel().getUnitById(unitId).getLessons()) {
            for (Module module : lesson.getModules()) {
                int moduleId = module.getModuleId();
                if (!hasItemMonitored(moduleId) || getItemDownloadState(moduleId) != DownloadStates.DOWNLOADED)
                    return false;
            }
        }
        return true;
    }

    @Override
    public DownloadStates updateGroupDownloadStatus(final int itemId, DownloadStates downloadState) {
        // For DOWNLOADING or CANCELLED, the resource files of every activity in the unit are
        // monitored again under the unit id, and the state becomes DOWNLOADED only if the stored
        // progress is 100; any other state becomes DOWNLOADED when every module is downloaded.
        if (downloadState == DownloadStates.DOWNLOADING || downloadState == DownloadStates.CANCELLED) {
            ArrayList<Integer> finalActivityIds = new ArrayList<>();
            for (Lesson lesson : EFDroidApp.get().getDomainProvider().getActiveLevel().getUnitById(itemId).getLessons()) {
                for (Module module : lesson.getModules()) {
                    finalActivityIds.addAll(module.getActivityIds());
                }
            }
            // The LinkedHashSet drops URLs shared by several activities and keeps the order in
            // which they were read.
            LinkedHashSet<String> filenames = new LinkedHashSet<>();
            for (String filename : engageUtilities.getContentReaderImpl().readResourceUrls(finalActivityIds)) {
                filenames.add(filename);
            }
            EFDroidApp.get().getDomainProvider().getDownloadService().addMonitorForDownloadContent(String.valueOf(itemId), filenames);

            if (getItemProgress(itemId) == 100) {
                downloadState = DownloadStates.DOWNLOADED;
            }
        } else {
            if (isAllModuleDownloadedInUnit(itemId)) {
                downloadState = DownloadStates.DOWNLOADED;
            }
        }

        // The result is stored whether or not it changed, so the unit counts as monitored
        // afterwards.
        addItemDownloadState(itemId, downloadState);

        return downloadState;
    }

    @Override
    public DownloadStates configureItemDownloadStatus(final int unitId, final int lessonId, final int itemId) {

        // The unit status is the starting point, the module's cached state may override it, and
        // for a loaded module the files on disk decide. Example: unit DOWNLOADING, module cached
        // DOWNLOADED, then a missing file turns it into NOT_DOWNLOADED and adds monitoring.
        DownloadStates configuredUnitDownloadStatus = configureGroupDownloadStatus(unitId);

        if (hasItemMonitored(itemId)) {
            configuredUnitDownloadStatus = updateStatesOfItem(itemId, configuredUnitDownloadStatus);
        }

        final Module item =
                EFDroidApp.get().getDomainProvider().getActiveLevel().getUnitById(unitId)
                        .getLessonById(lessonId).getModuleById(itemId);

        if (item.getIsLoaded()) {
            LinkedHashSet<String> filenames = new LinkedHashSet<>();
            for (String filename : engageUtilities.getContentReaderImpl().readResourceUrls(item.getActivityIds())) {
                filenames.add(filename);
            }
            configuredUnitDownloadStatus = addProgressListener(itemId, filenames, configuredUnitDownloadStatus);
            // Only loaded modules have their computed state stored; the state returned for an
            // unloaded module is not saved.
            addItemDownloadState(itemId, configuredUnitDownloadStatus);
            Log.v("http>>>", "The item id: " + itemId + " loaded with the size of " + filenames.size() + " with the status of " + configuredUnitDownloadStatus);
        } else {
            if (EFDroidApp.get().getDomainProvider().hasFlow(itemId)) {
                configuredUnitDownloadStatus = DownloadStates.INITIALISING;
            }
        }

        return configuredUnitDownloadStatus;
    }

    @Override
    public DownloadStates addProgressListener(final int itemId,
                                              final LinkedHashSet<String> filenames,
                                              DownloadStates configuredUnitDownloadStatus) {

        // An empty file set counts as downloaded, because there is nothing to fetch.
        if (!filenames.isEmpty()) {

            // check if resource is downloaded
            if (EFDroidApp.get().getDomainProvider().getDownloadService().haveAllFilesDownloaded(filenames)) {
                configuredUnitDownloadStatus = DownloadStates.DOWNLOADED;
            } else {
                // files are missing, so the item cannot count as downloaded
                if (configuredUnitDownloadStatus == DownloadStates.DOWNLOADED) {
                    configuredUnitDownloadStatus = DownloadStates.NOT_DOWNLOADED;
                }

                // Monitoring is added only when files are missing; its callbacks then come back
                // here as events keyed by this item id.
                EFDroidApp.get().getDomainProvider().getDownloadService().addMonitorForDownloadContent(String.valueOf(itemId), filenames);
            }
        } else {
            configuredUnitDownloadStatus = DownloadStates.DOWNLOADED;
        }

        return configuredUnitDownloadStatus;
    }

    @Override
    public DownloadStates getNonMonitoredGroupStatus(final int itemId) {
        return EFDroidApp.get().getDomainProvider().hasFlow(itemId) ?
                DownloadStates.INITIALISING :
                DownloadStates.NOT_DOWNLOADED;
    }

    @Override
    public DownloadStates preupdateDownloadStatus(final int itemId, DownloadStates status) {
        // Checks run in order of priority: an ongoing task gives DOWNLOADING, then a flow gives
        // INITIALISING, and only then is a stale cached state corrected. Example: cached
        // DOWNLOADING with no task gives DOWNLOADED at progress 100 and CANCELLED at progress 60.
        if (EFDroidApp.get().getDomainProvider().getDownloadService().hasOngoingTask(Integer.toString(itemId))) {
            status = DownloadStates.DOWNLOADING;

        } else if (EFDroidApp.get().getDomainProvider().hasFlow(itemId)) {
            status = DownloadStates.INITIALISING;

        } else if (status == DownloadStates.INITIALISING) {
            // if a module has lost its flow, then its status cannot be INITIALISING,
            // so it should be set to non-download state
            status = DownloadStates.NOT_DOWNLOADED;

        } else if (status == DownloadStates.DOWNLOADING) {

            // no ongoing task: a full progress means the download finished
            if (getItemProgress(itemId) == 100) {
                status = DownloadStates.DOWNLOADED;

            } else {
                // an interrupted download is treated as cancelled
                status = DownloadStates.CANCELLED;
            }
        } else if (status == DownloadStates.FAILED) {

            // a failed download without an ongoing task is treated as cancelled
            status = DownloadStates.CANCELLED;
        }

        return status;
    }

    @Override
    public DownloadStates configureGroupDownloadStatus(final int itemId) {

        // A unit with no stored state gets its status from its flow; a stored state is corrected
        // by preupdateDownloadStatus. Either result is stored, so the unit is monitored from the
        // first call on.
        DownloadStates status = null;

        if (!hasItemMonitored(itemId)) {
            status = getNonMonitoredGroupStatus(itemId);
        } else {
            status = preupdateDownloadStatus(itemId, getItemDownloadState(itemId));
        }

        addItemDownloadState(itemId, status);
        Log.v("http>>>", "The unit " + itemId + " has been configured as " + status);

        return status;
    }

    @Override
    public DownloadStates updateStatesOfItem(final int itemId, DownloadStates status) {

        // A cached DOWNLOADED state beats the passed status, an ongoing task forces DOWNLOADING,
        // and otherwise the passed status is returned unchanged.
        if (getItemDownloadState(itemId) == DownloadStates.DOWNLOADED) {
            status = getItemDownloadState(itemId);
        } else if (EFDroidApp.get().getDomainProvider().getDownloadService().hasOngoingTask(Integer.toString(itemId))) {
            status = DownloadStates.DOWNLOADING;
        }

        return status;
    }
}
