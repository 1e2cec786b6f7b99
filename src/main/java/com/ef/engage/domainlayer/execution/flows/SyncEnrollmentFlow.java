/*
 * Asynchronous flow that registers three tasks, submitting progress, syncing enrollment and
 * syncing progress, each tagged with its TaskConstants id. The instance initializer injects the
 * task fields from the domain graph, and init then tags and adds them, so init relies on that
 * injection having set every field.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class SyncEnrollmentFlow  extends Flow{

    @Inject
    @Named("syncProgress")
    Task syncProgressTask;

    @Inject

    @Named("syncEnrollment")
    Task syncEnrollmentTask;

    @Inject
    @Named("submitProgress")
    Task submitProgressTask;

    {
        // Runs after Flow's constructor, so the fields are set before any caller can reach init.
        DomainProvider.getDomainGraph().inject(this);
        setMode(MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {

        submitProgressTask.setTag(TaskConstants.SUBMIT_PROGRESS_TASK.getTaskId());
        addTask(submitProgressTask);

        syncEnrollmentTask.setTag(TaskConstants.SYNC_ENROLLMENT_TASK.getTaskId());
        addTask(syncEnrollmentTask);

        syncProgressTask.setTag(TaskConstants.SYNC_PROGRESS_TASK.getTaskId());
        addTask(syncProgressTask);

        return this;
    }
}
