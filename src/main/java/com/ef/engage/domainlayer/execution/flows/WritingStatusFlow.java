/*
 * Asynchronous flow holding a single writing-status task, injected from the domain graph in the
 * instance initializer. init passes the flow's data entry under activityIds to that task
 * unchanged, then tags and adds it, so the data must be set before init.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class WritingStatusFlow extends Flow {

    @Inject
    @Named("writingStatus")
    Task writingStatus;

    {
        DomainProvider.getDomainGraph().inject(this);
        setMode(MODES.MODE_ASYNC);
    }
    @Override
    public Flow init() {

        writingStatus.initWithData(getData().get("activityIds"));
        writingStatus.setTag(TaskConstants.WRITING_STATUS_TASK.getTaskId());
        addTask(writingStatus);

        return this;
    }
}
