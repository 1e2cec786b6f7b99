/*
 * Immutable pair of a blurb id and its text; both fields are final and set only by the
 * constructor, so an instance never changes after creation.
 */
package com.ef.efekta.baas.retrofit.model.response;

/**
 * A blurb id with its translated text, as handed to the domain layer.
 */
public class BlurbData {

    private final int id;
    private final String translation;

    public BlurbData(int id, String translation) {
        this.id = id;
        this.translation = translation;
    }

    public int getId() {
        return id;
    }

    public String getTranslation() {
        return translation;
    }
}
