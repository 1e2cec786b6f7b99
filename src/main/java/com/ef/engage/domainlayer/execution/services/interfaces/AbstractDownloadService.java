/*
 * Declares the download operations: access to a download cache, per-batch monitors over URL sets,
 * checks for ongoing tasks and completed files, unit and module downloads, progress listener
 * registration and cancellation. Batch and consumer ids are strings, and URL sets are
 * insertion-ordered LinkedHashSet values.
 */
package com.ef.engage.domainlayer.execution.services.interfaces;

import com.ef.engage.domainlayer.workflow.FlowResult;

import java.util.LinkedHashSet;

import unnamed.DownloadCache;
import unnamed.ProgressCallback;

public interface AbstractDownloadService {

    DownloadCache getDownloadCache();

    /**
     * A monitor is registered under a batch id and removed with the same id through
     * removeMonitorForDownloadContent.
     */
    void addMonitorForDownloadContent(String batchId, final LinkedHashSet<String> urls);

    void removeMonitorForDownloadContent(String batchId );

    boolean hasOngoingTask(String consumerTag);

    boolean haveAllFilesDownloaded(final LinkedHashSet<String> urls);

    void downloadUnitContent(final int unitId);

    void downloadModuleContent(final int unitId, final int levelId, final int moduleId, FlowResult flowResult);

    void registerDownloadListener(ProgressCallback callback);

    void deregisterDownloadListener(ProgressCallback callback);

    void cancelAllTasks();

    /**
     * Translates a numeric download error code into the domain's own integer error code.
     */
    int downloadError2DomainError(final int code);

}
