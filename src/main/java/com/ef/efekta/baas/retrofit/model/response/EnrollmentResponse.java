package com.ef.efekta.baas.retrofit.model.response;

import com.ef.efekta.baas.retrofit.annotation.JsonRequired;

/**
 * Service reply wrapping a single updated enrollment, marked JsonRequired and returned directly by
 * its getter.
 */
public class EnrollmentResponse extends ServiceResponse {

    @JsonRequired
    EnrollmentUpdatedDTO enrollment;

    public EnrollmentResponse() {
    }

    public EnrollmentUpdatedDTO getEnrollment() {
        return enrollment;
    }
}
