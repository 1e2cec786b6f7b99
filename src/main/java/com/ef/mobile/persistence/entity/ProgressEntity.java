/*
 * Plain holder for one row of PROGRESS_ENTITY that ProgressEntityDao reads and writes. Only userId
 * and userProgressKey may be null; the other fields are primitives stored in NOT NULL columns.
 * userProgressKey is the primary key, so it must be set before the entity is saved, because the
 * DAO never generates it.
 */
package com.ef.mobile.persistence.entity;

/**
 * Entity mapped to table PROGRESS_ENTITY: one user's progress on one course item. The key
 * USER_PROGRESS_KEY is built from the user id and the item id (column PROGRESS_ID); IS_SYNCED
 * tells whether the server has it.
 */
public class ProgressEntity {

    private String userId;
    private int id;
    /**
     * The DAO's key for this entity; changing it after saving makes later updates and deletes
     * target a different row.
     */
    private String userProgressKey;
    private int score;
    /**
     * startDateTime, completionDateTime and updateTimeStamp are plain longs and stay 0 when never
     * set.
     */
    private long startDateTime;
    private long completionDateTime;
    private int state;
    /**
     * Stored as 1 or 0 in IS_SYNCED.
     */
    private boolean isSynced;
    private long updateTimeStamp;

    public ProgressEntity() {
    }

    public ProgressEntity(String userId, int id, String userProgressKey, int score, long startDateTime, long completionDateTime, int state, boolean isSynced, long updateTimeStamp) {
        this.userId = userId;
        this.id = id;
        this.userProgressKey = userProgressKey;
        this.score = score;
        this.startDateTime = startDateTime;
        this.completionDateTime = completionDateTime;
        this.state = state;
        this.isSynced = isSynced;
        this.updateTimeStamp = updateTimeStamp;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** The id of the course item this progress is for (column PROGRESS_ID). */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserProgressKey() {
        return userProgressKey;
    }

    public void setUserProgressKey(String userProgressKey) {
        this.userProgressKey = userProgressKey;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public long getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(long startDateTime) {
        this.startDateTime = startDateTime;
    }

    public long getCompletionDateTime() {
        return completionDateTime;
    }

    public void setCompletionDateTime(long completionDateTime) {
        this.completionDateTime = completionDateTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean getIsSynced() {
        return isSynced;
    }

    /**
     * Named setSynced while the getter is getIsSynced; the DAO uses this pair for the IS_SYNCED
     * column.
     */
    public void setSynced(boolean isSynced) {
        this.isSynced = isSynced;
    }

    public long getUpdateTimeStamp() {
        return updateTimeStamp;
    }

    public void setUpdateTimeStamp(long updateTimeStamp) {
        this.updateTimeStamp = updateTimeStamp;
    }
}
