package com.ef.engage.domainlayer.execution.events.baseclass;

import com.ef.engage.domainlayer.workflow.TaskResult;

/**
 * The Class BaseEvent.
 */
public class BaseEvent implements Cloneable {
    /** Generic event Status SUCCESS. */
    public static final int SUCCESS = -100;
    /** Generic event Status STARTED. */
    public static final int STARTED = -110;
    /** Generic event Status IN_PROGRESS. */
    public static final int IN_PROGRESS = -120;
    /** Generic event Status FAILURE. */
    public static final int FAILURE = -130;
    /** Generic event Status STEP_COMPLETION. */
    public static final int STEP_COMPLETION = -140;
    /** Generic event Status CANCELLED. */
    public static final int CANCELLED = -150;
    /** The error message. */
    protected String errorMessage = ""; // error msg to be set here on failure

    /** The task result. */
    protected TaskResult taskResult;

    /** The tag. */
    protected Object tag;

    /** The error code. */
    protected int errorCode; // (error code)to be set here on failure

    /** The status. */
    protected int status;

    /**
     * Instantiates a new base event.
     */
    public BaseEvent() {
        // The no-argument form leaves status and errorCode at 0, which matches none of the status
        // constants, and errorMessage at its field initialiser.
        super();
    }

    /**
     * Instantiates a new base event.
     * 
     * @param status
     *            the status
     */
    public BaseEvent(int status) {
        super();
        // errorCode stays 0 and errorMessage keeps its initial value. Use the longer constructors
        // or the setters to describe a failure.
        this.status = status;
    }

    /**
     * Instantiates a new base event.
     * 
     * @param status
     *            the status
     * @param errorCode
     *            the error code
     */
    public BaseEvent(int status, int errorCode) {
        super();
        this.status = status;
        this.errorCode = errorCode;
    }

    /**
     * Instantiates a new base event.
     * 
     * @param status
     *            the status
     * @param errorCode
     *            the error code
     * @param errorMessage
     *            the error message
     */
    public BaseEvent(int status, int errorCode, String errorMessage) {
        super();
        this.status = status;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * Sets the tag.
     * 
     * @param data
     *            the data
     * @return the base event
     */
    public BaseEvent setTag(Object data) {
        // The setters return this so calls can be chained, e.g. new
        // BaseEvent(FAILURE).setErrorCode(code).setErrorMessage(msg).
        tag = data;
        return this;
    }

    /**
     * Gets the tag.
     * 
     * @return the tag
     */
    public Object getTag() {
        return tag;
    }

    /**
     * Sets the task result.
     * 
     * @param taskResult
     *            the task result
     * @return the base event
     */
    public BaseEvent setTaskResult(TaskResult taskResult) {
        this.taskResult = taskResult;
        return this;
    }

    /**
     * Gets the task result.
     * 
     * @return the task result
     */
    public TaskResult getTaskResult() {
        return taskResult;
    }

    /**
     * Gets the error code.
     * 
     * @return the error code
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Sets the error code.
     * 
     * @param errorCode
     *            the error code
     * @return the base event
     */
    public BaseEvent setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    /**
     * Gets the error message.
     * 
     * @return the error message
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Sets the error message.
     *
     * @param errorMessage
     *            the error message
     * @return the base event
     */
    public BaseEvent setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    /**
     * Gets the status.
     * 
     * @return the status
     */
    public int getStatus() {
        return status;
    }

    /**
     * Sets the status.
     * 
     * @param status
     *            the status
     * @return the base event
     */
    public BaseEvent setStatus(int status) {
        this.status = status;
        return this;
    }

    /**
     * Clone event.
     *
     * @return the base event
     */
    public BaseEvent cloneEvent() {
        BaseEvent clone = null;
        try {
            // Object.clone makes a shallow copy. The clone shares the same tag, taskResult and
            // errorMessage references, so a change to the tagged object through one event shows
            // through the other.
            clone = (BaseEvent) super.clone();
        } catch (CloneNotSupportedException e) {
            // BaseEvent implements Cloneable, so Object.clone does not throw here for this class
            // or its subclasses. The catch only satisfies the checked exception; if it ran, null
            // would be returned.
            e.printStackTrace();
        }
        return clone;
    }
}
