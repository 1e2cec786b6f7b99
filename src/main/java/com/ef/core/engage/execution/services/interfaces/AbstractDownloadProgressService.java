/*
 * Declares a contract for tracking download states and download progress for single items and for
 * groups, keyed by integer ids. It also covers saving, rebuilding and clearing that cached
 * information. Most state-changing methods return a DownloadStates value, so callers can see the
 * resulting state. Clearing all cache info returns nothing and reports its outcome through a
 * ResultCallback.
 */
package com.ef.core.engage.execution.services.interfaces;

import com.ef.engage.domainlayer.execution.constants.DownloadStates;
import com.ef.engage.domainlayer.execution.events.DownloadStatusEvent;

import java.util.LinkedHashSet;
import java.util.List;

import unnamed.ResultCallback;

public interface AbstractDownloadProgressService {

    DownloadStates updateStatesOfItem(final int itemID, final DownloadStates states);

    DownloadStates getNonMonitoredGroupStatus(final int groupID);

    DownloadStates configureGroupDownloadStatus(final int groupId);

    DownloadStates configureItemDownloadStatus(final int groupId, final int unitId, final int itemId);

    DownloadStates updateGroupDownloadStatus(final int groupId, final DownloadStates newStates);

    DownloadStates preupdateDownloadStatus(final int groupId, final DownloadStates newStates);

    DownloadStates addProgressListener(final int groupId, final LinkedHashSet<String> groupItems, final DownloadStates status);

    void storeDownloadStateAndProgress();

    /**
     * Progress and monitored checks return boxed types, so the language allows implementations to
     * return null.
     */
    Boolean hasItemProgress(final int itemId);

    Integer getItemProgress(final int itemId);

    Boolean hasItemMonitored(final int itemId);

    DownloadStates getItemDownloadState(final int itemId);

    void addItemDownloadState(final int itemId, final DownloadStates states);

    void clearCachedDownloadProgress(List<Integer> unitIds);

    void initPredownloadManager(int unitId);

    void processDownloadStatusEvent(DownloadStatusEvent downloadStatusEvent);

    void updateProgressSPContent();

    void updateStateSPContent();

    boolean isAllModuleDownloadedInUnit(int unitId);

    void clearAllDownloadCacheInfo(List<Integer> unitIds, ResultCallback<Boolean> resultCallback);
}
