/*
 * Mutable pair of a lesson id and an int lesson state, filled either through the two-argument
 * constructor or through the empty constructor plus setters; unset values read as 0.
 */
package com.ef.core.datalayer.repository.data.progress;

public class LessonProgress {

    private int lessonId;

    private int lessonState;

    public int getLessonId() {
        return lessonId;
    }

    public int getLessonState() {
        return lessonState;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonState(int lessonState) {
        this.lessonState = lessonState;
    }

    public LessonProgress() {
    }

    public LessonProgress(int lessonId, int lessonState) {
        this.lessonId = lessonId;
        this.lessonState = lessonState;
    }
}
