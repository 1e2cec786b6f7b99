/*
 * Declares translation lookup by Language and blurb id, backed by three blurb sets (generic,
 * static and level). Each set is initialised by its own DataLoadedResult-returning call. Generic
 * and appended blurbs arrive as id-to-text maps. Static blurbs are driven by an id list and can
 * report whether they are initialised, and level blurbs can be reset or flagged as updated per
 * language.
 */
package com.ef.engage.domainlayer.execution.utilities.interfaces;

import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.model.Language;

import java.util.List;
import java.util.Map;

public interface AbstractLocalizationUtilities {
    List<Language> getLanguages();
    Language getDefaultLanguage();
    String getStaticTranslation(String blurbId);
    String getGenericTranslation(Language language, String blurbId);
    String getTranslation(Language language, String blurbId);
    void setSupportLanguages(String language1Name, String language2Name);

    DataLoadedResult initGenericBlurbs(Language language, Map<Integer, String> blurbData);
    DataLoadedResult initStaticBlurbs(Language language);

    void setStaticBlurbIdList(List<Integer> blurbIds);
    boolean isStaticBlurbInit();

    DataLoadedResult initLevelBlurbs(Language language);
    void notifyBlurbUpdated(Language language);
    void resetLevelBlurbs();
    boolean appendBlurbs(Language language, Map<Integer, String> blurbData);
}
