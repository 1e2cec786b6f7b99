/*
 * Plain holder for one row of ENROLLABLE_LEVEL_NEW_ENTITY. EnrollableLevelNewEntityDao fills and
 * writes it, and EnrollableCourseNewEntity.getLevels returns lists of it. Apart from id and the
 * three strings, every field is a primitive, so it is never null; the no-argument constructor
 * leaves it false or 0.
 */
package com.ef.mobile.persistence.entity;

/**
 * Entity mapped to table ENROLLABLE_LEVEL_NEW_ENTITY: one level of an enrollable course. The id is
 * the level id; available tells whether it is the current level, index is its order, title the
 * display-name blurb id, code the image path, description the level state and points the current
 * unit id. courseId links it to its {@link EnrollableCourseNewEntity}.
 */
public class EnrollableLevelNewEntity {

    /**
     * Null until the first insert, when the DAO sets it from the new rowid. An id set before
     * saving is stored unchanged.
     */
    private Long id;
    private boolean available;
    /**
     * Sort key among the levels of one course; the course's level list is ordered by it,
     * ascending.
     */
    private int index;
    private String title;
    private String code;
    private String description;
    private int points;
    /**
     * Must equal the owning course's id for this level to appear in that course's getLevels list.
     * It is 0 when never set.
     */
    private long courseId;

    public EnrollableLevelNewEntity() {
    }

    public EnrollableLevelNewEntity(Long id, boolean available, int index, String title, String code, String description, int points, long courseId) {
        this.id = id;
        this.available = available;
        this.index = index;
        this.title = title;
        this.code = code;
        this.description = description;
        this.points = points;
        this.courseId = courseId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean getAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }
}
