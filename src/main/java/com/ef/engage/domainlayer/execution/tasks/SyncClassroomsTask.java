/*
 * Syncs the classrooms of the types named in the init data and reports the result. Without init
 * data the task fails with 30011; a ServiceException's code is passed through unchanged as the
 * task error.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;

import java.util.Map;

import javax.inject.Inject;

import unnamed.ServiceException;

public class SyncClassroomsTask extends Task {

	@Inject
	protected AbstractCoursewareUtilities coursewareUtilities;

	public SyncClassroomsTask() {
		DomainProvider.getDomainGraph().inject(this);
	}

	@Override
	protected void execute(TaskExecutionListener listener) {
		if(hasInitData()){
			try {
				// Init data must be a map whose "type" entry is a String array; if the entry is
				// missing, null is passed on.
				final String[] type = (String[]) ((Map) getInitData()).get("type");
				coursewareUtilities.syncClassrooms(type);
				listener.onTaskExecutedSuccessfully(getTaskResult());
			}catch (ServiceException e){
				e.printStackTrace();
				listener.onTaskExecutionFailed(getTaskResult().setError(e.getCode()));
			}
		}else{
			listener.onTaskExecutionFailed(getTaskResult().setError(30011));
		}
	}

}
