/*
 * Service reply holding an array of blurb translations marked JsonRequired. The getter returns the
 * stored array itself, so callers share it.
 */
package com.ef.efekta.baas.retrofit.model.response;

import com.ef.efekta.baas.retrofit.annotation.JsonRequired;

public class BlurbTranslationsResponse extends ServiceResponse {

    @JsonRequired
    BlurbTranslationDTO[] blurbTranslations;

    public BlurbTranslationDTO[] getBlurbTranslations() {
        return blurbTranslations;
    }
}
