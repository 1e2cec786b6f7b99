/*
 * Flow run asynchronously that switches to another level. It loads the level, syncs the enrollment
 * for the same level id, then loads progress, and init adds the three tasks in that order.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * The Class ChangeLevelFlow.
 */
public class ChangeLevelFlow extends Flow {

    /** The load level task. */
    @Inject
    @Named("loadLevel")
    Task loadLevelTask;

    /** The load progress task. */
    @Inject
    @Named("loadProgress")
    Task loadProgressTask;

    /** The sync enrollment task. */
    @Inject
    @Named("syncEnrollment")
    Task syncEnrollmentTask;

    /**
     * Instantiates a new change level flow.
     */
    public ChangeLevelFlow() {
        DomainProvider.getDomainGraph().inject(this);
        setMode(MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        // The level task and the enrollment task both read the same levelId entry, so a new level
        // id reaches each of them.
        loadLevelTask.initWithData(getData().get("levelId"));
        loadLevelTask.setTag(TaskConstants.LOAD_LEVEL_TASK.getTaskId());
        addTask(loadLevelTask);

        syncEnrollmentTask.initWithData(getData().get("levelId"));
        syncEnrollmentTask.setTag(TaskConstants.PERSIST_ENROLLMENT_TASK.getTaskId());
        addTask(syncEnrollmentTask);

        // The progress task gets no data of its own; it is only tagged and added after the other
        // two.
        loadProgressTask.setTag(TaskConstants.LOAD_PROGRESS_TASK.getTaskId());
        addTask(loadProgressTask);

        return this;
    }
}
