/*
 * Resolves the activity ids in the task's init data into resource URLs through the injected
 * courseware, and stores them as the task result. If every URL is already downloaded it registers
 * a monitor under the init data's tag and succeeds at once. Otherwise it queues the URLs as a
 * batched download under that tag and succeeds or fails according to whether queuing was accepted.
 * feedNextTaskWithData(true) is called after the result data is set and before either branch runs.
 */
package com.ef.engage.domainlayer.execution.tasks;

import android.util.Log;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractDownloadUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.TaskResult;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

import javax.inject.Inject;

/**
 * Typed so that init data is an InitData holding a tag and activity ids, and result data is a
 * collection of URL strings.
 */
public class DownloadContentTask extends Task<DownloadContentTask.InitData, Collection<String>> {

    @Inject
    protected AbstractDownloadUtilities downloadUtilities;

    @Inject
    protected Courseware courseware;

    public DownloadContentTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    public void execute(TaskExecutionListener listener) {

        Preconditions.checkArgument(listener != null);

        // Missing init data fails with 30008 before any URL is resolved.
        if( !hasInitData() ){
            listener.onTaskExecutionFailed(getTaskResult().setError(30008));
        } else {
            List<Integer> tmpList = getInitData().activityIds;
            // The set keeps resources in the provider's order and drops repeats, so ids that
            // resolve to ["a", "b", "a"] give the set ["a", "b"].
            LinkedHashSet<String> urls = new LinkedHashSet<>();
            for( String url : courseware.getContentResourceProvider().getResources(tmpList) )
                urls.add(url);

            // The same tag is used for the monitor on a cache hit and for the batched task on a
            // miss.
            String consumerTag = getInitData().tag;
            TaskResult<Collection<String>> res = getTaskResult();
            // The URL set becomes the result data before the branch, so the listener receives it
            // on success and on the failure below.
            res.setData(urls);

            //forward the result to next task
            feedNextTaskWithData(true);

            //check if all urls required for this unit has been downloaded
            if (downloadUtilities.haveAllFilesDownloaded(urls)) {
                // On a cache hit nothing is queued and only a monitor is added; on a miss the set
                // goes to addBatchedTask, and a false return fails the task with 10001.
                Log.d("Download Info>>>", ">>> urls cache hit, task cancelled: urls " + urls.toString());
                downloadUtilities.addMonitorForDownloadContent(consumerTag,urls);
                listener.onTaskExecutedSuccessfully(res);
            } else {
                //delegate to the DownloadUtilities
                Log.d("Download Info>>>", ">>> urls added to queue for ID: " + consumerTag);
                //add the urls to the batched task queue
                if( downloadUtilities.addBatchedTask(consumerTag,urls) )
                    listener.onTaskExecutedSuccessfully(res);
                else
                    listener.onTaskExecutionFailed(res.setError(10001));
            }
        }
    }

    /**
     * Carries the consumer tag and the activity ids whose resources the task resolves.
     */
    public static class InitData {

        final String tag;
        final List<Integer> activityIds;

        /**
         * Stores both references as given, so later changes to the caller's list show through
         * activityIds.
         */
        public InitData( final String tag , final List<Integer> activityIds){
            this.tag = tag;
            this.activityIds = activityIds;
        }

    }
}
