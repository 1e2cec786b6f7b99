/*
 * Pairs a lesson id with an integer lesson state, exposed through getters only.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class ProgressNodeLesson {

    private int lessonId;
    private int lessonState;

    public ProgressNodeLesson() {
    }

    public int getLessonId() {
        return lessonId;
    }

    public int getLessonState() {
        return lessonState;
    }
}
