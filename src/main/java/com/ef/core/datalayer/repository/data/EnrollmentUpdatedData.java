/*
 * Mutable holder for the outcome of an enrollment change: an id string plus the course, level and
 * unit numbers. It can be built empty and filled with setters, or built in one step.
 */
package com.ef.core.datalayer.repository.data;

/**
 * The Data class to save the enrollment updated info
 *
 */
public class EnrollmentUpdatedData {
    // The course Id which enroll success
    private int course;
    /**
     * Level number reported with the enrollment; 0 after the no-arg constructor.
     */
    private int level;
    private int unit;
    private String id;

    public EnrollmentUpdatedData() {
    }

    /**
     * Takes the id first and then course, level and unit, which is a different order from the
     * field declarations; the three ints are easy to swap by mistake.
     */
    public EnrollmentUpdatedData(String id, int course, int level, int unit) {
        this.id = id;
        this.course = course;
        this.level = level;
        this.unit = unit;
    }

    public int getCourse() {
        return this.course;
    }

    public int getLevel() {
        return this.level;
    }

    public int getUnit() {
        return this.unit;
    }

    public String getId() {
        return this.id;
    }

    public void setCourse(int course) {
        this.course = course;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public void setId(String id) {
        this.id = id;
    }
}
