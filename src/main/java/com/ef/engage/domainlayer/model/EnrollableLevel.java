/*
 * Holds one level of an enrollable course: its display name and image, its position, a unit id, a
 * state string and a current flag. EnrollableCourse flips the current flag when a level is
 * selected and overwrites unitId when a unit is chosen.
 */
package com.ef.engage.domainlayer.model;

public class EnrollableLevel {

    private boolean isCurrent;
    /**
     * EnrollableCourse compares this against 1 and against the level count, so values are expected
     * to run from 1 upward.
     */
    private int orderId;
    private int levelId;
    private String levelDisplayName;
    private String imagePath;
    private int unitId;
    private String state;

    public EnrollableLevel(boolean isCurrent, int orderId, int levelId, String levelDisplayName,
            String imagePath,
            int unitId, String state) {
        this.isCurrent = isCurrent;
        this.orderId = orderId;
        this.levelId = levelId;
        this.levelDisplayName = levelDisplayName;
        this.imagePath = imagePath;
        this.unitId = unitId;
        this.state = state;
    }

    public void setCurrent(boolean isCurrent) {
        this.isCurrent = isCurrent;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getLevelId() {
        return levelId;
    }

    public String getLevelDisplayName() {
        return levelDisplayName;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
