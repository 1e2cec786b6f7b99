/*
 * Asynchronous flow of two tasks, submit progress then sync progress, each tagged with its
 * TaskConstants id and added in that order; unlike SyncEnrollmentFlow, it has no enrollment sync.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class SyncProgressFlow extends Flow {

    @Inject
    @Named("syncProgress")
    Task syncProgressTask;

    @Inject
    @Named("submitProgress")
    Task submitProgressTask;

    {
        // The fields must be injected here, before init, which dereferences both.
        DomainProvider.getDomainGraph().inject(this);
        setMode(MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {

        submitProgressTask.setTag(TaskConstants.SUBMIT_PROGRESS_TASK.getTaskId());
        addTask(submitProgressTask);

        syncProgressTask.setTag(TaskConstants.SYNC_PROGRESS_TASK.getTaskId());
        addTask(syncProgressTask);

        return this;
    }
}
