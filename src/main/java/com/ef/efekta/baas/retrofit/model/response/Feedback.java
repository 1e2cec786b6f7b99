/*
 * One feedback record holding an id, a text and an integer score, exposed through getters only.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class Feedback {

    private int feedbackId;
    private String feedback;
    private int score;

    public Feedback() {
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
