/*
 * Models one unit as an ordered list of lesson IDs plus a map of the lesson objects loaded so far,
 * and the two are filled separately. cloneFrom copies the ID, title, image, version and lesson ID
 * order from UnitData, while initLesson adds lesson objects one at a time; getLessons then walks
 * the ID list and looks each ID up in the map. The passed, unlocked and upToDate flags change only
 * through their setters.
 */
package com.ef.engage.domainlayer.model;

import com.ef.core.datalayer.repository.data.UnitData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Unit {

	private int unitId;
    private String version;
    private String title;
    private String imagePath;
    /**
     * Sets lesson order and count; lessonMap holds the lesson objects keyed by ID.
     */
    private List<Integer> lessonIds = new ArrayList<>();
    private Map<Integer, Lesson> lessonMap = new HashMap<>();

    private boolean upToDate;
    private boolean passed;
    private boolean unlocked;

    public Unit() {
    }

    /**
     * Keeps the given list reference itself, so later changes to that list show through
     * getLessonIds and getLessons.
     */
    public void setLessonIds(List<Integer> lessonIds) {
        this.lessonIds = lessonIds;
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

    public void initLesson(Lesson lesson) {
        // A second lesson with the same ID replaces the first; the ID order list is not touched.
        lessonMap.put(lesson.getLessonId(), lesson);
    }

    public Lesson getLessonById(int lessonId) {
        return lessonMap.get(lessonId);
    }

    public List<Integer> getLessonIds() {
        return lessonIds;
    }

    public int getLessonNum() {
        // Counts IDs, not loaded lessons, so it can exceed the number of initLesson calls.
        return lessonIds.size();
    }

    public List<Lesson> getLessons() {
        // Example: lessonIds [3, 1] with only lesson 1 loaded gives [null, lesson 1], so entries
        // can be null.
        List<Lesson> lessonList = new ArrayList<Lesson>();
        for (Integer lessonId : lessonIds) {
            lessonList.add(lessonMap.get(lessonId));
        }

        return lessonList;
    }

    public void setPassed(boolean passed) {this.passed = passed;}

    public boolean getPassed() {return this.passed;}

    public void setUnlocked(boolean unlocked) { this.unlocked = unlocked; }

    public boolean isUnlocked() { return unlocked;  }

    public void setUpToDate(boolean upToDate) {
        this.upToDate = upToDate;
    }

    public boolean isUpToDate() {
        return upToDate;
    }

    public void cloneFrom(UnitData unitData) {
        // A null argument leaves the unit unchanged; the lesson map and status flags are never
        // touched here.
        if (unitData != null) {
            setUnitId(unitData.getUnitId());
            setTitle(unitData.getTitle());
            setImagePath(unitData.getImagePath());
            setLessonIds(unitData.getLessonIds());
            version = unitData.getVersion();
        }
    }

    public String getVersion() {
        return version;
    }
}
