/*
 * Static helpers that drive the app's screens in Robolectric tests: they bring up the login
 * screen, log in through to the level screen, open the level screen's drawer, press and read
 * dialogs, and check a button's colour contrast. Every wait goes through AppOnServer.settle, which
 * takes a condition and a limit in milliseconds; its boolean result is used as whether the
 * condition came true. levelScreen builds on loginScreen, and openDrawer expects a level screen
 * such as the one levelScreen returns. AppOnServer must already have started the server and app.
 */
package com.ef.core.engage.ui.screens.activity;

import static com.ef.core.engage.ui.screens.activity.AppOnServer.peekStarted;
import static com.ef.core.engage.ui.screens.activity.AppOnServer.settle;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.ef.core.engage.corporate.R;
import com.ef.engage.domainlayer.execution.constants.FlowConstants;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


/** Driving the login screen and the level screen's drawer for the sign-in and settings tests. */
final class SignInScreens {

    /**
     * Only static helpers; never instantiated.
     */
    private SignInScreens() {
    }

    /**
     * Starts the app from its splash screen, which finds no user and asks for the login screen,
     * and shows the login screen it asked for.
     */
    static ActivityController<CorporateLoginActivity> loginScreen() throws InterruptedException {
        ActivityController<CorporateLoginActivity> login = AppOnServer.loginScreen();
        // The result is not checked, so a layout that is still missing after 2 s only shows up
        // later, where a caller looks the button up.
        settle(() -> login.get().findViewById(R.id.login_button) != null, 2000);
        return login;
    }

    /**
     * Logs in from the login screen with the demo account and shows the level screen it asks for,
     * once its level is loaded.
     */
    static ActivityController<CorporateCourseOverviewActivity> levelScreen() throws InterruptedException {
        ActivityController<CorporateLoginActivity> login = loginScreen();
        // After the press, the app is given up to 30 s to ask for an activity with the LEVEL
        // action.
        assertTrue(AppOnServer.typeAndPress(login.get(), AppOnServer.USER, AppOnServer.PASSWORD));
        assertTrue("no level screen", waitForScreen(AppOnServer.LEVEL, 30000));
        // Robolectric does not launch the requested activity by itself. The intent is taken off
        // the application's queue, which consumes it, and setup() below runs the level screen's
        // create, start and resume.
        Intent intent = shadowOf(AppOnServer.app()).getNextStartedActivity();
        // The login screen is left as the app leaves it (finishing): it still ends its success
        // handling (tracking set-up) on the login's thread.
        ActivityController<CorporateCourseOverviewActivity> level =
                Robolectric.buildActivity(CorporateCourseOverviewActivity.class, intent).setup();
        // Loading can need several server round trips, hence the same 30 s limit as the login.
        assertTrue("level not loaded", settle(() -> levelLoaded(level.get()), 30000));
        return level;
    }

    /** True once the level screen's loading page is gone. */
    static boolean levelLoaded(CourseOverviewActivity<?> level) {
        // Both must hold: the presenter's domain provider no longer has a LOAD_COURSE flow, and
        // the action bar is showing.
        return !level.getPresenter().getDomainProvider().hasFlow(FlowConstants.LOAD_COURSE.getFlowId())
                && level.getSupportActionBar().isShowing();
    }

    /**
     * Opens the drawer as the user does, with the action bar's home button, drawing the window
     * while it slides so that it ends open (TESTING-NOTES).
     */
    static void openDrawer(Activity level) throws InterruptedException {
        DrawerLayout drawer = (DrawerLayout) level.findViewById(R.id.drawer_layout);
        View panel = level.findViewById(R.id.setting_container);
        // Clicking android.R.id.home stands for the user's press on the action bar's home button.
        assertTrue(shadowOf(level).clickMenuItem(android.R.id.home));
        // isDrawerOpen alone is not enough: the panel's left edge must also have reached 0 or
        // more, so the panel is actually in view.
        assertTrue("drawer not open", drawUntil(level, () -> drawer.isDrawerOpen(panel) && panel.getLeft() >= 0));
    }

