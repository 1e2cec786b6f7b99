/*
 * Declares the contract for tracking downloads. It keeps a DownloadStates value and a progress
 * value per int id and derives group status from item status. It also applies incoming
 * DownloadStatusEvent values, stores state and progress, and clears cached progress for a list of
 * ids. init takes the download service and the engage utilities.
 */
package com.ef.core.engage.execution.utilities.interfaces;

import com.ef.engage.domainlayer.execution.constants.DownloadStates;
import com.ef.engage.domainlayer.execution.events.DownloadStatusEvent;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractDownloadService;

import java.util.LinkedHashSet;
import java.util.List;

import unnamed.ResultCallback;

public interface AbstractDownloadProgressUtilities {
    void init(AbstractDownloadService abstractDownloadService, AbstractEngageUtilities engageUtilities);

    void initPredownloadManager(int levelId);

    DownloadStates getNonMonitoredGroupStatus(int itemId);

    /**
     * Item status is set up from unit, lesson and group ids together.
     */
    DownloadStates configureItemDownloadStatus(int unitId, int lessonId, int groupId);

    Integer getItemProgress(int id);

    DownloadStates configureGroupDownloadStatus(int itemId);

    Boolean hasItemMonitored(int id);

    /**
     * Both update methods take a current DownloadStates value and return the resulting one.
     */
    DownloadStates updateGroupDownloadStatus(int itemId, DownloadStates armStatus);

    boolean isAllModuleDownloadedInUnit(int unitId);

    DownloadStates getItemDownloadState(int id);

    DownloadStates preupdateDownloadStatus(int itemId, DownloadStates armCounter);

    void storeDownloadStateAndProgress();

    void processDownloadStatusEvent(DownloadStatusEvent downloadStatusEvent);

    void addItemDownloadState(int deliverableId, DownloadStates state);

    void updateProgressSPContent();

    void updateStateSPContent();

    Boolean hasItemProgress(int id);

    void clearCachedDownloadProgress(List<Integer> enrollmentIdList);

    /**
     * Reports completion through the ResultCallback instead of a return value.
     */
    void clearAllDownloadCacheInfo(List<Integer> enrollmentIdList, final ResultCallback<Boolean> resultCallback);

    /**
     * Takes the item's URLs as an ordered set together with a starting state, and returns a state.
     */
    DownloadStates addProgressListener(int id, LinkedHashSet<String> urlLinkedHashSet, DownloadStates state);

    DownloadStates updateStatesOfItem(int itemId, DownloadStates state);
}
