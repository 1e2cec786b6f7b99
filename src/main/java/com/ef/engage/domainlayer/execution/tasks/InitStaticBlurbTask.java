/*
 * Loads the static blurbs for the level-group ids given as init data, in the user's current
 * language or the default one. On success it notifies listeners that blurbs were updated and
 * reports success; otherwise it maps the load's error code to a task error.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.model.Language;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.List;

import javax.inject.Inject;

public class InitStaticBlurbTask extends Task
{
	@Inject
	protected User user;
	@Inject
	protected AbstractLocalizationUtilities localizationUtilities;


    public InitStaticBlurbTask() {
        DomainProvider.getDomainGraph().inject(this);
    }


    @Override
	protected void execute(TaskExecutionListener listener)
	{
		// A null listener throws IllegalArgumentException before any work is done.
		Preconditions.checkArgument(listener!=null);

        // Init data is not checked for presence here, so a null list is passed straight to
        // setStaticBlurbIdList.
        List<Integer> levelGroupIds = (List<Integer>) getInitData();
		Language language = user.getCurrentLanguage();
		if (language == null)
			language = localizationUtilities.getDefaultLanguage();
		// The id list is stored on the utilities before initStaticBlurbs runs.
		localizationUtilities.setStaticBlurbIdList(levelGroupIds);
		DataLoadedResult dataLoadedResult = localizationUtilities.initStaticBlurbs(language);
		// Result codes 403, -111 and -110 map to task errors 10002, 10005 and 10001; any other
		// failure gives 20008.
		if (dataLoadedResult.isSuccessful())
		{
			localizationUtilities.notifyBlurbUpdated(language);
			listener.onTaskExecutedSuccessfully(getTaskResult());
		}
		else if (dataLoadedResult.getErrorCode() == 403)
			listener.onTaskExecutionFailed(getTaskResult().setError(10002));
		else if (dataLoadedResult.getErrorCode() == -111)
			listener.onTaskExecutionFailed(getTaskResult().setError(10005));
		else if (dataLoadedResult.getErrorCode() == -110)
			listener.onTaskExecutionFailed(getTaskResult().setError(10001));
		else
			listener.onTaskExecutionFailed(getTaskResult().setError(20008));
	}
}
