/*
 * Flow run asynchronously that loads one level, taken from the levelId entry of the flow data, and
 * then its progress. Unlike ChangeLevelFlow, it adds no enrollment sync task.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * The Class LoadLevelFlow.
 */
public class LoadLevelFlow extends Flow {

    /** The load level task. */
    @Inject
    @Named("loadLevel")
    Task loadLevelTask;

    /** The load progress task. */
    @Inject
    @Named("loadProgress")
    Task loadProgressTask;

    /**
     * Instantiates a new load level flow.
     */
    public LoadLevelFlow() {
        DomainProvider.getDomainGraph().inject(this);
        setMode(MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {

        loadLevelTask.initWithData(getData().get("levelId"));
        loadLevelTask.setTag(TaskConstants.LOAD_LEVEL_TASK.getTaskId());
        addTask(loadLevelTask);

        // The progress task is only tagged and added, with no data of its own, after the level
        // task in the flow's task list.
        loadProgressTask.setTag(TaskConstants.LOAD_PROGRESS_TASK.getTaskId());
        addTask(loadProgressTask);

        return this;
    }
}
