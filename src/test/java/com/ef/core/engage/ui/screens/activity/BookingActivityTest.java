package com.ef.core.engage.ui.screens.activity;

import static com.ef.core.engage.ui.screens.activity.AppOnServer.settle;
import static com.ef.core.engage.ui.screens.activity.AppOnServer.shownDialog;
import static com.ef.core.engage.ui.screens.activity.BookingScreens.command;
import static com.ef.core.engage.ui.screens.activity.BookingScreens.shownPage;
import static com.ef.core.engage.ui.screens.activity.BookingScreens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.core.engage.ui.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.server.StandInServer;

/** A private class's booking screen and the commands its pages send. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BookingActivityTest {

    private StandInServer server;

    @After
    public void stopServer() throws Exception {
        if (server != null) {
            AppOnServer.stop(server);
        }
    }

    @Test
    public void aPrivateClassRowOpensItsBookingPageWhoseCommandsRunTheScreen() throws Exception {
        server = BookingScreens.start();
        ActivityController<CorporateCourseOverviewActivity> level = BookingScreens.levelScreen();
        ActivityController<BookingActivity> controller = BookingScreens.openPrivateClass(level);
        BookingActivity booking = controller.get();
        WebView first = shownPage(booking);
        // The first page is the booking page for unit 301; the failure message shows the URL that
        // was actually loaded.
        assertTrue(shadowOf(first).getLastLoadedUrl(), shadowOf(first).getLastLoadedUrl().contains("/web/booking/301?"));

        TextView title = (TextView) booking.findViewById(R.id.titleTextView);
        // The parameters are encoded twice: title%3DBook%2520a%2520class decodes to
        // title=Book%20a%20class, whose value decodes to "Book a class".
        assertTrue(command(first, "engage://gotoapp?action=update_title&parameters=title%3DBook%2520a%2520class"));
        assertEquals("Book a class", title.getText().toString());
        // An empty title is ignored, so the title set before stays.
        command(first, "engage://gotoapp?action=update_title&parameters=title%3D");
        assertEquals("Book a class", title.getText().toString());

        command(first, "engage://gotoapp?action=loading_started");
        assertTrue(shown(booking.findViewById(R.id.progressPage)));
        command(first, "engage://gotoapp?action=loading_finished");
        assertFalse(shown(booking.findViewById(R.id.progressPage)));

        // gotoweb loads the path in a new web view placed on top of the first, as the
        // assertNotSame check shows.
        command(first, "engage://gotoweb?path=%2Fweb%2Fbooking%2F301%2Fslots&parameters=slot%3D7");
        WebView second = shownPage(booking);
        assertNotSame(first, second);
        assertTrue(shadowOf(second).getLastLoadedUrl(), shadowOf(second).getLastLoadedUrl().contains("/web/booking/301/slots?"));
        // close on a page above the first removes only that page, and the first page is shown
        // again.
        command(second, "engage://gotoapp?action=close");
        assertSame(first, shownPage(booking));

        command(first, "engage://gotoweb?path=%2Fweb%2Fbooking%2F301%2Fslots");
        // Rounds now down to the minute, adds 61 minutes and then 30 s. For example, 10:00:45
        // gives 11:01:30, so the booked class lies about an hour ahead and half a minute inside
        // its minute.
        long start = (System.currentTimeMillis() / 60000 + 61) * 60000 + 30000;
        // The booking is made on the server directly; booking_finished then only has to make the
        // app return to its first page and resync.
        server.book(AppOnServer.USER, BookingScreens.UNIT, 88002, start, 20);
        command(shownPage(booking), "engage://gotoapp?action=booking_finished");
        assertSame(first, shownPage(booking));
        assertFalse(booking.isFinishing());

        booking.onBackPressed();
        assertTrue(booking.isFinishing());
        controller.pause().stop().destroy();
        level.resume();
        // Formatted in the default locale and time zone, as the row is expected to show the start
        // time.
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(start));
        // The level screen picks up the new booking asynchronously, hence the 10 s wait.
        assertTrue(settle(() -> BookingScreens.rowText(BookingScreens.privateClassRow(level.get())).contains(time), 10000));
    }

    @Test
    public void closeOnTheFirstPageAndCloseToRootFinishAndCloseAndInvalidateAlsoResyncsTheLevelsClasses() throws Exception {
        server = BookingScreens.start();
        ActivityController<CorporateCourseOverviewActivity> level = BookingScreens.levelScreen();

        ActivityController<BookingActivity> booking = BookingScreens.openPrivateClass(level);
        command(shownPage(booking.get()), "engage://gotoapp?action=close");
        // close on the only page finishes the screen rather than removing a page.
        assertTrue(booking.get().isFinishing());
        back(booking, level);

        booking = BookingScreens.openPrivateClass(level);
        command(shownPage(booking.get()), "engage://gotoweb?path=%2Fweb%2Fbooking%2F301%2Fslots");
        // close_to_root is sent from the second page and still finishes the whole screen.
        command(shownPage(booking.get()), "engage://gotoapp?action=close_to_root");
        assertTrue(booking.get().isFinishing());
        back(booking, level);

        // Counted before close_and_invalidate, so any later classroom-list request shows that the
        // level's classes were fetched again.
        int syncs = server.getRequestCount(CLASSROOMS);
        booking = BookingScreens.openPrivateClass(level);
        command(shownPage(booking.get()), "engage://gotoapp?action=close_and_invalidate");
        assertTrue(booking.get().isFinishing());
        back(booking, level);
        assertTrue(settle(() -> server.getRequestCount(CLASSROOMS) > syncs, 10000));
    }

    @Test
    public void offlineAfterGotowebTheShownPageIsHiddenAndATapOnceOnlineReloadsThatPage() throws Exception {
        server = BookingScreens.start();
        ActivityController<CorporateCourseOverviewActivity> level = BookingScreens.levelScreen();
        BookingActivity booking = BookingScreens.openPrivateClass(level).get();
        WebView first = shownPage(booking);
        command(first, "engage://gotoweb?path=%2Fweb%2Fbooking%2F301%2Fslots");
        WebView second = shownPage(booking);

        BookingScreens.setOnline(false);
        // Being offline shows the offline page over the booking pages.
        View offline = booking.findViewById(R.id.offlinePage);
        assertTrue(shown(offline));
        assertFalse(shown(second));

        BookingScreens.setOnline(true);
        // Offline the pages had failed to load.
        first.loadUrl("about:blank");
        second.loadUrl("about:blank");
        offline.performClick();
        settle(() -> false, 100);
        assertTrue(shadowOf(second).getLastLoadedUrl().contains("/web/booking/301/slots?"));
        // Only the shown page reloads; the first page underneath keeps the blank URL.
        assertEquals("about:blank", shadowOf(first).getLastLoadedUrl());
        assertTrue(shown(second));
        assertFalse(shown(offline));
    }

    @Test
    public void errorCommandsShowTheirDialogsAndTheExpiredClassOneClosesTheScreen() throws Exception {
        server = BookingScreens.start();
        ActivityController<CorporateCourseOverviewActivity> level = BookingScreens.levelScreen();
        BookingActivity booking = BookingScreens.openPrivateClass(level).get();
        WebView page = shownPage(booking);

        // The client takes error URLs as well; its true result shows the URL was handled by the
        // app.
        assertTrue(command(page, "engage://error?type=networking_error"));
        dismissDialogShowing(ApplicationBlurbs.BLURB_NETWORK_ERROR_CONTENT);
        command(page, "engage://error?type=unsupported_class_error");
        dismissDialogShowing(ApplicationBlurbs.BLURB_USE_PC_BOOKING);
        command(page, "engage://error?type=class_expired");
        Dialog dialog = dialogShowing(ApplicationBlurbs.BLURB_CLASS_EXPIRED_BODY);
        assertFalse(booking.isFinishing());
        // Clicks the OK button by its translated label, which the dialog's text shows.
        clickText(dialog.getWindow().getDecorView(), Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK));
        settle(() -> false, 100);
        // The screen finishes only after OK is clicked, not when the dialog appears.
        assertTrue(booking.isFinishing());
    }

    private static Dialog dialogShowing(ApplicationBlurbs text) throws Exception {
        // Waits up to 2 s; whether a dialog appeared is checked by the assertion below, which
        // names the expected blurb.
        settle(() -> shownDialog() != null, 2000);
        Dialog dialog = shownDialog();
        assertNotNull(text.name(), dialog);
        List<String> texts = AppOnServer.visibleText(dialog.getWindow().getDecorView());
        // Failures print the dialog's visible texts to help tell which dialog was shown.
        assertTrue(texts.toString(), texts.contains(Utils.getStaticTranslation(text)));
        return dialog;
    }

    private static void dismissDialogShowing(ApplicationBlurbs text) throws Exception {
        dialogShowing(text).dismiss();
        // The pause lets the dismiss settle before the next command.
        settle(() -> false, 100);
    }

    private static boolean clickText(View view, String text) {
        // The first shown TextView with exactly this text gets the click, searched depth-first.
        // Its performClick result is returned as it is.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The search stops at the first subtree that reports a successful click.
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Server path whose request count shows classroom-list syncs.
     */
    private static final String CLASSROOMS = "/services/api/mobile/service/classroomlist_v2";

    /** The finished booking screen goes and the level screen comes back. */
    private static void back(ActivityController<BookingActivity> booking, ActivityController<CorporateCourseOverviewActivity> level) throws Exception {
        // The booking screen is taken down before the level screen resumes, as the system would do
        // after finish.
        booking.pause().stop().destroy();
        level.resume();
        settle(() -> false, 100);
    }
}
