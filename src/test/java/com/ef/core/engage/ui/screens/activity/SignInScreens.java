package com.ef.core.engage.ui.screens.activity;

import static com.ef.core.engage.ui.screens.activity.AppOnServer.peekStarted;
import static com.ef.core.engage.ui.screens.activity.AppOnServer.settle;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ef.core.engage.application.AndroidRunningStateService;
import com.ef.core.engage.corporate.R;

import java.lang.reflect.Field;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import unnamed.NetworkMonitor;
import unnamed.StorageMonitor;

/** Driving the login screen and the level screen's drawer for the sign-in and settings tests. */
final class SignInScreens {

    private SignInScreens() {
    }

    /**
     * Forgets the singletons that keep the first test's Application (TESTING-NOTES), so that the
     * next app created in this class loader gets fresh ones. Call before the app is created.
     */
    static void resetSingletons() throws ReflectiveOperationException {
        for (Class<?> type : new Class<?>[] {NetworkMonitor.class, StorageMonitor.class, AndroidRunningStateService.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /**
     * Starts the app from its splash screen, which finds no user and asks for the login screen,
     * and shows the login screen it asked for.
     */
    static ActivityController<CorporateLoginActivity> loginScreen() throws InterruptedException {
        ActivityController<CorporateSplashActivity> splash = Robolectric.buildActivity(CorporateSplashActivity.class).setup();
        assertTrue("no login screen", waitForScreen(AppOnServer.LOGIN, 30000));
        Intent intent = shadowOf(AppOnServer.app()).getNextStartedActivity();
        splash.pause().stop().destroy();
        ActivityController<CorporateLoginActivity> login = Robolectric.buildActivity(CorporateLoginActivity.class, intent).setup();
        settle(() -> login.get().findViewById(R.id.login_button) != null, 2000);
        return login;
    }

    /** Types the account and the password into the login panel and presses its button. */
    static boolean typeAndPress(Activity login, String account, String password) {
        ((EditText) login.findViewById(R.id.login_account)).setText(account);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        return login.findViewById(R.id.login_button).performClick();
    }

    /** Waits until the app asks for a screen with the action; true when it did. */
    static boolean waitForScreen(String action, long ms) throws InterruptedException {
        return settle(() -> peekStarted() != null && action.equals(peekStarted().getAction()), ms);
    }

    /** The visible text of the activity's window (snackbars included). */
    static List<String> screenText(Activity activity) {
        return AppOnServer.visibleText(activity.getWindow().getDecorView());
    }
}
