/*
 * Takes a set of download URLs from the init data map and checks whether all of them are already
 * downloaded. If they are, it returns the set as task data. If not, it queues them as a batch
 * under the given download id. Both paths report success to the listener, and only missing init
 * data fails, with code 30008.
 */
package com.ef.engage.domainlayer.execution.tasks;

import android.util.Log;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractDownloadUtilities;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.LinkedHashSet;
import java.util.Map;

import javax.inject.Inject;

public class PrioritizeContentTask extends Task {

    @Inject
    protected AbstractDownloadUtilities downloadUtilities;
    /**
     * This set belongs to the task instance and is never cleared, so running execute again on the
     * same task adds new URLs to the old ones.
     */
    private final LinkedHashSet<String> downloadContents = new LinkedHashSet<>();

    public PrioritizeContentTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    public void execute(TaskExecutionListener listener) {
        Preconditions.checkArgument(listener != null);
        if (!hasInitData()) {
            listener.onTaskExecutionFailed(getTaskResult().setError(30008));
        } else {
            Map<String, Object> initData = (Map<String, Object>) getInitData();
            // "downloadUrls" must be a LinkedHashSet, which keeps the order of the URLs and drops
            // duplicates.
            downloadContents.addAll((LinkedHashSet<String>) initData.get("downloadUrls"));
            // When every URL is already present, the task finishes at once and returns the URL set
            // as its data.
            if (downloadUtilities.haveAllFilesDownloaded(downloadContents)) {
                // all the files are already downloaded, so nothing is queued
                Log.d("Download Info", ">>> urls cache hit, task cancelled: urls " + downloadContents.toString());
                getTaskResult().setData(downloadContents);
                listener.onTaskExecutedSuccessfully(getTaskResult());
            } else {
                // Put this task into the download batch
                Log.d("Download Info", ">>> urls prioritized in queue" + downloadContents.toString());
                // "downloadId" must be an Integer; it is turned into a string to key the batch,
                // for example 42 becomes "42".
                String id = Integer.toString((Integer) initData.get("downloadId"));
                downloadUtilities.addBatchedTask(id, downloadContents);
                // Success here means the batch was queued, not that the files have been
                // downloaded.
                listener.onTaskExecutedSuccessfully(getTaskResult());
            }
        }
    }
}
