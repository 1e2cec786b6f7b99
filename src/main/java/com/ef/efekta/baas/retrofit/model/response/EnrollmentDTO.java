/*
 * Read-only view of one enrollment from the server reply: nothing in the class sets its fields, so
 * they stay at Java defaults (0 or null) unless filled from the JSON.
 */
package com.ef.efekta.baas.retrofit.model.response;

import java.util.List;

/**
 * An enrolled course with its levels; courseName is a blurb reference ("...::id").
 */
public class EnrollmentDTO {

    private int courseId;
    private String courseTypeCode;
    private String courseName;
    /**
     * Null, not empty, when nothing fills it.
     */
    private List<EnrollmentLevelDTO> levels;

    public EnrollmentDTO() {
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCourseTypeCode() {
        return courseTypeCode;
    }

    public String getCourseName() {
        return courseName;
    }

    public List<EnrollmentLevelDTO> getLevels() {
        return levels;
    }
}
