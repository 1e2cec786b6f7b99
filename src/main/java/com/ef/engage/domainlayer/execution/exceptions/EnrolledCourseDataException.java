package com.ef.engage.domainlayer.execution.exceptions;

/**
 * The Class EnrolledCourseDataException.
 */
public class EnrolledCourseDataException extends Exception {

    /** The error code. */
    protected int errorCode;

    /**
     * Instantiates a new enrolled course data exception.
     *
     * @param detailMessage
     *            the detail message
     */
    public EnrolledCourseDataException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Instantiates a new enrolled course data exception.
     *
     * @param detailMessage
     *            the detail message
     * @param throwable
     *            the throwable
     */
    public EnrolledCourseDataException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * Instantiates a new enrolled course data exception.
     *
     * @param throwable
     *            the throwable
     */
    public EnrolledCourseDataException(Throwable throwable) {
        super(throwable);
    }

    /**
     * Gets the error code.
     *
     * @return the error code
     */
    public int getErrorCode() {
        // Only the (int, String) constructor sets this. Instances built by the other constructors
        // report 0.
        return errorCode;
    }

    /**
     * Instantiates a new enrolled course data exception.
     *
     * @param errorCode
     *            the error code
     * @param message
     *            the message
     */
    public EnrolledCourseDataException(int errorCode, String message) {
        super(message);
        // The code is kept in this class's own field, separate from the message handed to
        // Exception.
        this.errorCode = errorCode;
    }
}
