/*
 * Flow that runs the parent's user-context update and then adds a classroom sync task that
 * receives the same data map.
 */
package com.ef.core.engage.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.execution.flows.UpdateUserContextFlow;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class CorporateUpdateUserContextFlow extends UpdateUserContextFlow {

    @Inject
    @Named("syncClassrooms")
    Task syncClassroomsTask;

    @Override
    public Flow init(){

        // super.init runs first, so the type entry and the classroom sync task are added after
        // whatever the parent sets up.
        super.init();
        getData().put("type",new String[]{"cp20"});

        syncClassroomsTask.initWithData(getData());
        syncClassroomsTask.setTag(TaskConstants.SYNC_CLASSROOMS_TASK.getTaskId());
        addTask(syncClassroomsTask);
        return this;
    }
}
