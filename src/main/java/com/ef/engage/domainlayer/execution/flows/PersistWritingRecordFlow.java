/*
 * Runs the writing-record persistence task as a single-task synchronous flow; init hands the task
 * the whole flow data, tags it, queues it and returns the flow.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Flow to persist writing records
 */
public class PersistWritingRecordFlow extends Flow{

    @Inject
    @Named("persistWritingRecord")
    Task persistWritingRecordTask;

    @Override
    public Flow init() {
        persistWritingRecordTask.initWithData(getData());
        persistWritingRecordTask.setTag(TaskConstants.PERSIST_WRITING_RECORD_TASK.getTaskId());
        addTask(persistWritingRecordTask);
        return this;
    }

    public PersistWritingRecordFlow(){
        DomainProvider.getDomainGraph().inject(this);
        // Synchronous mode is set right after injection, so the flow is configured before any
        // caller runs init.
        setMode(MODES.MODE_SYNC);
    }
}
