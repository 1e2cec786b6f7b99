/*
 * Robolectric tests of signing in. Each test gets its own StandInServer and app from
 * AppOnServer.start, and the server is stopped afterwards. A test drives the login screen through
 * SignInScreens and AppOnServer, then judges the outcome from three sides: which activity the app
 * asked for, how many requests reached the server's login path, and what the screen shows
 * (messages, dialogs, enabled controls). Robolectric does not carry out a startActivityForResult
 * round trip by itself, so the enrolment tests build EnrollActivity from the intent the login
 * screen asked for and hand its result back with receiveResult.
 */
package com.ef.core.engage.ui.screens.activity;

import static com.ef.core.engage.ui.screens.activity.AppOnServer.LEVEL;
import static com.ef.core.engage.ui.screens.activity.AppOnServer.PASSWORD;
import static com.ef.core.engage.ui.screens.activity.AppOnServer.USER;
import static com.ef.core.engage.ui.screens.activity.AppOnServer.app;
import static com.ef.core.engage.ui.screens.activity.AppOnServer.peekStarted;
import static com.ef.core.engage.ui.screens.activity.AppOnServer.settle;
import static com.ef.core.engage.ui.screens.activity.AppOnServer.typeAndPress;
import static com.ef.core.engage.ui.screens.activity.SignInScreens.dialogText;
import static com.ef.core.engage.ui.screens.activity.SignInScreens.loginScreen;
import static com.ef.core.engage.ui.screens.activity.SignInScreens.readableBackground;
import static com.ef.core.engage.ui.screens.activity.SignInScreens.screenText;
import static com.ef.core.engage.ui.screens.activity.SignInScreens.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.ef.efekta.baas.retrofit.RetrofitManager;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.corporate.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import standin.server.StandInServer;

