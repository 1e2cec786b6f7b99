/*
 * Mutable holder for one level: its id, title, the ids of its units, an optional version string,
 * and a list of blurbs. The shorter constructor delegates to the full one with a null version. The
 * blurbs start as an empty list that no constructor changes.
 */
package com.ef.core.datalayer.repository.data;

import com.ef.efekta.baas.retrofit.model.response.BlurbData;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains data for a level
 *
 */
public class LevelData {
    private int levelId;
    private String title;
    /**
     * Stored as given, without a copy; null after the no-arg constructor.
     */
    private List<Integer> units;

    /**
     * Null when built with the three-argument or the no-arg constructor, so readers must allow a
     * missing version.
     */
    private String version;

    public LevelData() {
    }

    public LevelData(int levelId, String title, List<Integer> units) {
        // Same as the full constructor with version set to null.
        this(levelId, title, units, null);
    }

    public LevelData(int levelId, String title, List<Integer> units, String version) {
        this.levelId = levelId;
        this.title = title;
        this.units = units;
        this.version = version;
    }

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Integer> getUnits() {
        return units;
    }

    public void setUnits(List<Integer> units) {
        this.units = units;
    }

    /**
     * Declared among the methods but initialized when the object is created like the other fields,
     * so it is an empty, non-null list after every constructor.
     */
    private List<BlurbData> blurbs = new ArrayList<>();

    public List<BlurbData> getBlurbs() {
        return blurbs;
    }

    public void setBlurbs(List<BlurbData> blurbs) {
        this.blurbs = blurbs;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
