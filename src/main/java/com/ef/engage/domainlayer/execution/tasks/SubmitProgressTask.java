/*
 * Submits progress through the progress utilities and tells the listener whether it worked. A
 * failure arrives as a ServiceException, whose code selects the task error code that is reported.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

import unnamed.ServiceException;

public class SubmitProgressTask extends Task{

	@Inject
	AbstractProgressUtilities progressUtilities;

	public SubmitProgressTask() {
		DomainProvider.getDomainGraph().inject(this);
	}
	
	@Override
	protected void execute(TaskExecutionListener listener) {
		Preconditions.checkArgument(listener != null);
		
		try {
			// Takes no arguments, so the task's init data plays no part here.
			progressUtilities.submitProgress();
			
			listener.onTaskExecutedSuccessfully(getTaskResult());
		} catch (ServiceException ex) {
			// Only ServiceException is caught; any other exception leaves execute without the
			// listener being told.
			ex.printStackTrace();
			int errorCode = ex.getCode();
			// For example, 403 gives 10002, both 400 and 500 give 20020, and a code not listed,
			// such as 404, falls through to 20017.
			if(errorCode == 403)
			    listener.onTaskExecutionFailed(getTaskResult().setError(10002));
			else if(errorCode == -20)
			    listener.onTaskExecutionFailed(getTaskResult().setError(20018));
			else if(errorCode == 500 || errorCode == 400){
				listener.onTaskExecutionFailed(getTaskResult().setError(20020));
			}
			else if(errorCode == -112)
			    listener.onTaskExecutionFailed(getTaskResult().setError(20019));
			else
			    listener.onTaskExecutionFailed(getTaskResult().setError(20017));
		}
	}
}
