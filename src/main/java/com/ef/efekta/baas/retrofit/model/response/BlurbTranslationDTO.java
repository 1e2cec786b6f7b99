/*
 * Pairs a numeric blurb id with its translated text, using an empty constructor and getters only.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class BlurbTranslationDTO {
    int id;
    String translation;

    public BlurbTranslationDTO() {
    }

    public int getId() {
        return id;
    }

    public String getTranslation() {
        return translation;
    }
}
