/*
 * Read-only lesson node of the course tree, below UnitDTO and above ModuleDTO; nothing here sets
 * its fields, so absent values read as 0 or null.
 */
package com.ef.efekta.baas.retrofit.model.response;

import java.util.List;

/**
 * A lesson and its modules; title and details are blurb references.
 */
public class LessonDTO {

    private int lessonId;
    private String title;
    private String details;
    private String imagePath;
    /**
     * courseVersion is repeated on every node of the tree as a plain string.
     */
    private String courseVersion;
    private List<ModuleDTO> modules;

    public LessonDTO() {
    }

    public int getLessonId() {
        return lessonId;
    }

    public String getTitle() {
        return title;
    }

    public String getDetails() {
        return details;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getCourseVersion() {
        return courseVersion;
    }

    public List<ModuleDTO> getModules() {
        return modules;
    }
}
