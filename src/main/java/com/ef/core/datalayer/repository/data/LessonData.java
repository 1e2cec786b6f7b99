/*
 * Holds one lesson's values as final fields set by the constructor. The module id list is kept as
 * received, not copied.
 */
package com.ef.core.datalayer.repository.data;

import java.util.List;

/**
 * Contains data for a lesson: its title and details blurb ids, image and module ids.
 */
public class LessonData {
    private final int lessonId;
    private final String title;
    private final String details;
    private final String imagePath;
    /**
     * The same list reference the caller passed in, so later changes the caller makes to that list
     * show through getModules.
     */
    private final List<Integer> modules;
    /**
     * Kept as a plain string; this class neither parses nor compares it.
     */
    private final String version;

    public LessonData(int lessonId, String title, String details, String imagePath, List<Integer> modules, String version) {
        this.lessonId = lessonId;
        this.title = title;
        this.details = details;
        this.imagePath = imagePath;
        this.modules = modules;
        this.version = version;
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

    /**
     * The ids of the lesson's modules.
     */
    public List<Integer> getModules() {
        return modules;
    }

    public String getVersion() {
        return version;
    }
}
