/*
 * Models a course the user can enroll in as an ordered list of EnrollableLevel objects, one of
 * which is tracked as the current level. The full constructor picks the first level flagged
 * current. setEnrollableLevelById later moves that flag, and setEnrollableUnitById and the
 * getEnrolled methods act on whichever level is current. The no-argument constructor leaves the
 * level list null, so methods that walk it fail until levels exist.
 */
package com.ef.engage.domainlayer.model;

import com.ef.engage.domainlayer.execution.exceptions.EnrolledCourseDataException;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class EnrollableCourse {
    private int courseId;
    private List<EnrollableLevel> enrollableLevels;
    private boolean isEnrolled;
    private String courseTypeCode;
    private String courseName;

    private EnrollableLevel currentEnrollableLevel;

    public EnrollableCourse() {
    }

    public EnrollableCourse(int courseId, List<EnrollableLevel> enrollableLevels, boolean isEnrolled,
            String courseTypeCode, String courseName) {
        this.courseId = courseId;
        this.enrollableLevels = enrollableLevels;
        this.isEnrolled = isEnrolled;
        this.courseTypeCode = courseTypeCode;
        this.courseName = courseName;
        // If no level is flagged current, currentEnrollableLevel stays null and the getEnrolled
        // methods throw EnrolledCourseDataException.
        prepareEnrolledLevel();
    }

    public List<String> getLevelNames() {
        List<String> levelNames = new ArrayList<>();
        for (EnrollableLevel l : enrollableLevels) {
            levelNames.add(l.getLevelDisplayName());
        }
        return levelNames;
    }

    /**
     * Sets the flag on each level whose id matches and clears it on all others; with duplicate
     * ids, the last match becomes current. When nothing matches, every flag is cleared,
     * currentEnrollableLevel keeps its previous value, and false is returned.
     */
    public boolean setEnrollableLevelById(int newLevelId) {

        boolean isFound = false;
        for (EnrollableLevel enrollableLevel : enrollableLevels) {

            if (enrollableLevel.getLevelId() == newLevelId) {
                enrollableLevel.setCurrent(true);
                currentEnrollableLevel = enrollableLevel;
                isFound = true;
            } else {
                enrollableLevel.setCurrent(false);
            }
        }
        return isFound;
    }

    public void setEnrollableUnitById(int unitId) {

        // Throws IllegalStateException when no level is current. The unit id is written into that
        // level object itself.
        Preconditions.checkState(currentEnrollableLevel != null);
        currentEnrollableLevel.setUnitId(unitId);

    }

    public List<EnrollableLevel> getEnrollableLevels() {
        return enrollableLevels;
    }

    public EnrollableLevel getCurrentEnrollableLevel() {
        return currentEnrollableLevel;
    }

    /**
     * Assumes order ids run from 1 to the list size: with four levels, a current level of order id
     * 4 is the last. Both this check and the first-level check throw NullPointerException when no
     * level is current.
     */
    public boolean isLastEnrollableLevel(){
        return currentEnrollableLevel.getOrderId() == enrollableLevels.size();
    }

    public boolean isFirstEnrollableLevel(){
        return currentEnrollableLevel.getOrderId() == 1;
    }


    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    private void prepareEnrolledLevel() {

        for (EnrollableLevel l : enrollableLevels) {
            if (l.isCurrent()) {
                currentEnrollableLevel = l;
                break;
            }

        }
    }

    public int getEnrolledLevelId() throws EnrolledCourseDataException {
        if (currentEnrollableLevel == null) {
            throw new EnrolledCourseDataException("enrolled level not found");
        }
        return currentEnrollableLevel.getLevelId();
    }

    public String getEnrolledLevelDisplayName() throws EnrolledCourseDataException {
        if (currentEnrollableLevel == null) {
            throw new EnrolledCourseDataException("enrolled level display name not found");
        }
        return currentEnrollableLevel.getLevelDisplayName();

    }

    public int getEnrolledUnitId() throws EnrolledCourseDataException {
        if (currentEnrollableLevel == null) {
            throw new EnrolledCourseDataException("enrolled unit not found");
        }
        return currentEnrollableLevel.getUnitId();

    }


    public List<Integer> getLevelIds() {
        List<Integer> list = new ArrayList<>();
        for(EnrollableLevel l : enrollableLevels){
            list.add(l.getLevelId());
        }
        return list;
    }

    public boolean isEnrolled() {
        return isEnrolled;
    }

    public void setEnrolled(boolean isEnrolled) {
        this.isEnrolled = isEnrolled;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }
}