/** Signing in from the login screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SignInTest {

    /**
     * The request path whose count, read with getRequestCount, shows whether a login was actually
     * sent.
     */
    private static final String LOGIN_PATH = "/services/api/mobile/service/login";
    /**
     * Intent actions compared with what the app asks the system to start.
     */
    private static final String REBOOT = "com.ef.core.engage.corporate.ACTION_REBOOT";
    private static final String ENROLL = "com.ef.core.engage.corporate.ACTION_ENROLL";
    /**
     * An account whose login leads to the enrolment page rather than the level screen, as the
     * enrolment tests show.
     */
    private static final String NEW_USER = "carl.newcomer";
    private static final String NEW_PASSWORD = "Enrol2day";

    private StandInServer server;

    @Before
    public void startServerAndApp() throws Exception {
        // The request counts checked in each test are read from the server made here, for that
        // test.
        server = AppOnServer.start(null);
    }

    @After
    public void stopServer() throws InterruptedException {
        // Runs after every test, including a failed one, so no server is left running.
        AppOnServer.stop(server);
    }

    @Test
    public void aStoredAccountLogsInToTheLevelScreenAndIsStored() throws Exception {
        ActivityController<CorporateLoginActivity> login = loginScreen();
        assertTrue(typeAndPress(login.get(), USER, PASSWORD));
        assertTrue("no level screen", waitForScreen(LEVEL, 30000));
        assertEquals(USER, EFDroidApp.get().getDomainProvider().getUser().getUserName());
        // A successful login also stores the user name under the shared preference key
        // "accountInfoInLoginPage".
        assertEquals(USER, EFDroidApp.get().getDomainProvider().getSP("accountInfoInLoginPage"));
        // A successful login finishes the login screen.
        assertTrue(login.get().isFinishing());
    }

    @Test
    public void anEmptyFieldSendsNothingAndAWrongPasswordShowsItsMessageWithTheFormStillEnabled() throws Exception {
        ActivityController<CorporateLoginActivity> login = loginScreen();
        // The press is expected to do nothing on a disabled button, so typeAndPress's result is
        // ignored here.
        typeAndPress(login.get(), USER, "");
        assertFalse(login.get().findViewById(R.id.login_button).isEnabled());
        // The disabled colour is kept, so later checks can prove that enabling the button changed
        // its background.
        int disabledBackground = readableBackground(login.get().findViewById(R.id.login_button));
        typeAndPress(login.get(), "", PASSWORD);
        assertFalse(login.get().findViewById(R.id.login_button).isEnabled());
        // The condition never holds: this gives any stray request 300 ms to reach the server
        // before the count of zero is checked.
        settle(() -> false, 300);
        assertEquals(0, server.getRequestCount(LOGIN_PATH));
        ((EditText) login.get().findViewById(R.id.login_account)).setText(USER);
        assertNotEquals(disabledBackground, readableBackground(login.get().findViewById(R.id.login_button)));

        // A password that is not the account's, so the server rejects the login.
        assertTrue(typeAndPress(login.get(), USER, "Welcome2"));
        String message = "The email address or password is incorrect.";
        // The message is looked for in the window's whole visible text, up to 30 s.
        assertTrue("no message", settle(() -> screenText(login.get()).contains(message), 30000));
        assertNotEquals(disabledBackground, readableBackground(login.get().findViewById(R.id.login_button)));
        assertEquals(1, server.getRequestCount(LOGIN_PATH));
        // No screen was asked for after the rejected login.
        assertNull(peekStarted());
        assertFalse(login.get().isFinishing());
        for (int id : new int[] {R.id.login_account, R.id.login_password, R.id.login_button}) {
            assertTrue(login.get().findViewById(id).isEnabled());
        }
    }

    @Test
    public void withoutNetworkALoginShowsTheNetworkDialogSendsNothingAndKeepsTheFormEnabled() throws Exception {
        ActivityController<CorporateLoginActivity> login = loginScreen();
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes ConnectivityManager report no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertTrue(typeAndPress(login.get(), USER, PASSWORD));
        assertTrue("no dialog", settle(() -> AppOnServer.shownDialog() != null, 30000));
        // dialogText reads the dialog on screen again at each call, so the failure message shows
        // the current texts.
        assertTrue(dialogText().toString(), dialogText().contains("Network error. Please check your connection."));
        assertTrue(dialogText().toString(), dialogText().contains("Settings"));
        // No request at all: the network check happens before anything is sent.
        assertEquals(0, server.getRequestCount(LOGIN_PATH));
        assertNull(peekStarted());
        // Waits 300 ms so that a delayed disabling of the form would be caught by the checks
        // below.
        settle(() -> false, 300);
        for (int id : new int[] {R.id.login_account, R.id.login_password, R.id.login_button}) {
            assertTrue(login.get().findViewById(id).isEnabled());
        }
    }

    @Test
    public void theEnrolmentPagesNetworkErrorOffersARetryAndItsAlreadyEnrolledHandsBackLikeAnEnrolment() throws Exception {
        ActivityController<CorporateLoginActivity> login = loginScreen();
        assertTrue(typeAndPress(login.get(), NEW_USER, NEW_PASSWORD));
        assertTrue("no enrolment page", waitForScreen(ENROLL, 30000));
        // The login screen asked for the enrolment page with startActivityForResult; copying the
        // intent keeps the two EnrollActivity instances below from sharing one Intent object.
        Intent asked = shadowOf(login.get()).getNextStartedActivityForResult().intent;
        ActivityController<EnrollActivity> enroll = Robolectric.buildActivity(EnrollActivity.class, new Intent(asked)).setup();
        WebViewClient page = shadowOf(enroll.get().enrollWebView).getWebViewClient();

        assertTrue(page.shouldOverrideUrlLoading(enroll.get().enrollWebView, "efengage://enrollment_error?reason=networking_error"));
        assertTrue(settle(() -> AppOnServer.shownDialog() != null, 2000));
        assertTrue(dialogText().toString(), dialogText().contains("Retry"));
        assertFalse(enroll.get().isFinishing());
        // The positive button (Retry) finishes the page and asks the application to start the
        // REBOOT action.
        SignInScreens.press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(enroll.get().isFinishing());
        assertEquals(REBOOT, shadowOf(app()).getNextStartedActivity().getAction());

        // A fresh page is built for the second case, since the first one has finished.
        enroll = Robolectric.buildActivity(EnrollActivity.class, new Intent(asked)).setup();
        page = shadowOf(enroll.get().enrollWebView).getWebViewClient();
        // already_enrolled returns RESULT_OK with the account and password typed at the login, the
        // same hand-back a completed enrolment gives.
        assertTrue(page.shouldOverrideUrlLoading(enroll.get().enrollWebView, "efengage://enrollment_error?reason=already_enrolled"));
        assertTrue(enroll.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(enroll.get()).getResultCode());
        assertEquals(NEW_USER, shadowOf(enroll.get()).getResultIntent().getStringExtra(LoginActivity.USER_NAME_KEY));
        assertEquals(NEW_PASSWORD, shadowOf(enroll.get()).getResultIntent().getStringExtra(LoginActivity.PASSWORD_KEY));
    }

    @Test
    public void backingOutOfTheEnrolmentPageLogsNobodyIn() throws Exception {
        ActivityController<CorporateLoginActivity> login = loginScreen();
        assertTrue(typeAndPress(login.get(), NEW_USER, NEW_PASSWORD));
        assertTrue("no enrolment page", waitForScreen(ENROLL, 30000));
        IntentForResult asked = shadowOf(login.get()).getNextStartedActivityForResult();
        ActivityController<EnrollActivity> enroll = Robolectric.buildActivity(EnrollActivity.class, new Intent(asked.intent)).setup();
        // Backing out finishes the page with RESULT_CANCELED.
        enroll.get().onBackPressed();
        assertTrue(enroll.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(enroll.get()).getResultCode());

        // The count is taken now because the login that led to the enrolment page has already been
        // counted.
        int logins = server.getRequestCount(LOGIN_PATH);
        // Clearing the queue makes the peekStarted check below see only what the cancelled result
        // causes.
        shadowOf(app()).clearNextStartedActivities();
        // receiveResult delivers the page's result to the login screen's onActivityResult.
        shadowOf(login.get()).receiveResult(asked.intent, Activity.RESULT_CANCELED, shadowOf(enroll.get()).getResultIntent());
        settle(() -> false, 500);
        // No new login was sent, no screen was asked for, and the form stays usable.
        assertEquals(logins, server.getRequestCount(LOGIN_PATH));
        assertNull(peekStarted());
        assertTrue(login.get().findViewById(R.id.login_button).isEnabled());
    }

    @Test
    public void anAccountWithNoEnrolmentIsHandedToTheEnrolmentPageWhoseHandBackLogsInToTheLevelScreen() throws Exception {
        ActivityController<CorporateLoginActivity> login = loginScreen();
        assertTrue(typeAndPress(login.get(), NEW_USER, NEW_PASSWORD));
        assertTrue("no enrolment page", waitForScreen(ENROLL, 30000));
        IntentForResult asked = shadowOf(login.get()).getNextStartedActivityForResult();
        // The enrolment intent carries the typed account under "account" and a non-null "token".
        assertEquals(NEW_USER, asked.intent.getStringExtra("account"));
        assertNotNull(asked.intent.getStringExtra("token"));

        // The enrolment page is the backend's: the user enrols there, then it hands back.
        ActivityController<EnrollActivity> enroll = Robolectric.buildActivity(EnrollActivity.class, new Intent(asked.intent)).setup();
        String page = shadowOf(enroll.get().enrollWebView).getLastLoadedUrl();
        // The web view's last loaded URL shows that the enrolment page was opened on its path.
        assertTrue(page, page.contains("/campus/enrollment/m/b2c"));
        // Marks the account as enrolled on the server, so the login retried after the hand-back
        // succeeds.
        server.enroll(NEW_USER, 201);
        assertTrue(shadowOf(enroll.get().enrollWebView).getWebViewClient()
                .shouldOverrideUrlLoading(enroll.get().enrollWebView, "efengage://enrollment"));
        assertTrue(enroll.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(enroll.get()).getResultCode());

        // The hand-off logged the half-done login out, which points the app at its configured
        // host (the backend); here that is the stand-in server.
        RetrofitManager.getInstance().updateEndpoint(server.getBaseUrl());
        // Handing the result back makes the login screen log in again, this time through to the
        // level screen.
        shadowOf(login.get()).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(enroll.get()).getResultIntent());
        assertTrue("no level screen", waitForScreen(LEVEL, 30000));
        assertEquals(NEW_USER, EFDroidApp.get().getDomainProvider().getUser().getUserName());
    }
}
