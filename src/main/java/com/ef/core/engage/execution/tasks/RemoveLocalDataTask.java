/*
 * Removes local data for a list of unit ids as a workflow task. It asks the download progress
 * utilities to clear all download cache info and blocks the calling thread until the callback
 * answers. Only on success does it delete local progress and report success. A callback error or
 * an interrupt while waiting is reported as a failure.
 */
package com.ef.core.engage.execution.tasks;

import com.ef.core.engage.execution.utilities.interfaces.AbstractDownloadProgressUtilities;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUserUtilities;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.inject.Inject;

import unnamed.ResultCallback;

public class RemoveLocalDataTask extends Task<List<Integer>, Void> {
    @Inject AbstractEngageUserUtilities engageUserUtilities;
    @Inject AbstractDownloadProgressUtilities downloadProgressUtilities;

    public RemoveLocalDataTask() {
        super();
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(final TaskExecutionListener taskExecutionListener) {
        List<Integer> unitIds = getInitData();

        // A latch with a count of one lets the synchronous execute wait for either onSuccess or
        // onError; onStart does not count down.
        final CountDownLatch latch = new CountDownLatch(1);
        final Result result = new Result();
        downloadProgressUtilities.clearAllDownloadCacheInfo(unitIds, new ResultCallback<Boolean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Boolean data) {
                result.succeed = true;
                latch.countDown();
            }

            @Override
            public void onError(String message) {
                result.succeed = false;
                latch.countDown();
            }
        });
        try {
            // await has no timeout, so execute returns only after one of the two callbacks fires
            // or the thread is interrupted.
            latch.await();
        } catch (InterruptedException e) {
            result.succeed = false;
            e.printStackTrace();
        }
        // For example, onError or an interrupt leaves succeed false, so deleteLocalProgress is
        // skipped and the failure is reported.
        if (result.succeed) {
            engageUserUtilities.deleteLocalProgress();
            taskExecutionListener.onTaskExecutedSuccessfully(getTaskResult());
        } else {
            taskExecutionListener.onTaskExecutionFailed(getTaskResult());
        }
    }

    /**
     * Mutable holder so the anonymous callback can record an outcome that the enclosing method
     * reads after await.
     */
    class Result {
        boolean succeed;
    }
}
