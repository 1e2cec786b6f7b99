package com.ef.core.datalayer.repository.data;

/**
 * Contains canMoveOn methods which defines if user can start next level without previous level  completion
 *
 */
public class LevelMoveOnActionResult {
    private boolean canMoveOn;
    /**
     * Stored as given whether or not canMoveOn is true.
     */
    private int nextLevelId;

    public LevelMoveOnActionResult(boolean canMoveOn, int nextLevelId) {
        this.canMoveOn = canMoveOn;
        this.nextLevelId = nextLevelId;
    }

    public boolean isCanMoveOn() {
        return canMoveOn;
    }

    public int getNextLevelId() {
        return nextLevelId;
    }
}
