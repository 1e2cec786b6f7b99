/*
 * Mirrors EventListener stage for stage, from start through progress and step completion to
 * success, cancel or error, but each call carries the flow id rather than an event tag.
 */
package com.ef.engage.domainlayer.workflow.listener;

import com.ef.engage.domainlayer.workflow.TaskResult;

/**
 * Callbacks from a Flow to the executor that runs it, keyed by the unique id the executor gave the
 * flow.
 */
public interface IWorkflowListener {

    void onFlowExecutionStart(int flowId);

    void onFlowExecutedSuccessfully(int flowId, TaskResult result);

    void onFlowExecutionCancelled(int flowId);

    void onFlowExecutedInProgress(int flowId, int progress);

    void onFlowStepCompleted(int flowId, TaskResult result);

    void onFlowExecutedWithError(int flowId, TaskResult result);
}
