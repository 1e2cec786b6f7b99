/*
 * Service reply carrying required progress data and a list of failed module ids. That list has no
 * default, so it reads null when unset.
 */
package com.ef.efekta.baas.retrofit.model.response;

import com.ef.efekta.baas.retrofit.annotation.JsonRequired;

import java.util.ArrayList;

public class ProgressResponse extends ServiceResponse {

    @JsonRequired
    ProgressDTO progress;
    private ArrayList<Integer> failedModuleIds;

    public ProgressResponse() {
    }

    public ProgressDTO getProgress() {
        return progress;
    }

    public ArrayList<Integer> getFailedModuleIds() {
        return failedModuleIds;
    }
}
