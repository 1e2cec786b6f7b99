/*
 * Copies the id, text and score of a Feedback response into a holder with no setters;
 * ClassroomData builds one only when its DTO carries feedback.
 */
package com.ef.core.datalayer.repository.data.classroom;

import com.ef.efekta.baas.retrofit.model.response.Feedback;

public class FeedbackData {

    private int feedbackId;

    private String feedback;

    private int score;

    public FeedbackData(Feedback feedback) {
        this.feedback = feedback.getFeedback();
        this.feedbackId = feedback.getFeedbackId();
        this.score = feedback.getScore();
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
