/*
 * Pairs a course with its blurb translations. The translation list starts empty, so its getter
 * yields an empty list rather than null until the field is replaced.
 */
package com.ef.efekta.baas.retrofit.model.response;

import java.util.ArrayList;
import java.util.List;

public class CourseBlurbPairDTO {

    private CourseDTO course;
    private List<BlurbTranslationDTO> blurbTranslations = new ArrayList<>();

    public CourseBlurbPairDTO() {
    }

    public CourseDTO getCourse() {
        return course;
    }

    public List<BlurbTranslationDTO> getBlurbTranslations() {
        return blurbTranslations;
    }
}
