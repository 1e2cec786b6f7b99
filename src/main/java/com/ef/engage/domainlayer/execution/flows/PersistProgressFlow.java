/*
 * Runs the persist-progress task as a single-task flow in synchronous mode. init passes only the
 * progressItems entry of the flow data to the task, tags it, queues it and returns the flow so
 * calls can be chained.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Flow for persisting progress records
 */
public class PersistProgressFlow extends Flow{

    @Inject
    @Named("persistProgress")
    Task persistProgressTask;

    @Override
    public Flow init() {
        persistProgressTask.initWithData(getData().get("progressItems"));
        persistProgressTask.setTag(TaskConstants.PERSIST_PROGRESS_TASK.getTaskId());
        addTask(persistProgressTask);
        return this;
    }

    public PersistProgressFlow(){
        DomainProvider.getDomainGraph().inject(this);
        setMode(MODES.MODE_SYNC);
    }

}
