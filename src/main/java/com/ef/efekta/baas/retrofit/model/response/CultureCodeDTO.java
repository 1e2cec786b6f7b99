/*
 * Pairs a culture code string with its display name, both read through getters only.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class CultureCodeDTO {

    private String cultureCode;
    private String displayName;

    public CultureCodeDTO() {
    }

    public String getCultureCode() {
        return cultureCode;
    }

    public String getDisplayName() {
        return displayName;
    }
}
