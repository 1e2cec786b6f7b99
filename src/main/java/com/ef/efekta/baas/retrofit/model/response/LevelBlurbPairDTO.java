package com.ef.efekta.baas.retrofit.model.response;

import com.ef.efekta.baas.retrofit.annotation.JsonRequired;

import java.util.ArrayList;
import java.util.List;

/**
 * Service reply pairing a required level with its blurb translations. The translation list
 * defaults to an empty list, so its getter yields null only if the field is overwritten with null.
 */
public class LevelBlurbPairDTO extends ServiceResponse {

    @JsonRequired
    private LevelDTO level;
    private List<BlurbTranslationDTO> blurbTranslations = new ArrayList<>();

    public LevelBlurbPairDTO() {
    }

    public LevelDTO getLevel() {
        return level;
    }

    public List<BlurbTranslationDTO> getBlurbTranslations() {
        return blurbTranslations;
    }
}
