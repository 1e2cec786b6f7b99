/*
 * Tests of where the splash screen sends the app: to LOGIN with no stored user, to LEVEL with a
 * stored user the server accepts, and to an update dialog, with no screen asked for, when the
 * course's minimum app version is above the app's own. splash() builds the activity and waits for
 * either a requested screen or a dialog. firstRunAndLogIn stores a user by running a first start
 * and then calling the UserService login directly, without the login screen. Each test starts its
 * own server; the third starts it with edited course data.
 */
package com.ef.core.engage.ui.screens.activity;

import static com.ef.core.engage.ui.screens.activity.AppOnServer.LEVEL;
import static com.ef.core.engage.ui.screens.activity.AppOnServer.LOGIN;
import static com.ef.core.engage.ui.screens.activity.AppOnServer.app;
import static com.ef.core.engage.ui.screens.activity.AppOnServer.peekStarted;
import static com.ef.core.engage.ui.screens.activity.AppOnServer.settle;
import static com.ef.core.engage.ui.screens.activity.AppOnServer.shownDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.providers.interfaces.AbstractDomainProvider;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.server.StandInServer;

/** The app's start through the splash screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SplashActivityTest {

    private StandInServer server;

    @After
    public void stopServer() throws InterruptedException {
        // Null when a test fails before its server is made.
        if (server != null) {
            AppOnServer.stop(server);
        }
    }

    @Test
    public void withNoStoredUserTheSplashAsksForTheLoginScreen() throws Exception {
        server = AppOnServer.start(null);
        splash();
        // getNextStartedActivity takes the request off the queue while reading its action.
        assertEquals(LOGIN, shadowOf(app()).getNextStartedActivity().getAction());
    }

    @Test
    public void withAStoredUserWhoseLoginTheServerAcceptsTheSplashAsksForTheLevelScreen() throws Exception {
        server = AppOnServer.start(null);
        firstRunAndLogIn();
        splash();
        assertEquals(LEVEL, shadowOf(app()).getNextStartedActivity().getAction());
    }

    @Test
    public void withAMinimumAppVersionAboveTheAppsTheSplashShowsTheUpdateDialog() throws Exception {
        server = AppOnServer.start(AppOnServer.dataWith("course.json", text -> {
            // Asserting that the text being replaced is there makes a change in course.json fail
            // here, instead of leaving the minimum version at 1.0.
            assertTrue(text.contains("\"minAppVersion\": \"1.0\""));
            return text.replace("\"minAppVersion\": \"1.0\"", "\"minAppVersion\": \"1.1\"");
        }));
        firstRunAndLogIn();

        splash();
        Dialog dialog = shownDialog();
        assertNotNull("no dialog", dialog);
        List<String> texts = AppOnServer.visibleText(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(app().getString(R.string.force_update_message)));
        assertTrue(texts.toString(), texts.contains(app().getString(R.string.force_update_button)));
        // The result is ignored; this only gives the splash 1 s to ask for a screen, and the next
        // line requires that it did not.
        settle(() -> peekStarted() != null, 1000);
        assertNull(peekStarted());
    }

    /** Shows the splash screen and waits until it asks for another screen or shows a dialog. */
    private static ActivityController<CorporateSplashActivity> splash() throws InterruptedException {
        ActivityController<CorporateSplashActivity> splash = Robolectric.buildActivity(CorporateSplashActivity.class).setup();
        // Either outcome ends the wait; each test then checks which one happened.
        assertTrue("the splash did nothing", settle(() -> peekStarted() != null || shownDialog() != null, 30000));
        return splash;
    }

    /**
     * The app's first start (the splash finds no user and asks for the login screen), then a
     * login through the app's UserService, as the login screen does: the user is stored.
     */
    private static void firstRunAndLogIn() throws InterruptedException {
        // The first splash's lifecycle is ended before the login.
        splash().pause().stop().destroy();
        // Consuming the LOGIN request here leaves the queue holding only what the next splash asks
        // for.
        assertEquals(LOGIN, shadowOf(app()).getNextStartedActivity().getAction());
        AbstractDomainProvider provider = EFDroidApp.get().getDomainProvider();
        // The locale and blurb ids are the arguments this direct call gives UserService.login.
        provider.getUserService().login(AppOnServer.USER, AppOnServer.PASSWORD, "en-US",
                ApplicationBlurbs.getAllApplicationBlurbIds());
        // The login has finished once the LOGIN flow is no longer registered with the provider.
        assertTrue(settle(() -> !provider.hasFlow(FlowConstants.LOGIN.getFlowId()), 30000));
        assertEquals(AppOnServer.USER, provider.getUser().getUserName());
    }
}
