/*
 * Service reply with a required status string and an int progress value that reads zero when
 * unset.
 */
package com.ef.efekta.baas.retrofit.model.response;

import com.ef.efekta.baas.retrofit.annotation.JsonRequired;

public class MigrationStatusResponse extends ServiceResponse {

    @JsonRequired
    private String status;
    private int progress;

    public String getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }
}
