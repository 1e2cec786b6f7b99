/*
 * Asynchronous flow that updates the user context and then registers progress submission,
 * enrollment sync and progress sync tasks. The instance initializer injects all four task fields
 * from the domain graph, so init can configure them. init adds the context task first and the
 * others after it in the order listed, each tagged with its TaskConstants id.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class UpdateUserContextFlow extends Flow {

    @Inject
    @Named("submitProgress")
    Task submitProgressTask;

    @Inject
    @Named("updateContext")
    Task updateUserContextTask;

    @Inject
    @Named("syncEnrollment")
    Task syncEnrollmentTask;

    @Inject
    @Named("syncProgress")
    Task syncProgressTask;

    {
        DomainProvider.getDomainGraph().inject(this);
        setMode(MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        // Only the context task is given data, the constant true, and it gets it before it is
        // tagged and added.
        updateUserContextTask.initWithData(true);
        updateUserContextTask.setTag(TaskConstants.UPDATE_USER_CONTEXT_TASK.getTaskId());
        addTask(updateUserContextTask);

        submitProgressTask.setTag(TaskConstants.SUBMIT_PROGRESS_TASK.getTaskId());
        addTask(submitProgressTask);

        syncEnrollmentTask.setTag(TaskConstants.SYNC_ENROLLMENT_TASK.getTaskId());
        addTask(syncEnrollmentTask);

        syncProgressTask.setTag(TaskConstants.SYNC_PROGRESS_TASK.getTaskId());
        addTask(syncProgressTask);

        return this;
    }
}
