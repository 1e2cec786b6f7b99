/*
 * Covers UserService.login. A good login must leave a session token, the user, the enrolled course
 * and level, and translated blurbs in the provider. A wrong password must end the LOGIN flow with
 * the mapped password error after exactly one request to the server, and store no session.
 */
package com.ef.engage.domainlayer.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractLocalizationService;
import com.ef.engage.domainlayer.model.Language;

import java.util.Arrays;

import org.junit.Test;

/** UserService.login against the stand-in server. */
public class LoginTest extends ServerTestBase {

    @Test
    public void loginStoresSessionUserContextEnrolmentsAndBlurbs() throws Exception {
        logIn();

        // A non-empty token shows the session from the server was stored.
        assertFalse(provider.getSession().getToken().isEmpty());
        assertEquals(MEMBER_ID, provider.getUser().getMemberId());
        assertEquals(USER, provider.getUser().getUserName());
        assertEquals(201, provider.getEnrolledLevel().getLevelId());
        assertEquals(301, provider.getEnrolledLevel().getUnitId());
        assertEquals(Arrays.asList(201, 202), provider.getEnrolledCourse().getLevelIds());
        Language english = provider.getCurrentLanguage();
        AbstractLocalizationService localization = provider.getLocalizationService();
        assertEquals("Level 1 - Beginner",
                localization.getGenericTranslation(english, provider.getEnrolledLevel().getLevelDisplayName()));
        // A static app blurb, loaded from APP_BLURBS during login.
        assertEquals("Log out", localization.getStaticTranslation(ApplicationBlurbs.BLURB_LOGOUT.getBlurbIdString()));
    }

    /** AuthenticateUserTask turns the server's answer (102, wrong password) into 20013. */
    @Test
    public void wrongPasswordEndsWithThePasswordErrorAtTheListener() throws Exception {
        // Only initialise, not logIn, so the login below is the only login request the server
        // sees.
        initialise();
        provider.getUserService().login(USER, "wrong", "en", APP_BLURBS);

        assertEquals(ErrorConstants.CODE_ACCOUNT_PWD_NOT_MATCHED, await(FlowConstants.LOGIN).error);
        // Exactly one request: the rejected login is not retried.
        assertEquals(1, server.getRequestCount(SERVICE + "login"));
        // A failed login leaves no session behind.
        assertNull(provider.getSession());
    }
}
