/*
 * Loads the activities for a request map through the courseware utilities. The returned data-pack
 * ids, together with the result's tag as lesson id, become the result data for a following
 * DownloadContentTask. Failures are mapped from the load's error code to task error codes.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class LoadActivitiesTask extends Task<Map<String, Integer>, DownloadContentTask.InitData>
{
	@Inject
	protected AbstractCoursewareUtilities coursewareUtilities;

    public LoadActivitiesTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

	@Override
	public void execute(TaskExecutionListener listener)
	{
		Preconditions.checkArgument(listener!=null);

		// Missing init data fails at once with 30011, without calling the utilities.
		if (!hasInitData())
			listener.onTaskExecutionFailed(getTaskResult().setError(30011));
		else
		{
			Map<String, Integer> requestData = getInitData();

			DataLoadedResult<List<Integer>> result = coursewareUtilities.loadActivities(requestData);

			// Failure codes 403, -110, -112 and -111 map to 10002, 10001, 10004 and 10005;
			// anything else gives 20005.
			if (result.isSuccessful())
			{
				List<Integer> dataPackIds = result.getData();

				// A successful load that returns no ids fails with 20005, the same code as an
				// unrecognised error.
				if (dataPackIds==null || dataPackIds.isEmpty())
					listener.onTaskExecutionFailed(getTaskResult().setError(20005));
				else
				{
					// The integer tag becomes the string lesson id; for example, tag 42 gives
					// "42".
					String lessonId = Integer.toString(result.getTag());
					getTaskResult().setData(new DownloadContentTask.InitData(lessonId, dataPackIds));

					// force the next task to be always triggered
					feedNextTaskWithData(true);
					listener.onTaskExecutedSuccessfully(getTaskResult());
				}
			}
			else if (result.getErrorCode() == 403)
				listener.onTaskExecutionFailed(getTaskResult().setError(10002));
			else if (result.getErrorCode() == -110)
				listener.onTaskExecutionFailed(getTaskResult().setError(10001));
			else if (result.getErrorCode() == -112)
				listener.onTaskExecutionFailed(getTaskResult().setError(10004));
			else if (result.getErrorCode() == -111)
				listener.onTaskExecutionFailed(getTaskResult().setError(10005));
			else
				listener.onTaskExecutionFailed(getTaskResult().setError(20005));
		}
	}
}
