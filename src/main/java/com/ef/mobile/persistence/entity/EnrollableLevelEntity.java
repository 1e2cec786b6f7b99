/*
 * Plain holder for one row of ENROLLABLE_LEVEL_ENTITY that EnrollableLevelEntityDao fills and
 * writes. Every field is a boxed type, so any column may be null, and a null value is stored as
 * SQL NULL.
 */
package com.ef.mobile.persistence.entity;

/**
 * Entity mapped to table ENROLLABLE_LEVEL_ENTITY: the levels of an {@link EnrollableCourseEntity}
 * as an earlier schema kept them. points is the level id (column LEVEL_ID).
 */
public class EnrollableLevelEntity {

    private Long id;
    private Integer points;
    /**
     * Stored as 1 or 0 in AVAILABLE; null stays NULL.
     */
    private Boolean available;
    /**
     * Sort position in column SORT_INDEX; the DAO's levels query orders by it.
     */
    private Integer index;
    private String code;
    private Integer count;
    /**
     * Id of the owning course. The DAO's levels query compares COURSE_ID with =, so a row with
     * null here is in no course's list.
     */
    private Long courseId;

    public EnrollableLevelEntity() {
    }

    public EnrollableLevelEntity(Long id, Integer points, Boolean available, Integer index, String code, Integer count, Long courseId) {
        this.id = id;
        this.points = points;
        this.available = available;
        this.index = index;
        this.code = code;
        this.count = count;
        this.courseId = courseId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** The level id (column LEVEL_ID). */
    public Integer getPoints() {
        return points;
    }

    public void setPoints(Integer points) {
        this.points = points;
    }

    public Boolean getAvailable() {
        return available;
    }

    public void setAvailable(Boolean available) {
        this.available = available;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }
}
