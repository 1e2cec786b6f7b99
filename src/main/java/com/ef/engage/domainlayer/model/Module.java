/*
 * Domain model of one module, filled in separate steps: cloneFrom copies the content fields from
 * ModuleData, while the loaded flag and the progress fields, passed and score, have their own
 * setters, so refreshing the content keeps the progress.
 */
package com.ef.engage.domainlayer.model;

import com.ef.core.datalayer.repository.data.ModuleData;

import java.util.ArrayList;
import java.util.List;

/**
 * A module of a Lesson. It is loaded once all its activity templates are local; passed and score
 * come from progress.
 */
public class Module {

    private int moduleId;
    private String title;
    private int type;
    private String introduction;
    /**
     * Starts as an empty list, so a fresh Module never returns null, but cloneFrom and
     * setActivityIds replace it with whatever list they are given.
     */
    private List<Integer> activityIds = new ArrayList<>();
    private String version;
    private boolean isLoaded;
    private boolean passed;
    private int score;

    public Module() {
    }

    public int getModuleId() {
        return moduleId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getVersion() {
        return version;
    }

    public List<Integer> getActivityIds() {
        return activityIds;
    }

    public void setActivityIds(List<Integer> activityIds) {
        this.activityIds = activityIds;
    }

    /**
     * Marks all activity templates of this module as local.
     */
    public void setIsLoaded() {
        isLoaded = true;
    }

    public boolean getIsLoaded() {
        return isLoaded;
    }

    /**
     * Clears the flag set by setIsLoaded; nothing else in the class changes.
     */
    public void resetLoadedStatus() {
        isLoaded = false;
    }

    public boolean isPassed() {
        return passed;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * A null argument changes nothing; loaded, passed and score are never touched here.
     */
    public void cloneFrom(ModuleData moduleData) {
        if (moduleData != null) {
            moduleId = moduleData.getModuleId();
            title = moduleData.getTitle();
            type = moduleData.getType();
            introduction = moduleData.getIntroduction();
            // The returned list is stored as it is, not copied.
            activityIds = moduleData.getActivityIds();
            version = moduleData.getVersion();
        }
    }
}
