package com.ef.engage.domainlayer.execution.exceptions;

/**
 * The Class CourseLoadFailedException.
 */
public class CourseLoadFailedException extends Exception {

    /**
     * Instantiates a new course load failed exception.
     *
     * @param detailMessage
     *            the detail message
     */
    public CourseLoadFailedException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Instantiates a new course load failed exception.
     *
     * @param throwable
     *            the throwable
     */
    public CourseLoadFailedException(Throwable throwable) {
        // With only a cause, Throwable takes the detail message from cause.toString(), or null
        // when the cause is null.
        super(throwable);
    }

    /**
     * Instantiates a new course load failed exception.
     *
     * @param detailMessage
     *            the detail message
     * @param throwable
     *            the throwable
     */
    public CourseLoadFailedException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
