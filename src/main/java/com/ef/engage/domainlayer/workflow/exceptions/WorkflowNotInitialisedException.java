/*
 * Checked exception that WorkflowExecutor throws when a flow cannot start: no listener, already
 * running, no preset result, or an unsupported or undefined mode.
 */
package com.ef.engage.domainlayer.workflow.exceptions;

public class WorkflowNotInitialisedException extends Exception {

    public WorkflowNotInitialisedException(String detailMessage) {
        super(detailMessage);
    }

    public WorkflowNotInitialisedException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public WorkflowNotInitialisedException(Throwable throwable) {
        super(throwable);
    }
}
