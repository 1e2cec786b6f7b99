/*
 * Runs the enrolment sync workflow under the fixed sync-enrolment flow id, with the listener set
 * to raise a sync enrolment event for that id.
 */
package com.ef.engage.domainlayer.execution.services;

import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.execution.events.SyncEnrollmentEvent;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractEnrolmentService;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.BaseProvider;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowLifecycleException;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowNotInitialisedException;

import dagger.Lazy;

import javax.inject.Inject;
import javax.inject.Named;

public class EnrollmentService extends BaseProvider implements
		AbstractEnrolmentService {

	/**
	 * Lazy from the injection library, so the flow is built on the first get and each later get
	 * returns that same instance.
	 */
	@Inject @Named("syncEnrollmentFlow") protected Lazy<Flow> syncEnrollmentFlow;

	@Inject User user;

	public EnrollmentService() {
		DomainProvider.getDomainGraph().inject(this);
	}

	@Override
	public void syncEnrollment()
	{
			// The tag set here and the flow initialised below are the same object because the lazy
			// flow is cached. Failures are only printed, so the listener hears nothing.
			syncEnrollmentFlow.get().setTag(FlowConstants.SYNC_ENROLMENT.getFlowId());
			try {
				workflowProvider.execute(syncEnrollmentFlow.get().init(), domainListener
						.setEventForTag(FlowConstants.SYNC_ENROLMENT.getFlowId(), new SyncEnrollmentEvent()));
			} catch (WorkflowNotInitialisedException e) {
				e.printStackTrace();
			} catch (WorkflowLifecycleException e) {
				e.printStackTrace();
			}
	}
}
