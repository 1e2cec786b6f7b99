/*
 * Service reply carrying an optional updated unit and the blurb translations for it, with the
 * translation list defaulting to empty.
 */
package com.ef.efekta.baas.retrofit.model.response;

import java.util.ArrayList;
import java.util.List;

public class CourseUpdateResponse extends ServiceResponse {

    private UnitDTO unit;
    private List<BlurbTranslationDTO> blurbTranslations = new ArrayList<>();

    public UnitDTO getUnit() {
        return unit;
    }

    public List<BlurbTranslationDTO> getBlurbTranslations() {
        return blurbTranslations;
    }

    /**
     * True only when unit is set, so callers can test this before relying on getUnit.
     */
    public boolean hasUpdatedCourse() {
        return unit != null;
    }
}
