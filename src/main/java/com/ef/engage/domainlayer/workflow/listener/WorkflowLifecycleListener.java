/*
 * Opposite direction to IWorkflowListener: these calls go from the executor into the flow.
 */
package com.ef.engage.domainlayer.workflow.listener;

/**
 * Lets the executor control a Flow: ask it to cancel, or tell it that it has finished so it can
 * reset.
 */
public interface WorkflowLifecycleListener {

    void onReceiveCancel();

    void onFinish();
}
