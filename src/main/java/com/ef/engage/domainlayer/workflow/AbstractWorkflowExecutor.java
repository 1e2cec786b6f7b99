/*
 * Declares a runner for Flow objects keyed by their integer id. execute starts a flow, with or
 * without an EventListener, and both overloads may throw the not-initialised or lifecycle
 * exception. The other methods check for a flow, cancel one or all flows, and replace or remove a
 * flow's listener.
 */
package com.ef.engage.domainlayer.workflow;

import com.ef.engage.domainlayer.workflow.exceptions.WorkflowLifecycleException;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowNotInitialisedException;
import com.ef.engage.domainlayer.workflow.listener.EventListener;

public interface AbstractWorkflowExecutor {

    void execute(Flow flow) throws WorkflowNotInitialisedException,  WorkflowLifecycleException;

    void execute(Flow flow, EventListener workflowListener) throws WorkflowNotInitialisedException, WorkflowLifecycleException;

    boolean hasFlow(final int flowId);

    void cancelFlow(int flowId) throws WorkflowLifecycleException;

    void cancelAllFlows();

    void replaceListener(int flowId, EventListener workflowListener);

    void removeListener(int flowId);
}
