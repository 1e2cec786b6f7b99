/*
 * Builds a one-task asynchronous flow that loads a static blurb: the constructor fills the
 * injected task from the domain graph and sets the mode, then init hands the task the value stored
 * under blurbfile, tags it and queues it.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * We can chain tasks and write it here.
 */
public class LoadLocalBlurbFlow extends Flow{

    @Inject
    @Named("initStaticBlurb")
    Task initStaticBlurbTask;

    @Override
    public Flow init() {
        // Only the blurbfile entry of the flow data reaches the task, not the whole data.
        initStaticBlurbTask.initWithData(getData().get("blurbfile"));
        initStaticBlurbTask.setTag(TaskConstants.INIT_STATIC_BLURB_TASK.getTaskId());
        addTask(initStaticBlurbTask);
        return this;
    }

    public LoadLocalBlurbFlow(){
        DomainProvider.getDomainGraph().inject(this);
        setMode(MODES.MODE_ASYNC);
    }
}