    private static boolean drawUntil(Activity activity, BooleanSupplier done) throws InterruptedException {
        // Only the act of drawing matters, so a 10x10 bitmap is enough to draw into.
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        return settle(() -> {
            // The decor view is drawn on every poll, so work that advances during drawing, such as
            // the drawer's slide, keeps going; the condition is checked after each draw for up to
            // 5 s.
            activity.getWindow().getDecorView().draw(canvas);
            return done.getAsBoolean();
        }, 5000);
    }

    /** Presses a button (DialogInterface.BUTTON_POSITIVE / NEGATIVE) of the dialog on screen. */
    static void press(int which) throws InterruptedException {
        // Casts to the support AlertDialog; a dialog of any other type fails with a
        // ClassCastException here.
        AlertDialog dialog = (AlertDialog) AppOnServer.shownDialog();
        assertTrue("no dialog", dialog != null);
        assertTrue(dialog.getButton(which).performClick());
        // The condition never holds, so this only gives the click's results 200 ms to take effect.
        settle(() -> false, 200);
    }

    /** The texts of the dialog on screen (title, message, buttons). */
    static List<String> dialogText() {
        Dialog dialog = AppOnServer.shownDialog();
        assertTrue("no dialog", dialog != null);
        return AppOnServer.visibleText(dialog.getWindow().getDecorView());
    }

    /** Waits until the app asks for a screen with the action; true when it did. */
    static boolean waitForScreen(String action, long ms) throws InterruptedException {
        // peekStarted is null-checked before its action is read; calling equals on the expected
        // action keeps a started intent without an action from throwing.
        return settle(() -> peekStarted() != null && action.equals(peekStarted().getAction()), ms);
    }

    /**
     * Checks that the button's text can be read on its background's current colour (WCAG contrast
     * ratio of at least 4.5); returns that colour.
     */
    static int readableBackground(View button) {
        // getCurrent() picks the drawable for the button's present state, which is why an enabled
        // and a disabled button can return different colours.
        Drawable current = button.getBackground().getCurrent();
        assertTrue("no plain background colour: " + current, current instanceof GradientDrawable);
        // A GradientDrawable holds a ColorStateList; its default colour is the one checked.
        int background = ((GradientDrawable) current).getColor().getDefaultColor();
        int text = ((TextView) button).getCurrentTextColor();
        // Compositing the background over itself gives back its own channels whatever its alpha,
        // since alpha*c + (1-alpha)*c = c. The text colour is blended over that background first.
        double ratio = (luminance(background, background) + 0.05) / (luminance(text, background) + 0.05);
        // Taking the larger of the ratio and its inverse makes the order of the two colours
        // irrelevant: white on black gives 0.05/1.05, about 0.048, which becomes 21.
        ratio = Math.max(ratio, 1 / ratio);
        assertTrue(String.format("contrast %.2f of text %08X on %08X", ratio, text, background), ratio >= 4.5);
        return background;
    }

    /** WCAG relative luminance of the colour drawn over an opaque one. */
    private static double luminance(int color, int under) {
        // The unsigned shift keeps the alpha in the range 0 to 255; a signed shift would make 0xFF
        // alpha negative.
        double alpha = (color >>> 24) / 255.0;
        double[] weights = {0.2126, 0.7152, 0.0722};
        double sum = 0;
        for (int i = 0; i < 3; i++) {
            // The shifts 16, 8 and 0 select red, green and blue in turn, matching the order of the
            // weights.
            int shift = 16 - 8 * i;
            // `>>` binds tighter than `&`, so the mask strips the sign bits left by the arithmetic
            // shift. Example: text 0x80000000 on white gives alpha about 0.502 and c about 0.498
            // per channel.
            double c = (alpha * (color >> shift & 0xff) + (1 - alpha) * (under >> shift & 0xff)) / 255;
            // Continuing that example: ((0.498 + 0.055) / 1.055)^2.4 is about 0.212, so the
            // contrast against white is 1.05 / 0.262, about 4.0, and the check fails. Pure white
            // gives c = 1 and a luminance of 1.0.
            sum += weights[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
        }
        return sum;
    }

    /** The visible text of the activity's window (snackbars included). */
    static List<String> screenText(Activity activity) {
        // Snackbars are attached inside the window's view tree, so reading from the decor view
        // includes them.
        return AppOnServer.visibleText(activity.getWindow().getDecorView());
    }
}
