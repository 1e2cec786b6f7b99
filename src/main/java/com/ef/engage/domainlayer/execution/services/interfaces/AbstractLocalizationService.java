/*
 * Declares the localization operations: application setup from a default locale, loading local
 * blurbs, static, generic and per-language translation lookup by key, listing languages and
 * switching the current language.
 */
package com.ef.engage.domainlayer.execution.services.interfaces;

import com.ef.engage.domainlayer.model.Language;

import java.util.List;

public interface AbstractLocalizationService {

    void initialiseApplication(String defaultLocale);

    void loadLocalBlurbs(String language);

    String getStaticTranslation(String key);

    String getGenericTranslation(Language language, String key);

    String getTranslation(Language language, String key);

    List<Language> getLanguages();

    void changeCurrentLanguage(Language targetLanguage);

}
