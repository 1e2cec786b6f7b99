/*
 * Immutable value for one level. Every field is final, set once by the constructor and returned
 * unchanged by its getter.
 */
package com.ef.core.datalayer.repository.data;

/**
 * One level of an enrolled course: whether it is the current one, its order, display-name blurb
 * id, image, current unit and state.
 */
public class EnrollmentLevelItem {
    private final boolean isCurrent;
    private final int orderId;
    private final int levelId;
    private final String levelDisplayName;
    private final String imagePath;
    private final int unitId;
    private final String state;

    /**
     * All seven values are stored as given. state is a free string with no check on its contents.
     * isCurrent is independent of orderId, so nothing here ties the current level to a position.
     */
    public EnrollmentLevelItem(boolean isCurrent, int orderId, int levelId, String levelDisplayName, String imagePath, int unitId, String state) {
        this.isCurrent = isCurrent;
        this.orderId = orderId;
        this.levelId = levelId;
        this.levelDisplayName = levelDisplayName;
        this.imagePath = imagePath;
        this.unitId = unitId;
        this.state = state;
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

    public String getImagePath() {
        return imagePath;
    }

    public int getUnitId() {
        return unitId;
    }

    public String getState() {
        return state;
    }
}
