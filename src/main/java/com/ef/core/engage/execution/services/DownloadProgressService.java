/*
 * Exposes the AbstractDownloadProgressService operations by forwarding each call, with its
 * arguments unchanged, to a single AbstractDownloadProgressUtilities object and returning whatever
 * that object returns. The constructor first injects the three fields from the domain graph and
 * then initialises the utilities with the download service and the engage utilities. Every method
 * therefore depends on that set-up having finished. The service keeps no fields beyond these three
 * injected collaborators.
 */
package com.ef.core.engage.execution.services;

import com.ef.core.engage.execution.services.interfaces.AbstractDownloadProgressService;
import com.ef.core.engage.execution.utilities.interfaces.AbstractDownloadProgressUtilities;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;
import com.ef.engage.domainlayer.execution.events.DownloadStatusEvent;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractDownloadService;
import com.ef.engage.domainlayer.providers.DomainProvider;

import java.util.LinkedHashSet;
import java.util.List;

import javax.inject.Inject;

import unnamed.ResultCallback;

/**
 * This service manages Download Progress Utility
 */
public class DownloadProgressService implements AbstractDownloadProgressService
{
    /**
     * Package-private, unlike the other two fields; every public method goes through this object.
     */
    @Inject
    AbstractDownloadProgressUtilities downloadProgressUtilities;
    @Inject
    protected AbstractDownloadService downloadService;
    @Inject
    protected AbstractEngageUtilities engageUtilities;

    public DownloadProgressService()
    {
        // This must run first. The fields are null until the domain graph fills them, and the next
        // line dereferences downloadProgressUtilities.
        DomainProvider.getDomainGraph().inject(this);
        // Hands the utilities the two collaborators they work with. The service itself never uses
        // downloadService or engageUtilities again.
        downloadProgressUtilities.init(downloadService, engageUtilities);
    }

    @Override
    public void initPredownloadManager(int levelId)
    {
        downloadProgressUtilities.initPredownloadManager(levelId);
    }

    @Override
    public void processDownloadStatusEvent(DownloadStatusEvent event)
    {
        downloadProgressUtilities.processDownloadStatusEvent(event);
    }

    @Override
    public void updateStateSPContent()
    {
        downloadProgressUtilities.updateStateSPContent();
    }

    @Override
    public void updateProgressSPContent()
    {
        downloadProgressUtilities.updateProgressSPContent();
    }

    /**
     * The outcome comes back through resultCallback, which is passed on unchanged, rather than as
     * a return value.
     */
    @Override
    public void clearAllDownloadCacheInfo(List<Integer> itemIds, ResultCallback<Boolean> resultCallback)
    {
        downloadProgressUtilities.clearAllDownloadCacheInfo(itemIds, resultCallback);
    }

    /**
     * Unlike clearAllDownloadCacheInfo, this variant takes no callback and returns nothing, so
     * completion is not reported to the caller.
     */
    @Override
    public void clearCachedDownloadProgress(List<Integer> itemIds)
    {
        downloadProgressUtilities.clearCachedDownloadProgress(itemIds);
    }

    @Override
    public Boolean hasItemProgress(int itemId)
    {
        return downloadProgressUtilities.hasItemProgress(itemId);
    }

    @Override
    public Boolean hasItemMonitored(int itemId)
    {
        return downloadProgressUtilities.hasItemMonitored(itemId);
    }

    @Override
    public void addItemDownloadState(int itemId, DownloadStates downloadState)
    {
        downloadProgressUtilities.addItemDownloadState(itemId, downloadState);
    }

    @Override
    public DownloadStates getItemDownloadState(int itemId)
    {
        return downloadProgressUtilities.getItemDownloadState(itemId);
    }

    @Override
    public Integer getItemProgress(int itemId)
    {
        return downloadProgressUtilities.getItemProgress(itemId);
    }

    @Override
    public void storeDownloadStateAndProgress()
    {
        downloadProgressUtilities.storeDownloadStateAndProgress();
    }

    @Override
    public boolean isAllModuleDownloadedInUnit(int unitId)
    {
        return downloadProgressUtilities.isAllModuleDownloadedInUnit(unitId);
    }

    /**
     * The method keeps nothing of the returned state, so callers that need it must use the return
     * value.
     */
    @Override
    public DownloadStates updateGroupDownloadStatus(int groupId, DownloadStates downloadState)
    {
        return downloadProgressUtilities.updateGroupDownloadStatus(groupId, downloadState);
    }

    @Override
    public DownloadStates configureItemDownloadStatus(int itemId, int groupId, int unitId)
    {
        return downloadProgressUtilities.configureItemDownloadStatus(itemId, groupId, unitId);
    }

    /**
     * The resources come as a LinkedHashSet, so the utilities receive the resource names in
     * insertion order.
     */
    @Override
    public DownloadStates addProgressListener(int itemId, LinkedHashSet<String> resources, DownloadStates states)
    {
        return downloadProgressUtilities.addProgressListener(itemId, resources, states);
    }

    @Override
    public DownloadStates getNonMonitoredGroupStatus(int unitId)
    {
        return downloadProgressUtilities.getNonMonitoredGroupStatus(unitId);
    }

    @Override
    public DownloadStates preupdateDownloadStatus(int itemId, DownloadStates downloadState)
    {
        return downloadProgressUtilities.preupdateDownloadStatus(itemId, downloadState);
    }

    @Override
    public DownloadStates configureGroupDownloadStatus(int unitId)
    {
        return downloadProgressUtilities.configureGroupDownloadStatus(unitId);
    }

    @Override
    public DownloadStates updateStatesOfItem(int itemId, DownloadStates status)
    {
        return downloadProgressUtilities.updateStatesOfItem(itemId, status);
    }
}
