/*
 * Wraps the prioritize task as a single-task asynchronous flow: the constructor pulls the task
 * from the domain graph, and init tags it, passes it the whole flow data, queues it and returns
 * the flow.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class ModulePrioritizeFlow extends Flow {

    @Inject
    @Named("prioritizeTask")
    Task prioritizeTask;

    @Override
    public Flow init() {
        prioritizeTask.setTag(TaskConstants.PRIORITIZE_CONTENT_TASK.getTaskId());
        prioritizeTask.initWithData(getData());
        addTask(prioritizeTask);
        return this;
    }

    public ModulePrioritizeFlow() {
        DomainProvider.getDomainGraph().inject(this);
        setMode(MODES.MODE_ASYNC);
    }
}
