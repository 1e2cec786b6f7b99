/*
 * Flow in async mode that clears local data with one task and then loads progress with a second.
 * The constructor injects both tasks through the domain graph, and init tags them and adds them in
 * that order.
 */
package com.ef.core.engage.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Flow.MODES;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class RemoveLocalDataFlow extends Flow{

    @Inject
    @Named("removeLocalData")
    Task removeLocalData;
    public static final String REMOVE_LOCAL_DATA = "removeLocalData";

    //Load Progress after remove the local data
    @Inject
    @Named("loadProgressTask")
    Task loadProgressTask;

    @Override
    public Flow init() {
        // Only the value stored under the removeLocalData key is passed to the task, not the whole
        // data map.
        removeLocalData.initWithData(getData().get(REMOVE_LOCAL_DATA));
        removeLocalData.setTag(-1200);
        addTask(removeLocalData);
        loadProgressTask.setTag(TaskConstants.LOAD_PROGRESS_TASK.getTaskId());
        addTask(loadProgressTask);
        return this;
    }

    public RemoveLocalDataFlow() {
        DomainProvider.getDomainGraph().inject(this);
        setMode(MODES.MODE_ASYNC);

    }
}
