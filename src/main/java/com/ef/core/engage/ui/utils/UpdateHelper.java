/*
 * startDownloadApkByUrl queues the download, registers a one-shot receiver for download-complete
 * broadcasts on the application context, and shows a toast. The receiver matches its own download
 * id, unregisters itself and starts the installer with the downloaded file's URI. Each call queues
 * a separate download with its own receiver. A receiver whose download never completes stays
 * registered.
 */
package com.ef.core.engage.ui.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

/**
 * Downloads an app package (the classroom app) with the system download manager and opens the
 * package installer once the download is complete.
 */
public class UpdateHelper {

    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    private final Activity activity;

    public UpdateHelper(Activity activity) {
        this.activity = activity;
    }

    public void startDownloadApkByUrl(String url) {
        final Context appContext = activity.getApplicationContext();
        final DownloadManager downloadManager = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);
        // A URL with no path segment, such as a bare host, is saved as classroom.apk.
        String fileName = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : "classroom.apk";
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setMimeType(APK_MIME_TYPE);
        request.setTitle(fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Saved in the app's own external files directory, under its Downloads folder.
        request.setDestinationInExternalFilesDir(appContext, Environment.DIRECTORY_DOWNLOADS, fileName);
        final long downloadId = downloadManager.enqueue(request);

        // The receiver lives on the application context, since the download may outlast the screen.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long finishedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // The complete broadcast is sent for every finished download, so other ids are
                // ignored.
                if (finishedId != downloadId) {
                    return;
                }
                // Unregistering before starting the installer makes the receiver act only once.
                context.unregisterReceiver(this);
                Uri apkUri = downloadManager.getUriForDownloadedFile(downloadId);
                // A null URI means the download did not succeed, and then nothing is installed.
                if (apkUri != null) {
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setDataAndType(apkUri, APK_MIME_TYPE);
                    // NEW_TASK is needed because the start comes from a context that is not an
                    // activity. The read grant lets the installer open the file's content URI.
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(install);
                }
            }
        };
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // The broadcast comes from the download manager, another app, so newer systems need the
        // receiver marked as exported.
        if (Build.VERSION.SDK_INT >= 33) {
            appContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            appContext.registerReceiver(receiver, filter);
        }

        Toast.makeText(activity, Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DOWNLOADING), Toast.LENGTH_SHORT).show();
    }
}
