/*
 * Covers a stored user across provider restarts. After a login, a new provider must start up
 * without another login request. It must also send one more studycontext request per
 * updateUserContext, and after logout find no user. A separate test restarts the server so the
 * stored session is unknown to it, and expects the token-expired error.
 */
package com.ef.engage.domainlayer.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;

import org.junit.Test;

/** UserService.initialise with a stored user, updateUserContext and logout. */
public class SessionTest extends ServerTestBase {

    @Test
    public void storedUserStartsUpdatesItsContextAndLogsOut() throws Exception {
        logIn();
        // A new provider over the data stored by the login, so initialise now finds the stored
        // user.
        restart();
        provider.getUserService().initialise(APP_BLURBS, LANGUAGES, "en");
        succeeds(FlowConstants.STARTUP);
        assertTrue(provider.getUser().isUserInitialized());
        assertEquals(MEMBER_ID, provider.getUser().getMemberId());
        assertEquals(201, provider.getEnrolledLevel().getLevelId());
        // Still one login request: the stored user started without logging in again.
        assertEquals(1, server.getRequestCount(SERVICE + "login"));

        provider.getCoursewareService().loadLevel(201);
        succeeds(FlowConstants.LOAD_COURSE);
        // Counted after LOAD_COURSE, so only the request made by updateUserContext is measured,
        // whatever loading itself sent.
        int contexts = server.getRequestCount(SERVICE + "studycontext");
        provider.getUserService().updateUserContext();
        succeeds(FlowConstants.UPDATE_USER_CONTEXT);
        assertEquals(contexts + 1, server.getRequestCount(SERVICE + "studycontext"));

        provider.getUserService().logout();
        // logout is checked right away, without awaiting a flow.
        assertFalse(provider.getUser().isUserInitialized());
        assertNull(provider.getSession());
        restart();
        // A fresh provider after logout must find no stored user and end STARTUP with NOT_LOGIN.
        provider.getUserService().initialise(APP_BLURBS, LANGUAGES, "en");
        assertEquals(ErrorConstants.NOT_LOGIN, await(FlowConstants.STARTUP).error);
    }

    @Test
    public void aSessionTheServerNoLongerHoldsEndsAsTokenExpired() throws Exception {
        logIn();
        // A fresh server on the same port with the default data holds none of the earlier
        // sessions, so the provider's token is unknown to it.
        restartServer(null);
        provider.getUserService().updateUserContext();
        assertEquals(ErrorConstants.CODE_TOKEN_EXPIRED, await(FlowConstants.UPDATE_USER_CONTEXT).error);
    }
}
