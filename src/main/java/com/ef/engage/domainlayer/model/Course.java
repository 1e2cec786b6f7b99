/*
 * Tracks a course's id, title, pass flag and ordered level ids, plus a map of Level objects
 * registered by id and one active level. cloneFrom fills the scalar fields from CourseData. Levels
 * are added separately through initLevel or setActiveLevel, and only the active-level setter and
 * getter are synchronized.
 */
package com.ef.engage.domainlayer.model;

import com.ef.core.datalayer.repository.data.CourseData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Course {
    private int courseId;
    private String title;
    private List<Integer> levelIds;
    private boolean passed = false;
    private Level activeLevel;
    private Map<Integer, Level> levelMap = new HashMap<>();

    public Course() {
    }

    public void setLevelIds(List<Integer> levelIds) {
        this.levelIds = levelIds;

    }

    public List<Integer> getLevelIds() {
        return levelIds;
    }

    /**
     * Throws NullPointerException until setLevelIds or cloneFrom has supplied a list.
     */
    public int getLevelNum() {
        return levelIds.size();
    }

    /**
     * A second level with the same id replaces the first in the map.
     */
    public void initLevel(Level level){
        levelMap.put(level.getLevelId(), level);
    }
    public synchronized void setActiveLevel(Level level){
        activeLevel = level;
        initLevel(level);
    }
    public synchronized Level getActiveLevel(){
        return activeLevel;
    }
    public Level getLevelById(int levelId) {
        return levelMap != null ? levelMap.get(levelId) : null;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getTitle() {
        return title;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPassed(boolean value) {
        passed = value;
    }

    public boolean getPassed() {
        return passed;
    }

    /**
     * A null argument leaves every field unchanged. Passed, the active level and the level map are
     * never touched here.
     */
    public void cloneFrom(CourseData courseData) {
        if (courseData != null) {
            courseId = courseData.getCourseId();
            title = courseData.getTitle();
            levelIds = courseData.getLevelIds();
        }
    }
}
