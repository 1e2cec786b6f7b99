/*
 * Unlike the lesson and module holders, every field here is mutable, with setters and a
 * no-argument constructor. A unit can therefore be built field by field, or all at once through
 * the full constructor.
 */
package com.ef.core.datalayer.repository.data;

import java.util.List;

/**
 * Contains data for a unit: its title blurb id, image and lesson ids.
 */
public class UnitData {
    private int unitId;
    private String title;
    private String imagePath;
    private List<Integer> lessonIds;
    private String version;

    /**
     * Leaves unitId at 0 and every reference field null until the setters run. On such an object
     * getLessonIds returns null, not an empty list.
     */
    public UnitData() {
    }

    public UnitData(int unitId, String title, String imagePath, List<Integer> lessonIds, String version) {
        this.unitId = unitId;
        this.title = title;
        this.imagePath = imagePath;
        this.lessonIds = lessonIds;
        this.version = version;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public List<Integer> getLessonIds() {
        return lessonIds;
    }

    /**
     * Stores the list reference itself, so the caller and this object share one list.
     */
    public void setLessonIds(List<Integer> lessonIds) {
        this.lessonIds = lessonIds;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
