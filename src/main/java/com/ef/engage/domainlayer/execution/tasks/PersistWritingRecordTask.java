/*
 * Takes an activity id and a list of answers from a map passed as init data, passes them to
 * progressUtilities.addWritingRecord and reports success.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class PersistWritingRecordTask extends Task {

    @Inject
    protected AbstractProgressUtilities progressUtilities;

    public PersistWritingRecordTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener listener) {
        Preconditions.checkArgument(listener != null);
        // The map must hold an Integer under "activityId"; if that key is missing, unboxing throws
        // NullPointerException.
        Map<String, Object> initData = (Map<String, Object>) getInitData();
        int activityId = (Integer) initData.get("activityId");
        // "answers" is passed on as a raw List without checking its contents.
        List answers = (List) initData.get("answers");
        progressUtilities.addWritingRecord(activityId, answers);
        // Success is reported as soon as addWritingRecord returns.
        listener.onTaskExecutedSuccessfully(getTaskResult());
    }
}
