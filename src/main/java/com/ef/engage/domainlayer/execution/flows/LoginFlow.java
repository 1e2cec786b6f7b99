/*
 * Defines an asynchronous login flow of two tasks: init gives the authentication task the whole
 * flow data, tags both tasks, queues authentication ahead of context loading, and returns the flow
 * so the call can be chained.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class LoginFlow extends Flow{

    @Inject
    @Named("authentication")
    Task authenticateUserTask;

    @Inject
    @Named("loadContext")
    Task loadUserContextTask;

    @Override
    public Flow init() {
        authenticateUserTask.initWithData(getData());
        authenticateUserTask.setTag(TaskConstants.AUTHENTICATE_USER_TASK.getTaskId());
        addTask(authenticateUserTask);
        // This task gets no initWithData call here; it is only tagged and queued after the
        // authentication task.
        loadUserContextTask.setTag(TaskConstants.LOAD_USER_CONTEXT_TASK.getTaskId());
        addTask(loadUserContextTask);
        return this;
    }

    public LoginFlow(){
        DomainProvider.getDomainGraph().inject(this);
        setMode(MODES.MODE_ASYNC);
    }
}
