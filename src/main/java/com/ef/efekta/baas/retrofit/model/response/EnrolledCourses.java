package com.ef.efekta.baas.retrofit.model.response;

import com.ef.efekta.baas.retrofit.annotation.JsonRequired;

import java.util.List;

/**
 * Service reply listing enrollments, marked JsonRequired, together with blurb translations. Unlike
 * similar classes here, the translation list has no empty default, so its getter returns null when
 * the list is never filled.
 */
public class EnrolledCourses extends ServiceResponse {

    @JsonRequired
    List<EnrollmentDTO> enrollments;
    private List<BlurbTranslationDTO> blurbTranslations;

    public EnrolledCourses() {
    }

    public List<EnrollmentDTO> getEnrollments() {
        return enrollments;
    }

    public List<BlurbTranslationDTO> getBlurbTranslations() {
        return blurbTranslations;
    }
}
