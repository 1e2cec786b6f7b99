package com.ef.engage.domainlayer.workflow.exceptions;

/**
 * Exception thrown when an operation on a Flow is not valid in its current
 * lifecycle state, such as cancelling a Flow that does not exist.
 */
public class WorkflowLifecycleException extends Exception {
	
    public WorkflowLifecycleException(String detailMessage) {
        super(detailMessage);
    }

    public WorkflowLifecycleException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public WorkflowLifecycleException(Throwable throwable) {
        super(throwable);
    }
}
