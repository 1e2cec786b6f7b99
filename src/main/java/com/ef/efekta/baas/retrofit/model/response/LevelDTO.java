/*
 * Top of the course tree as parsed from the reply: a level holds units, each unit lessons, each
 * lesson modules; fields stay 0 or null unless filled.
 */
package com.ef.efekta.baas.retrofit.model.response;

import java.util.List;

/**
 * A level and its units, as sent by the course structure service.
 */
public class LevelDTO {

    private int levelId;
    private String title;
    private String courseVersion;
    private List<UnitDTO> units;

    public LevelDTO() {
    }

    public int getLevelId() {
        return levelId;
    }

    public String getTitle() {
        return title;
    }

    public String getCourseVersion() {
        return courseVersion;
    }

    public List<UnitDTO> getUnits() {
        return units;
    }
}
