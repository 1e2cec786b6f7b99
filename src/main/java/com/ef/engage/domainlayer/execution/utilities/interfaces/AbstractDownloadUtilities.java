/*
 * Declares a download service built around batched tasks, each keyed by a string id and carrying
 * an insertion-ordered LinkedHashSet of file entries. Progress goes to registered ProgressCallback
 * listeners. Setup goes through init with an Android Context, and other calls query, prioritise or
 * cancel tasks, check files against the DownloadCache, and translate download error codes into
 * domain error codes.
 */
package com.ef.engage.domainlayer.execution.utilities.interfaces;

import android.content.Context;

import java.util.LinkedHashSet;

import unnamed.DownloadCache;
import unnamed.ProgressCallback;

public interface AbstractDownloadUtilities {
    void registerDownloadListener(ProgressCallback progressCallback);
    void deregisterDownloadListener(ProgressCallback progressCallback);
    boolean hasOngoingTask(String taskId);
    boolean addBatchedTask(String taskId, LinkedHashSet<String> files);
    void prioritizeBatchedTask(String taskId, LinkedHashSet<String> files);
    DownloadCache getDownloadCache();
    int downloadError2DomainError(int downloadError);
    void cancelAllTasks();
    void cancelDownloadTask(String taskId);
    void init(Context context);
    boolean haveAllFilesDownloaded(LinkedHashSet<String> files);
    void addMonitorForDownloadContent(String contentId, LinkedHashSet<String> files);
    void removeMonitorForDownloadContent(String contentId);
}
