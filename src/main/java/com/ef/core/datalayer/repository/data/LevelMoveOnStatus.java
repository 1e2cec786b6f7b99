/*
 * Immutable result saying whether a level can be moved on from, together with the reasons it
 * cannot. The reasons are copied when the object is built.
 */
package com.ef.core.datalayer.repository.data;

import java.util.LinkedList;
import java.util.List;

/**
 * Represents the move on status for a level
 *
 */
public class LevelMoveOnStatus {

    private final boolean canMoveOn;
    private final List<LevelMoveOnFailureItem> failureReason;

    public LevelMoveOnStatus(boolean canMoveOn, List<LevelMoveOnFailureItem> failureReasonList) {
        this.canMoveOn = canMoveOn;
        // Copies the list so later changes to the caller's list do not affect this object; passing
        // null throws a NullPointerException.
        this.failureReason = new LinkedList<>(failureReasonList);
    }

    public boolean isCanMoveOn() {
        return canMoveOn;
    }

    public List<LevelMoveOnFailureItem> getFailureReason() {
        // Returns the internal copy itself, so a caller that changes it changes this object's
        // reasons.
        return failureReason;
    }
}
