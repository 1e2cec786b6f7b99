/*
 * Signs in while the server reports site version site-1, then switches the server to site-2 and
 * takes the level screen away and back. The app must empty its stored course items and start a
 * reboot intent. That intent is then fed to a new splash screen, which must lead to the level
 * screen with the course structure fetched exactly once more and every stored item tagged site-2.
 * storedContent reads the app's database directly and groups its rows by site version, so the test
 * sees what was dropped and what was reloaded.
 */
package com.ef.core.engage.ui.screens.activity;

import static com.ef.core.engage.ui.screens.activity.AppOnServer.LEVEL;
import static com.ef.core.engage.ui.screens.activity.AppOnServer.app;
import static com.ef.core.engage.ui.screens.activity.AppOnServer.peekStarted;
import static com.ef.core.engage.ui.screens.activity.AppOnServer.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.server.StandInServer;

/** A new site version on the server: the app notices it, drops its content and loads the new. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ContentUpdateTest {

    /**
     * Server path whose request count proves the new content was fetched rather than read back
     * from storage.
     */
    private static final String COURSE_STRUCTURE = "/services/api/mobile/service/coursestructure";

    private StandInServer server;

    @After
    public void stopServer() throws InterruptedException {
        if (server != null) {
            AppOnServer.stop(server);
        }
    }

    @Test
    public void aNewSiteVersionSeenByTheForegroundSyncDropsTheContentRestartsTheAppAndLoadsTheNewContent() throws Exception {
        server = LevelScreens.start();
        ActivityController<CorporateCourseOverviewActivity> level = LevelScreens.signIn("anna.student", "Welcome1");
        assertEquals("site-1", LevelScreens.domain().getUser().getContentVersion());
        // Before the switch, every stored item must be tagged with the first version and no other.
        assertTrue(storedContent().toString(), storedContent().keySet().equals(Collections.singleton("site-1")));
        // Baseline for the exactly-one-more-fetch check at the end.
        int structureLoads = server.getRequestCount(COURSE_STRUCTURE);

        server.setSiteVersion("site-2");
        // Taking the screen away and back is what lets the app see the new version; the restart is
        // then awaited for up to 30 s.
        LevelScreens.backAndForth(level);
        assertTrue("no restart", settle(() -> peekStarted() != null, 30000));
        Intent reboot = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.ef.core.engage.corporate.ACTION_REBOOT", reboot.getAction());
        // The old content must already be gone before the reboot intent is followed, not only
        // replaced afterwards.
        assertTrue(storedContent().toString(), storedContent().isEmpty());
        // The old level screen is torn down before the splash is built from the reboot intent.
        level.pause().stop().destroy();

        // The reboot intent is replayed into a new splash screen, which must itself start the
        // level screen.
        ActivityController<CorporateSplashActivity> splash = Robolectric.buildActivity(CorporateSplashActivity.class, reboot).setup();
        assertTrue(settle(() -> peekStarted() != null, 30000));
        Intent toLevel = shadowOf(app()).getNextStartedActivity();
        assertEquals(LEVEL, toLevel.getAction());
        splash.pause().stop().destroy();
        CorporateCourseOverviewActivity screen = LevelScreens.level(toLevel).get();
        // The first unit's name comes from the content loaded after the reboot.
        assertEquals("Meeting people", screen.levelAdapter.getUnitViewModel(0).getUnitName());
        // Exactly one more request: if structureLoads was 1, the server must now have counted 2,
        // so the content was neither fetched twice nor skipped.
        assertEquals(structureLoads + 1, server.getRequestCount(COURSE_STRUCTURE));
        assertTrue(storedContent().toString(), storedContent().keySet().equals(Collections.singleton("site-2")));
    }

    /** Site version -> number of the course items the app has stored under it. */
    private static Map<String, Integer> storedContent() {
        // A TreeMap keeps the versions sorted, so the failure messages list them in a stable
        // order.
        Map<String, Integer> counts = new TreeMap<>();
        // Opens the app's mobile-db file read-only on its own connection, closed in the finally
        // block whatever the query does.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app().getDatabasePath("mobile-db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // One row per SITE_VERSION with its row count; try-with-resources closes the cursor before
        // the database is closed.
        try (Cursor c = db.rawQuery("SELECT SITE_VERSION, COUNT(*) FROM RELATION_ENTITY GROUP BY SITE_VERSION", null)) {
            while (c.moveToNext()) {
                counts.put(c.getString(0), c.getInt(1));
            }
        } finally {
            db.close();
        }
        return counts;
    }
}
