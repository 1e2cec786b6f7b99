/*
 * Extends the progress sync flow with a classroom-sync task for the corporate case. After
 * super.init, it adds a "type" array holding "cp20" to the flow data and then initialises and
 * appends the classroom-sync task.
 */
package com.ef.core.engage.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.execution.flows.SyncProgressFlow;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class CorporateSyncProgressFlow extends SyncProgressFlow {

    @Inject
    @Named("syncClassrooms")
    Task syncClassroomsTask;

    @Override
    public Flow init() {
        super.init();

        // Corporate specific
        getData().put("type", new String[]{"cp20"});

        // Ordered after the put, so the task's data carries the type entry; the tag comes from
        // TaskConstants.SYNC_CLASSROOMS_TASK.
        syncClassroomsTask.initWithData(getData());
        syncClassroomsTask.setTag(TaskConstants.SYNC_CLASSROOMS_TASK.getTaskId());
        addTask(syncClassroomsTask);

        return this;
    }

}
