/*
 * Subclasses implement onSuccess and onError; the status and data setters only record state, and
 * hasData reports whether the recorded data is non-null.
 */
package com.ef.engage.domainlayer.workflow;

/**
 * Optional result callback attached to one run of a {@link Flow}. It is called on the pool thread
 * when the flow finishes, or at its first failure.
 */
public abstract class FlowResult {

    private boolean status;
    private Object data;

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * False both before setData is called and after setData(null).
     */
    public boolean hasData() {
        return data != null;
    }

    /**
     * Called when the flow has finished successfully, with the data of the final task.
     */
    public abstract void onSuccess(Object data);

    /**
     * Called when a task of the flow has failed, with its error code.
     */
    public abstract void onError(int errorCode);
}
