/*
 * Runs the classroom sync task as a single-task asynchronous flow: init passes it the whole flow
 * data, tags it, queues it and returns the flow.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Flow for syncing classroom records
 */
public class SyncClassroomsFlow extends Flow{

    @Inject
    @Named("syncClassrooms")
    Task syncClassroomsTask;

    @Override
    public Flow init() {
        syncClassroomsTask.initWithData(getData());
        syncClassroomsTask.setTag(TaskConstants.SYNC_CLASSROOMS_TASK.getTaskId());
        addTask(syncClassroomsTask);
        return this;
    }

    /**
     * The task field is filled by the domain graph here, so it is set before init reads it.
     */
    public SyncClassroomsFlow(){
        DomainProvider.getDomainGraph().inject(this);
        setMode(MODES.MODE_ASYNC);
    }
}
