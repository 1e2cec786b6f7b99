/*
 * Logs in with "en", loads level 201, then switches to the "de" language through the localization
 * service. It then checks that the current language, a static app blurb, a course blurb and a
 * generic blurb all come back in German.
 */
package com.ef.engage.domainlayer.server;

import static org.junit.Assert.assertEquals;

import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractLocalizationService;
import com.ef.engage.domainlayer.model.Language;

import org.junit.Test;

/** LocalizationService.changeCurrentLanguage. */
public class LanguageTest extends ServerTestBase {

    @Test
    public void translationsComeBackInTheNewLanguage() throws Exception {
        logIn();
        provider.getCoursewareService().loadLevel(201);
        succeeds(FlowConstants.LOAD_COURSE);
        AbstractLocalizationService localization = provider.getLocalizationService();
        // The language list comes from the LANGUAGES JSON passed to initialise; orElseThrow fails
        // the test if "de" is missing.
        Language german = localization.getLanguages().stream()
                .filter(l -> l.getCultureCode().equals("de")).findFirst().orElseThrow(AssertionError::new);

        localization.changeCurrentLanguage(german);
        succeeds(FlowConstants.CHANGE_LANGUAGE);

        Language current = provider.getCurrentLanguage();
        assertEquals("de", current.getCultureCode());
        // The three lookups cover three sources: static app blurbs, course blurbs by id, and
        // generic blurbs such as level names.
        assertEquals("Abmelden", localization.getStaticTranslation(ApplicationBlurbs.BLURB_LOGOUT.getBlurbIdString()));
        assertEquals("Leute kennenlernen", localization.getTranslation(current, "1101"));
        assertEquals("Stufe 1 - Anfänger", localization.getGenericTranslation(current, "1011"));
    }
}
