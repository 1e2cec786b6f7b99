package com.ef.core.engage.ui.viewmodels;

/**
 * Defines the status for writing activity answer.
 */
public enum AnswerStatus {
    /**
     * The default status for the first time or the previous submission failed.
     */
    SUBMISSION_FAILURE,
    /**
     * The answer has submitted and is waiting
     */
    WAITING,
    /**
     * The answer has been submitted and processed by the remote server.
     */
    SYNCED,
    /**
     * the answer can't pass the correction
     */
    NOT_PASSED;
}
