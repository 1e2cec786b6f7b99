/*
 * Loads writing status for the list passed as init data through progressUtilities and reports it
 * to the listener. On success the loaded data becomes the task result's data; on failure the
 * loader's error code is mapped to a task error.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.List;

import javax.inject.Inject;

public class WritingStatusTask extends Task {
    @Inject protected AbstractProgressUtilities progressUtilities;

    public WritingStatusTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override protected void execute(final TaskExecutionListener listener) {
        Preconditions.checkArgument(listener != null);
        List writingProgressDataList = (List) getInitData();
        DataLoadedResult progressDataLoadedResult = progressUtilities.loadWritingStatus(writingProgressDataList);

        if (progressDataLoadedResult.isSuccessful()) {
            getTaskResult().setData(progressDataLoadedResult.getData());
            listener.onTaskExecutedSuccessfully(getTaskResult());
        } else {
            // 403 maps to 10002, as in UpdateUserContextTask. -111 maps to 10005 and any other
            // code to 20021, so the loader's own code is never passed on.
            if (progressDataLoadedResult.getErrorCode() == 403) {
                listener.onTaskExecutionFailed(getTaskResult().setError(10002));
            } else if (progressDataLoadedResult.getErrorCode() == -111) {
                listener.onTaskExecutionFailed(getTaskResult().setError(10005));
            } else {
                listener.onTaskExecutionFailed(getTaskResult().setError(20021));
            }
        }
    }
}
