package com.ef.engage.domainlayer.model;

import com.ef.core.datalayer.repository.data.classroom.FeedbackData;

/**
 * Copies the feedback id, text and score from the data once and keeps a reference to the owning
 * Classroom.
 */
public class Classroom$Feedback {
    final Classroom classroom;
    private int feedbackId;
    private String feedback;
    private int score;

    public Classroom$Feedback(Classroom classroom, FeedbackData feedbackData) {
        this.classroom = classroom;
        feedback = feedbackData.getFeedback();
        feedbackId = feedbackData.getFeedbackId();
        score = feedbackData.getScore();
    }

    public int getFeedbackId() {
        return feedbackId;
    }

    public String getFeedback() {
        return feedback;
    }

    public int getScore() {
        return score;
    }


}
