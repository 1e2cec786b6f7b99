/*
 * Checks the two ways a booking page hands over to the classroom app. In the first test the
 * classroom app is made to look installed by adding a launcher activity to Robolectric's package
 * manager. The enterclass command must then start that activity in a new task and tell it the
 * calling package and screen. In the second test the getefevc command must first ask for storage
 * permission. Once the permission is granted, it queues the installer download through
 * DownloadManager and starts the installer when the completion broadcast arrives.
 */
package com.ef.core.engage.ui.screens.activity;

import static com.ef.core.engage.ui.screens.activity.AppOnServer.app;
import static com.ef.core.engage.ui.screens.activity.AppOnServer.settle;
import static com.ef.core.engage.ui.screens.activity.BookingScreens.command;
import static com.ef.core.engage.ui.screens.activity.BookingScreens.shownPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.webkit.WebView;

import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.core.engage.ui.utils.Utils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDownloadManager;

import standin.server.StandInServer;

/** A booking page hands over to the classroom app, or has its installer downloaded. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ClassroomAppTest {

    /**
     * Package of the classroom app that the booking screen looks for and launches.
     */
    private static final String CLASSROOM_APP = "com.ef.evc2015";

    private StandInServer server;

    @After
    public void stopServer() throws Exception {
        if (server != null) {
            AppOnServer.stop(server);
        }
    }

    @Test
    public void enterClassStartsTheInstalledClassroomAppTellingItThisScreen() throws Exception {
        server = BookingScreens.start();
        ComponentName main = new ComponentName(CLASSROOM_APP, CLASSROOM_APP + ".MainActivity");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(main);
        // A launcher filter is added too, so that a lookup for the package's launch intent finds
        // the activity.
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(main, launcher);
        BookingActivity booking = BookingScreens.openPrivateClass(BookingScreens.levelScreen()).get();
        WebView page = shownPage(booking);
        // The booking page is told that the classroom app is installed through a query parameter
        // on its URL.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("has_efevc=true"));

        command(page, "engage://gotoapp?action=enterclass");
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(main, started.getComponent());
        // A new task is required because the classroom app is its own task and not part of this
        // screen's stack.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(app().getPackageName(), started.getStringExtra("callingPackage"));
        assertEquals(BookingActivity.class.getName(), started.getStringExtra("callingActivity"));
    }

    @Test
    public void theDownloadCommandWantsTheStoragePermissionThenQueuesTheInstallerAndStartsItWhenDone() throws Exception {
        server = BookingScreens.start();
        BookingActivity booking = BookingScreens.openPrivateClass(BookingScreens.levelScreen()).get();
        WebView page = shownPage(booking);
        String installer = server.getBaseUrl() + "/web/classroom-app.apk";
        // The installer URL is Base64-encoded, then URL-encoded as the downloadUrl value, and the
        // whole parameters string is URL-encoded again; the app has to undo all three layers to
        // get the URL back.
        String b64 = Base64.getEncoder().encodeToString(installer.getBytes(StandardCharsets.UTF_8));
        String download = "engage://gotoapp?action=getefevc&parameters="
                + URLEncoder.encode("downloadUrl=" + URLEncoder.encode(b64, "UTF-8"), "UTF-8");
        DownloadManager downloads = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadowDownloads = shadowOf(downloads);

        command(page, download);
        // The expected message is the permission blurb with the storage blurb filled into its
        // format slot.
        String message = String.format(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ACCESS_PERMISSION),
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STORAGE_ACCESS));
        assertTrue(settle(() -> AppOnServer.visibleText(booking.getWindow().getDecorView()).contains(message), 2000));
        // Without the permission, nothing is queued.
        assertEquals(0, shadowDownloads.getRequestCount());

        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        command(page, download);
        // After the grant, the same command queues exactly one download.
        assertEquals(1, shadowDownloads.getRequestCount());
        long id;
        // The shadow's query lists the queued downloads, so the first row is the one just queued.
        try (Cursor queued = downloads.query(new DownloadManager.Query())) {
            assertTrue(queued.moveToFirst());
            id = queued.getLong(queued.getColumnIndexOrThrow(DownloadManager.COLUMN_ID));
        }
        DownloadManager.Request request = shadowDownloads.getRequest(id);
        assertEquals(installer, shadowOf(request).getUri().toString());
        // The installer is not started before the download completes.
        assertNull(shadowOf(app()).getNextStartedActivity());

        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The completion broadcast carries the download id, which the app must match with the
        // download it queued.
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        settle(() -> false, 100);
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The installer is opened through a view intent typed as an Android package archive.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
