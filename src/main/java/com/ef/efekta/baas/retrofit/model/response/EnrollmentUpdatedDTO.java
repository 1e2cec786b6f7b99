/*
 * Identifies an enrollment by int course, level and unit ids plus a separate string id, all
 * read-only through getters.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class EnrollmentUpdatedDTO {

    private int course;
    private int level;
    private int unit;
    private String id;

    public EnrollmentUpdatedDTO() {
    }

    public int getCourse() {
        return course;
    }

    public int getLevel() {
        return level;
    }

    public int getUnit() {
        return unit;
    }

    public String getId() {
        return id;
    }
}
