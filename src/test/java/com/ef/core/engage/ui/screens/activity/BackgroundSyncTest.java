/*
 * Checks the two syncs the app starts by itself, counting requests for the study context on the
 * server as syncs. After sign-in the count is taken as a baseline; a trip to the background and
 * back should add one, and going offline then online should add another. The test then holds the
 * next request on the server with a latch, fires both triggers while it is held, releases it, and
 * checks that only that one request was made. The helpers come from LevelScreens and AppOnServer.
 */
package com.ef.core.engage.ui.screens.activity;

import static com.ef.core.engage.ui.screens.activity.AppOnServer.app;
import static com.ef.core.engage.ui.screens.activity.AppOnServer.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowConnectivityManager;

import standin.server.StandInServer;

/**
 * The syncs the app starts by itself: back online (NetworkMonitor, ConnectivitySyncListener) and
 * back in the foreground (AndroidRunningStateService, ForegroundSyncListener).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BackgroundSyncTest {

    /**
     * Server path whose request count stands for the number of syncs started.
     */
    private static final String STUDY_CONTEXT = "/services/api/mobile/service/studycontext";

    private StandInServer server;
    /**
     * Set only for the held phase of the test; null until then.
     */
    private CountDownLatch release;

    @After
    public void stopServer() throws InterruptedException {
        // Frees a request still held when the test fails early; otherwise stop would spend its 10
        // s waiting for a flow that cannot end.
        if (release != null) {
            release.countDown();
        }
        if (server != null) {
            AppOnServer.stop(server);
        }
    }

    @Test
    public void backOnlineAndBackInTheForegroundEachStartOneSyncAndNoneStartsWhileASyncRuns() throws Exception {
        server = LevelScreens.start();
        ActivityController<CorporateCourseOverviewActivity> level = LevelScreens.signIn("anna.student", "Welcome1");
        // Baseline taken after sign-in, so the syncs of login and level loading are not counted.
        int syncs = server.getRequestCount(STUDY_CONTEXT);

        LevelScreens.backAndForth(level);
        // Worked count: if the baseline is 4, this waits for exactly 5 requests and for the sync
        // to be reported as ended.
        assertTrue(settle(() -> server.getRequestCount(STUDY_CONTEXT) == syncs + 1 && LevelScreens.syncEnded(), 30000));

        offlineThenOnline();
        assertTrue(settle(() -> server.getRequestCount(STUDY_CONTEXT) == syncs + 2 && LevelScreens.syncEnded(), 30000));

        // A sync held on the server: neither trigger starts another meanwhile.
        release = new CountDownLatch(1);
        // From here the server blocks study-context requests until release counts down.
        server.hold(STUDY_CONTEXT, release);
        LevelScreens.backAndForth(level);
        // The third sync has reached the server and is now held, so the triggers below arrive
        // while a sync runs.
        assertTrue(settle(() -> server.getRequestCount(STUDY_CONTEXT) == syncs + 3, 30000));
        offlineThenOnline();
        LevelScreens.backAndForth(level);
        // A half-second pause that gives any wrongly started sync time to reach the server.
        settle(() -> false, 500);
        release.countDown();
        assertTrue(settle(LevelScreens::syncEnded, 30000));
        // A second pause after the held sync ends, so a sync queued by a trigger would also show
        // up in the count checked next.
        settle(() -> false, 500);
        assertEquals(syncs + 3, server.getRequestCount(STUDY_CONTEXT));
    }

    /** The device loses its network and gets it back, as the system tells the app. */
    private static void offlineThenOnline() {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager shadow = shadowOf(manager);
        // Saved so the same network can be restored afterwards.
        NetworkInfo network = manager.getActiveNetworkInfo();
        shadow.setActiveNetworkInfo(null);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the receivers while the device is still offline; without this they would see only
        // the restored network and no change.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shadow.setActiveNetworkInfo(network);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
