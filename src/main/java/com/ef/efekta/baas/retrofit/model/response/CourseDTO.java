/*
 * Holds no fields, so nothing of a course entry is kept.
 */
package com.ef.efekta.baas.retrofit.model.response;

/**
 * A course as sent with CourseBlurbPairDTO; the app reads none of its fields.
 */
public class CourseDTO {

    public CourseDTO() {
    }
}
