/*
 * Tests the first unit's download on the level screen against the StandInServer: the network type
 * decides whether the download starts, and a hold on media requests keeps it in DOWNLOADING long
 * enough to watch. Each test starts the server and signs in through LevelScreens, clicks the
 * download button and polls seen() inside settle() to record the unit's state changes in order.
 * The release latch and the server are shared with stopServer(), which opens the latch before
 * stopping the server so no held request is left waiting.
 */
package com.ef.core.engage.ui.screens.activity;

import static com.ef.core.engage.ui.screens.activity.AppOnServer.app;
import static com.ef.core.engage.ui.screens.activity.AppOnServer.settle;
import static com.ef.core.engage.ui.screens.activity.AppOnServer.shownDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.ef.core.engage.corporate.R;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.server.StandInServer;

/** A unit's download from the level screen, and what stops it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UnitDownloadTest {

    /**
     * Path prefix of the media requests; used both to hold downloads on the server and to build
     * the file's URL looked up in the download cache.
     */
    private static final String MEDIA = "/media/";

    private StandInServer server;
    /**
     * The server waits on this latch before answering held media requests; counting it down lets
     * them finish.
     */
    private CountDownLatch release;

    @After
    public void stopServer() throws InterruptedException {
        // A test that fails before its own countDown would leave the held request blocked;
        // counting down a latch already at zero does nothing.
        if (release != null) {
            release.countDown();
        }
        if (server != null) {
            AppOnServer.stop(server);
        }
    }

    @Test
    public void onWifiTheButtonTakesTheUnitFromInitialisingToDownloadingToDownloadedAndOnMobileDataTheAppRefuses() throws Exception {
        server = LevelScreens.start();
        CorporateCourseOverviewActivity screen = LevelScreens.signIn("anna.student", "Welcome1").get();

        downloadButton(screen).performClick();
        // With a condition that never holds, settle waits out its whole timeout, giving the app
        // 200 ms to show the refusal.
        settle(() -> false, 200);
        assertNotNull(shownDialog());
        assertTrue(AppOnServer.visibleText(LevelScreens.dialogView()).contains(
                "Downloading over mobile data is turned off. Connect to Wi-Fi or allow mobile data in Settings."));
        shownDialog().dismiss();
        // No request for the media file shows the refusal came before any download started.
        assertEquals(0, server.getRequestCount(MEDIA + "hello.wav"));

        onWifi();
        release = new CountDownLatch(1);
        // Set before the click, so the media request stalls and DOWNLOADING lasts until
        // release.countDown().
        server.hold(MEDIA, release);
        // Filled by seen() on every poll, each distinct state once and in order.
        List<DownloadStates> states = new ArrayList<>();
        downloadButton(screen).performClick();
        assertTrue(settle(() -> seen(screen, states) == DownloadStates.DOWNLOADING, 30000));
        release.countDown();
        assertTrue(settle(() -> seen(screen, states) == DownloadStates.DOWNLOADED, 30000));
        // INITIALISING must come before DOWNLOADING; seen() never records NOT_DOWNLOADED.
        assertEquals(Arrays.asList(DownloadStates.INITIALISING, DownloadStates.DOWNLOADING, DownloadStates.DOWNLOADED), states);

        // The cache is looked up by the full media URL, the server's base URL plus the path.
        File file = LevelScreens.domain().getDownloadService().getDownloadCache().getFile(server.getBaseUrl() + MEDIA + "hello.wav");
        assertTrue(file != null && file.length() > 0);
        // After a short wait the button must be gone, since downloadButton() returns null for a
        // view that is absent or not visible.
        settle(() -> false, 100);
        assertNull(downloadButton(screen));
    }

    @Test
    public void lowStorageShowsTheLowStorageDialogAndCancelsTheRunningDownload() throws Exception {
        server = LevelScreens.start();
        CorporateCourseOverviewActivity screen = LevelScreens.signIn("anna.student", "Welcome1").get();
        onWifi();
        release = new CountDownLatch(1);
        server.hold(MEDIA, release);
        List<DownloadStates> states = new ArrayList<>();
        downloadButton(screen).performClick();
        assertTrue(settle(() -> seen(screen, states) == DownloadStates.DOWNLOADING, 30000));

        // Sent while the media request is still held, so the download is running when the app
        // receives the low-storage broadcast.
        app().sendBroadcast(new Intent(Intent.ACTION_DEVICE_STORAGE_LOW));
        assertTrue(settle(() -> seen(screen, states) == DownloadStates.CANCELLED && shownDialog() != null, 30000));
        List<String> texts = AppOnServer.visibleText(LevelScreens.dialogView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Low storage",
                "There is not enough free storage on your device. Please free some space and try again.")));

        // Releasing the held request after the cancel, then waiting a second, checks that the late
        // response does not move the state past CANCELLED.
        release.countDown();
        settle(() -> false, 1000);
        assertEquals(Arrays.asList(DownloadStates.INITIALISING, DownloadStates.DOWNLOADING, DownloadStates.CANCELLED), states);
    }

    /** The first unit's state, added to states when it changed. */
    private static DownloadStates seen(CorporateCourseOverviewActivity screen, List<DownloadStates> states) {
        // Reads the view model at list position 0, so these tests follow only the first unit.
        DownloadStates state = screen.levelAdapter.getUnitViewModel(0).getContentDownloaded();
        // Skips NOT_DOWNLOADED and repeats: polls reading INITIALISING, INITIALISING, DOWNLOADING
        // leave the list as [INITIALISING, DOWNLOADING].
        if (state != DownloadStates.NOT_DOWNLOADED && (states.isEmpty() || states.get(states.size() - 1) != state)) {
            states.add(state);
        }
        return state;
    }

    /** The first unit's download button, or null when it is not shown. */
    static View downloadButton(CorporateCourseOverviewActivity screen) {
        // findViewById on the list returns the first matching descendant, which is taken as the
        // first unit's button.
        View button = screen.mainListView.findViewById(R.id.download_progress_bar);
        return button != null && button.getVisibility() == View.VISIBLE ? button : null;
    }

    /** The device's network becomes Wi-Fi, as the system tells the app. */
    static void onWifi() {
        // The network state changes before the broadcast, so anything the app reads when it
        // handles CONNECTIVITY_ACTION already shows Wi-Fi.
        AppOnServer.onWifi();
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
