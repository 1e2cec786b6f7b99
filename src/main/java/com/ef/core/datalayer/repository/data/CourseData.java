/*
 * Mutable holder for a course: its id, title, the ids of its levels, and a list of blurbs. The
 * no-arg constructor plus setters and the three-argument constructor are two ways to fill the same
 * fields; neither one touches the blurbs.
 */
package com.ef.core.datalayer.repository.data;

import com.ef.efekta.baas.retrofit.model.response.BlurbData;

import java.util.ArrayList;
import java.util.List;

/**
 * represents a course and its levels.
 *
 */
public class CourseData {

    private String title;
    private int courseId;
    /**
     * Stays null when the no-arg constructor is used until setLevelIds is called, so callers must
     * check before iterating.
     */
    private List<Integer> levelIds;
    /**
     * Starts as an empty list, so getBlurbs returns a non-null list unless setBlurbs is given
     * null.
     */
    private List<BlurbData> blurbs = new ArrayList<>();

    public CourseData() {
    }

    public CourseData(int courseId, String title, List<Integer> levelIds) {
        this.courseId = courseId;
        this.title = title;
        this.levelIds = levelIds;
    }

    public String getTitle() {
        return title;
    }

    public int getCourseId() {
        return courseId;
    }

    public List<Integer> getLevelIds() {
        // Returns the stored list itself, so changes made by the caller show up in this object.
        return levelIds;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLevelIds(List<Integer> levelIds) {
        this.levelIds = levelIds;
    }

    public List<BlurbData> getBlurbs() {
        return blurbs;
    }

    public void setBlurbs(List<BlurbData> blurbs) {
        this.blurbs = blurbs;
    }
}
