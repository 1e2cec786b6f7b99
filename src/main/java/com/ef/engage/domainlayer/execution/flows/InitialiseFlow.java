/*
 * Flow run asynchronously that adds four tasks in this order: set supported languages, initialise
 * static blurbs, check the logged-in user and update the user context.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * The Class InitialiseFlow.
 */
public class InitialiseFlow extends Flow {

	/** The support languages task. */
	@Inject
	@Named("supportLanguages")
	Task supportLanguagesTask;

	/** The check loggedin user task. */
	@Inject
	@Named("prelogin")
	Task checkLoggedinUserTask;

	/** The update user context task. */
	@Inject
	@Named("updateContext")
	Task updateUserContextTask;

	/** The init static blurb task. */
	@Inject
	@Named("initStaticBlurb")
	Task initStaticBlurbTask;

	/**
	 * Instantiates a new initialise flow.
	 */
	public InitialiseFlow() {
		DomainProvider.getDomainGraph().inject(this);
		setMode(MODES.MODE_ASYNC);
	}

	@Override
	public Flow init() {
		// The languages and staticBlurbList entries of the flow data feed the first two tasks. The
		// logged-in user check takes no data.
		supportLanguagesTask.initWithData(getData().get("languages"));
		supportLanguagesTask.setTag(TaskConstants.SET_SUPPORT_LANGUAGES.getTaskId());
		addTask(supportLanguagesTask);

		initStaticBlurbTask.initWithData(getData().get("staticBlurbList"));
		initStaticBlurbTask.setTag(TaskConstants.INIT_STATIC_BLURB_TASK.getTaskId());
		addTask(initStaticBlurbTask);

		checkLoggedinUserTask.setTag(TaskConstants.CHECK_LOGGED_IN_USER_TASK.getTaskId());
		addTask(checkLoggedinUserTask);

		// The update-context task is always given the fixed value false here rather than anything
		// from the flow data.
		updateUserContextTask.initWithData(false);
		updateUserContextTask.setTag(TaskConstants.UPDATE_USER_CONTEXT_TASK.getTaskId());
		addTask(updateUserContextTask);

		return this;
	}
}
