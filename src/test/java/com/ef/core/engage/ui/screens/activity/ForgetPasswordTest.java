/*
 * Robolectric tests that follow the login screen's "Forgot your password?" link into
 * ForgetPasswordActivity, once online and once with the network gone. Each test starts a
 * StandInServer together with the app before it runs and stops it afterwards. openFromLoginScreen
 * types the account, drops the network if asked, taps the link, and reads the intent the tap
 * recorded. It then builds the activity from that intent with setup(), which takes it through
 * create, start and resume. The assertions read the web view's last loaded URL through its
 * Robolectric shadow and check whether the offline page is visible.
 */
package com.ef.core.engage.ui.screens.activity;

import static com.ef.core.engage.ui.screens.activity.AppOnServer.app;
import static com.ef.core.engage.ui.screens.activity.SignInScreens.loginScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ef.core.engage.corporate.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.server.StandInServer;

/** "Forgot your password?" on the login screen and its web page. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ForgetPasswordTest {

    /**
     * The loaded URL only has to contain this path, so the host and any query string can be
     * anything.
     */
    private static final String PAGE = "/partner/corp/password.aspx";

    private StandInServer server;

    @Before
    public void startServerAndApp() throws Exception {
        // Passing null starts the server on its default data. The server is kept in a field so
        // that @After can stop it.
        server = AppOnServer.start(null);
    }

    @After
    public void stopServer() throws InterruptedException {
        // This runs after every test, including a failed one, so each test begins with a server of
        // its own.
        AppOnServer.stop(server);
    }

    @Test
    public void forgotYourPasswordOpensItsPageForTheTypedAccount() throws Exception {
        ActivityController<ForgetPasswordActivity> page = openFromLoginScreen(false);
        assertEquals(AppOnServer.USER, page.getIntent().getStringExtra("account"));
        String url = shadowOf(page.get().forgetPasswordWebView).getLastLoadedUrl();
        assertTrue(url, url.contains(PAGE));
        // Online, the offline page is INVISIBLE rather than GONE, so it still keeps its place in
        // the layout.
        assertEquals(View.INVISIBLE, page.get().offlinePage.getVisibility());
    }

    @Test
    public void offlineItShowsItsOfflinePageAndATapAfterTheNetworkIsBackLoadsThePage() throws Exception {
        ActivityController<ForgetPasswordActivity> page = openFromLoginScreen(true);
        // Offline, the web view has never been given a URL, so the shadow reports null.
        assertNull(shadowOf(page.get().forgetPasswordWebView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.get().offlinePage.getVisibility());
        // If the tap-to-refresh text is empty, the failure message shows whatever text the offline
        // page did show.
        assertTrue(AppOnServer.visibleText(page.get().offlinePage).toString(),
                page.get().tapToRefreshText.getText().length() > 0);

        AppOnServer.onWifi();
        // The tap goes to the whole offline page, not to one button, and it only loads the page
        // because the network was restored just before.
        assertTrue(page.get().offlinePage.performClick());
        String url = shadowOf(page.get().forgetPasswordWebView).getLastLoadedUrl();
        // String.valueOf keeps the failure message readable when url is null, and the null check
        // comes before contains.
        assertTrue(String.valueOf(url), url != null && url.contains(PAGE));
        assertEquals(View.INVISIBLE, page.get().offlinePage.getVisibility());
    }

    /**
     * Types the account on the login screen, then (offline: with the network gone) taps "Forgot
     * your password?" and shows the screen asked for.
     */
    private static ActivityController<ForgetPasswordActivity> openFromLoginScreen(boolean offline) throws InterruptedException {
        ActivityController<CorporateLoginActivity> login = loginScreen();
        if (offline) {
            // The network goes only after the login screen exists, so that screen is built while
            // the app is still online.
            AppOnServer.network(null);
        }
        ((EditText) login.get().findViewById(R.id.login_account)).setText(AppOnServer.USER);
        assertTrue(login.get().findViewById(R.id.login_forget_password).performClick());
        // Robolectric only records the started intent, so the test builds the next activity itself
        // from the intent read here.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(ForgetPasswordActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup();
    }
}
