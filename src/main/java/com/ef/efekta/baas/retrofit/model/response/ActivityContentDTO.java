/*
 * Service reply carrying activities as raw Gson JsonObjects together with their blurb
 * translations, read through getters.
 */
package com.ef.efekta.baas.retrofit.model.response;

import com.ef.efekta.baas.retrofit.annotation.JsonRequired;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ActivityContentDTO extends ServiceResponse {

    @JsonRequired
    private List<JsonObject> activities;
    /**
     * Starts as an empty list, so the getter returns an empty list rather than null until
     * something assigns the field.
     */
    private List<BlurbTranslationDTO> blurbTranslations = new ArrayList<>();

    public List<JsonObject> getActivities() {
        return activities;
    }

    public List<BlurbTranslationDTO> getBlurbTranslations() {
        return blurbTranslations;
    }

    /**
     * Counts the activities list directly, so it throws NullPointerException when activities is
     * null.
     */
    public int getActivityCount() {
        return activities.size();
    }

}
