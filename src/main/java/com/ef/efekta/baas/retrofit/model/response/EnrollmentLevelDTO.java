/*
 * Read-only data of one level within an enrollment; there are no setters, so values come only from
 * the parsed reply, and missing ones read as 0, false or null.
 */
package com.ef.efekta.baas.retrofit.model.response;

/**
 * One level of an enrolled course; isCurrent marks the level the student is in, unitId the
 * current unit.
 */
public class EnrollmentLevelDTO {

    private int levelId;
    private boolean isCurrent;
    private int orderId;
    private String levelDisplayName;
    private String imagePath;
    private String state;
    /**
     * Holds 0 when the reply gives no unit, the same as the int default.
     */
    private int unitId;

    public EnrollmentLevelDTO() {
    }

    public int getLevelId() {
        return levelId;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getLevelDisplayName() {
        return levelDisplayName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getState() {
        return state;
    }

    public int getUnitId() {
        return unitId;
    }
}
