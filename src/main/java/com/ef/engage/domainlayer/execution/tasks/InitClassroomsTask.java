/*
 * Initializes classrooms through the injected courseware utilities, using the "type" string array
 * from the task's init data, and reports the outcome to the listener. A ServiceException becomes a
 * task error that carries the exception's own code.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;

import java.util.Map;

import javax.inject.Inject;

import unnamed.ServiceException;

public class InitClassroomsTask extends Task
{
	@Inject
	protected AbstractCoursewareUtilities coursewareUtilities;

	public InitClassroomsTask()
	{
		DomainProvider.getDomainGraph().inject(this);
	}

	@Override
	protected void execute(TaskExecutionListener listener)
	{
		if (!hasInitData())
			listener.onTaskExecutionFailed(getTaskResult().setError(30011));
		else
		{
			try
			{
				// The init data must be a Map keyed by strings; if the "type" key is missing, null
				// is passed on to initClassrooms.
				String[] classTypes = ((Map<String, String[]>) getInitData()).get("type");
				coursewareUtilities.initClassrooms(classTypes);
				listener.onTaskExecutedSuccessfully(getTaskResult());
			}
			catch (ServiceException e)
			{
				e.printStackTrace();
				listener.onTaskExecutionFailed(getTaskResult().setError(e.getCode()));
			}
		}
	}
}
