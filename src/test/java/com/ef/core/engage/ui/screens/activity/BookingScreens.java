package com.ef.core.engage.ui.screens.activity;

import static com.ef.core.engage.ui.screens.activity.AppOnServer.app;
import static com.ef.core.engage.ui.screens.activity.AppOnServer.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.core.engage.ui.utils.Utils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandInServer;

/**
 * Private classes against the stand-in server: anna.student with the modules of her unit (301)
 * passed, so that its private-class row opens, and that class not yet booked.
 */
final class BookingScreens {

    /**
     * Id of the unit whose private-class row the tests open, also passed to the server's booking
     * call.
     */
    static final int UNIT = 301;

    private BookingScreens() {
    }

    /** Starts the server and the app. */
    static StandInServer start() throws Exception {
        return AppOnServer.start(AppOnServer.dataWith("accounts.json", text -> {
            // The module map gains three entries, and the booked class entry is removed. Both
            // replacements must match the file's text exactly, down to the newline and
            // indentation, or replace fails the test.
            text = replace(text, "\"modules\": {\"501\": 90}", "\"modules\": {\"501\": 90, \"502\": 80, \"503\": 85, \"504\": 95}");
            return replace(text, ",\n          \"booked\": {\"classId\": 88001, \"startsInMinutes\": 90, \"durationMinutes\": 20}", "");
        }));
    }

    private static String replace(String text, String from, String to) {
        // A pattern not found in the data fails loudly, so the edited data never silently falls
        // back to the original.
        assertTrue(from, text.contains(from));
        return text.replace(from, to);
    }

    /**
     * Starts the app from its splash screen, logs in on the login screen as a user would, then
     * shows the level screen the app asks for.
     */
    static ActivityController<CorporateCourseOverviewActivity> levelScreen() throws Exception {
        ActivityController<CorporateCourseOverviewActivity> level = Robolectric.buildActivity(
                CorporateCourseOverviewActivity.class, AppOnServer.logIn(AppOnServer.USER, AppOnServer.PASSWORD)).setup();
        // The first wait ends when the level's loading page is hidden, for at most 30 s.
        assertTrue("the level did not load", settle(() -> !level.get().loadingPageComponent.isLoadingPageShow(), 30000));
        // The unit's passed modules arrive with the progress sync that follows.
        String bookNow = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_BOOK_CLASS_NOW);
        // Compared with the translated label, so the check holds whatever the static translations
        // say.
        assertTrue("the private class stays locked", settle(() -> bookNow.equals(rowText(privateClassRow(level.get()))), 30000));
        return level;
    }

    /** The level screen's private-class row of the unit, as laid out now. */
    static View privateClassRow(CorporateCourseOverviewActivity level) {
        for (int g = 0; g < level.levelAdapter.getGroupCount(); g++) {
            // Groups are units; only unit 301 is searched, and the first private-class lesson in
            // it is taken.
            if (level.levelAdapter.getUnitViewModel(g).getId() != UNIT) {
                continue;
            }
            for (int c = 0; c < level.levelAdapter.getChildrenCount(g); c++) {
                if (level.levelAdapter.getLessonViewModel(g, c).isPrivateClass()) {
                    // Packed child position converted to the list's flat position, which also
                    // counts group headers.
                    int position = level.mainListView.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    // Subtracting the first visible position turns the flat position into an index
                    // among laid-out children. A row scrolled off screen is not laid out, so
                    // getChildAt gives null.
                    return level.mainListView.getChildAt(position - level.mainListView.getFirstVisiblePosition());
                }
            }
        }
        throw new AssertionError("no private-class row");
    }

    static String rowText(View row) {
        return ((TextView) row.findViewById(R.id.textViewLessonDescription)).getText().toString();
    }

    /** Taps the private-class row and shows the screen the level screen asks for, which covers it. */
    static ActivityController<BookingActivity> openPrivateClass(ActivityController<CorporateCourseOverviewActivity> level) throws Exception {
        ListView list = level.get().mainListView;
        View row = privateClassRow(level.get());
        // Position from the row view itself, so it matches what the list would report for a tap.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        // Takes the intent the tap asked for, so a later peek sees only newer requests.
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.ef.core.engage.corporate.ACTION_BOOKING", next.getAction());
        // Paused because the booking screen now covers the level screen; callers resume it when
        // they return.
        level.pause();
        ActivityController<BookingActivity> booking = Robolectric.buildActivity(BookingActivity.class, next).setup();
        // Short pause so the booking screen's first page load has been issued before the caller
        // looks at it.
        settle(() -> false, 100);
        return booking;
    }

    /** The page shown in the booking screen's page holder. */
    static WebView shownPage(BookingActivity booking) {
        // The search is limited to the page holder, so a mainWebView elsewhere in the layout is
        // never returned.
        return (WebView) booking.findViewById(R.id.webViewHolder).findViewById(R.id.mainWebView);
    }

    /** Hands a URL the page asks for to the web view's own client, as a page's link would. */
    static boolean command(WebView view, String url) {
        // Calls the client the app installed, the same path a page link would take. The result
        // tells whether the app took the URL itself.
        boolean taken = shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
        // Runs work the command posted to the main thread, so the screen is updated before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return taken;
    }

    /** Goes off line (no active network) or on line (Wi-Fi), and tells the app as the system does. */
    static void setOnline(boolean online) {
        AppOnServer.network(online ? ConnectivityManager.TYPE_WIFI : null);
        // The broadcast comes after the network change, so receivers read the new state when they
        // query it.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean shown(View view) {
        // Checks only this view's own visibility; a hidden parent is not considered.
        return view.getVisibility() == View.VISIBLE;
    }
}
