/*
 * Builds the view of one enrollable course from its persisted entity: course id, name, type code
 * and the list of level items. While the list is stored, it finds the first level marked current
 * and records that the user is enrolled and at which index. getBlurbIds turns level display names
 * and the course name into numeric ids, skipping any that are not integers. The map of blurb texts
 * is filled separately through its setter.
 */
package com.ef.core.datalayer.repository.data;

import android.util.Log;

import com.ef.core.datalayer.DataProvider;
import com.ef.mobile.persistence.entity.EnrollableCourseNewEntity;
import com.ef.mobile.persistence.entity.EnrollableLevelNewEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents the data for an enrollable course
 *
 */
public class EnrollmentData {
    private int courseId;
    private String courseName;
    private List<EnrollmentLevelItem> enrollmentLevelItemList;
    private boolean isEnrolled;
    /**
     * Index into enrollmentLevelItemList of the first current level, or -1 when none is current;
     * the no-arg constructor leaves it at 0.
     */
    private int indexCurrentLevel;
    private String courseTypeCode;
    /**
     * Starts empty so getBlurbInfoMap is non-null until a caller replaces it.
     */
    private Map<String, String> blurbInfoMap = new HashMap<>();

    public EnrollmentData() {
    }

    /**
     * The enrolled and index defaults are set before the list, because setEnrollmentLevelItemList
     * only ever sets them to true and to an index and never resets them.
     */
    public EnrollmentData(int courseId, List<EnrollmentLevelItem> enrollmentLevelItemList) {
        this.courseId = courseId;
        this.isEnrolled = false;
        this.indexCurrentLevel = -1;
        setEnrollmentLevelItemList(enrollmentLevelItemList);
    }

    public void setBlurbInfoMap(Map<String, String> blurbInfoMap) {
        this.blurbInfoMap = blurbInfoMap;
    }

    public Map<String, String> getBlurbInfoMap() {
        return blurbInfoMap;
    }

    /**
     * Converts each level entity in order into an EnrollmentLevelItem, so list positions match the
     * entity's level order, and then derives the enrollment state from those items.
     */
    public static EnrollmentData fromEnrollableCourseEntity(EnrollableCourseNewEntity enrollableCourseEntity) {
        EnrollmentData enrollmentData = new EnrollmentData();
        enrollmentData.courseId = DataProvider.longToInteger(enrollableCourseEntity.getId());

        List<EnrollableLevelNewEntity> levels = enrollableCourseEntity.getLevels();
        // Sized to the level count; a null level list throws here.
        List<EnrollmentLevelItem> enrollmentLevelItemList = new ArrayList<>(levels.size());
        for (EnrollableLevelNewEntity level : levels) {
            EnrollmentLevelItem enrollmentLevelItem = new EnrollmentLevelItem(level.getAvailable(), level.getIndex(), DataProvider.longToInteger(level.getId()), level.getTitle(), level.getCode(), level.getPoints(), level.getDescription());
            enrollmentLevelItemList.add(enrollmentLevelItem);
        }

        enrollmentData.isEnrolled = false;
        enrollmentData.indexCurrentLevel = -1;
        // Must come after the defaults above: when, say, the level at position 2 is current, this
        // turns isEnrolled to true and sets indexCurrentLevel to 2.
        enrollmentData.setEnrollmentLevelItemList(enrollmentLevelItemList);
        enrollmentData.setCourseTypeCode(enrollableCourseEntity.getCode());
        enrollmentData.setCourseName(enrollableCourseEntity.getName());

        return enrollmentData;
    }

    /**
     * Parses each level display name, then the course name, as an integer. Values that do not
     * parse, including null, are logged and skipped. Example: display names "12" and "Intro" with
     * course name "40" give [12, 40].
     */
    public List<Integer> getBlurbIds() {
        List<Integer> result = new ArrayList<>();
        if (enrollmentLevelItemList != null) {
            for (EnrollmentLevelItem levelItem : enrollmentLevelItemList) {
                try {
                    result.add(Integer.valueOf(levelItem.getLevelDisplayName()));
                } catch (NumberFormatException e) {
                    Log.e("Blurb", e.getMessage());
                }
            }
        }

        try {
            result.add(Integer.valueOf(this.getCourseName()));
        } catch (NumberFormatException e) {
            Log.e("Blurb", e.getMessage());
        }

        return result;
    }

    public List<EnrollmentLevelItem> getEnrollmentLevelItemList() {
        return enrollmentLevelItemList;
    }

    /**
     * Stores the list as given (no copy). Only the first item reporting isCurrent is used; an
     * empty or null list leaves the enrollment fields unchanged.
     */
    private void setEnrollmentLevelItemList(List<EnrollmentLevelItem> enrollmentLevelItemList) {
        this.enrollmentLevelItemList = enrollmentLevelItemList;

        if (enrollmentLevelItemList != null && enrollmentLevelItemList.size() > 0) {
            int i = 0;
            for (EnrollmentLevelItem item : enrollmentLevelItemList) {
                if (item.isCurrent()) {
                    this.isEnrolled = true;
                    indexCurrentLevel = i;
                    break;
                }
                i++;
            }
        }
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public boolean isEnrolled() {
        return isEnrolled;
    }

    /**
     * Changes only the flag; indexCurrentLevel keeps its old value.
     */
    public void setEnrolled(boolean enrolled) {
        isEnrolled = enrolled;
    }

    public String getCourseTypeCode() {
        return courseTypeCode;
    }

    public void setCourseTypeCode(String courseTypeCode) {
        this.courseTypeCode = courseTypeCode;
    }
}
