/*
 * Extends the load-level flow with a classroom-initialising task for the corporate case. After the
 * parent's init it writes a "type" array holding "cp20" into the flow data and then hands that
 * data to the added task.
 */
package com.ef.core.engage.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.execution.flows.LoadLevelFlow;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class CorporateLoadLevelFlow extends LoadLevelFlow {

    @Inject
    @Named("initClassrooms")
    protected Task initClassroomsTask;

    @Override
    public Flow init() {
        super.init();

        // Corporate specific
        getData().put("type", new String[]{"cp20"});

        // Runs after the put above, so the data the task receives carries the "cp20" type; the
        // field is protected, so subclasses can reach it.
        initClassroomsTask.initWithData(getData());
        initClassroomsTask.setTag(TaskConstants.INIT_CLASSROOMS_TASK.getTaskId());
        addTask(initClassroomsTask);
        return this;
    }

}
