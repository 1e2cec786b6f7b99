/*
 * Middle node of the course tree, held in LevelDTO's unit list and holding LessonDTOs; fields stay
 * 0 or null unless filled from the reply, and lessons may be null rather than empty.
 */
package com.ef.efekta.baas.retrofit.model.response;

import java.util.List;

/**
 * A unit and its lessons.
 */
public class UnitDTO {

    private int unitId;
    private String title;
    private String imagePath;
    private String courseVersion;
    private List<LessonDTO> lessons;

    public UnitDTO() {
    }

    public int getUnitId() {
        return unitId;
    }

    public String getTitle() {
        return title;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getCourseVersion() {
        return courseVersion;
    }

    public List<LessonDTO> getLessons() {
        return lessons;
    }
}
