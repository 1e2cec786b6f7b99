/*
 * Service reply with a required list of feedback entries of the writing package's Feedback type.
 */
package com.ef.efekta.baas.retrofit.model.response;

import com.ef.efekta.baas.retrofit.annotation.JsonRequired;

import java.util.List;

public class WritingStatusResponse extends ServiceResponse {

    /**
     * Written fully qualified because this package has its own Feedback class with the same simple
     * name.
     */
    @JsonRequired
    private List<com.ef.efekta.baas.retrofit.model.writing.Feedback> feedbacks;

    public List<com.ef.efekta.baas.retrofit.model.writing.Feedback> getFeedbacks() {
        return feedbacks;
    }
}
