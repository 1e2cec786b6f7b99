/*
 * Reduces the writing Status to the three states the lesson overview uses, through the static
 * method from.
 */
package com.ef.core.engage.execution.constants;

import com.ef.efekta.baas.retrofit.model.writing.Status;

/**
 * Pending state of a writing module in the lesson overview: not yet submitted, waiting for the
 * teacher's feedback, or nothing pending.
 */
public enum ItemPendingStatus {
    NOT_SUBMITTED,
    WAITING,
    NONE;

    /**
     * Maps a writing status to a pending status; any status other than NotSubmitted or Waiting
     * maps to NONE.
     */
    public static ItemPendingStatus from(Status status) {
        // A null status throws NullPointerException here, because a Java switch on an enum reads
        // the constant's ordinal.
        switch (status) {
            case NotSubmitted:
                return NOT_SUBMITTED;
            case Waiting:
                return WAITING;
            default:
                return NONE;
        }
    }
}
