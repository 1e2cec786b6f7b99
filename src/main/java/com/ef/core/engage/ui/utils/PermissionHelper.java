/*
 * Finds which requested runtime permissions are still denied. If any are, it shows a two-button
 * dialog naming them by localized label, and the caller's callback handles the Settings or Skip
 * choice. On one device brand with API 23 or later, concatPermissions asks the system for
 * microphone or storage access directly and leaves those out of the list instead.
 * launchDetailSetting opens this app's system settings page so access can be granted there.
 */
package com.ef.core.engage.ui.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.ui.screens.widget.MaterialDialog;

import unnamed.PermissionUtils;

public class PermissionHelper {
    private static final int REQUEST_STORAGE_CODE = 101;
    /**
     * Separate request codes keep the two direct requests apart in the activity's permission
     * result callback.
     */
    private static final int REQUEST_RECORD_AUDIO_CODE = 100;

    private PermissionHelper() {
    }

    private static boolean hasPermission(Activity act, String permission) {
        int permissionCheck = PermissionUtils.checkSelfPermission(
                act, permission);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    private static String concatPermissions(Activity act, String[] permissions) {
        if (permissions == null || permissions.length == 0) {
            return null;
        }
        String results = "";
        StringBuilder sb = new StringBuilder();
        String microp = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MICROPHONE_ACCESS);
        String storage = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STORAGE_ACCESS);
        String and = " " + Utils.getStaticTranslation(ApplicationBlurbs.BLURB_AND) + " ";
        // Granted permissions, and any permission other than microphone or storage, add nothing.
        for (String permission : permissions) {
            if (hasPermission(act, permission)) {
                continue;
            }
            if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
                // On this brand and API level a system request is fired right away, up to one per
                // permission in this loop, and no label is added.
                if (Build.BRAND.toLowerCase().equals("htc") && Build.VERSION.SDK_INT >= 23) {
                    requestPermission(act, Manifest.permission.RECORD_AUDIO, REQUEST_RECORD_AUDIO_CODE);
                } else {
                    sb.append(microp).append(and);
                }
            } else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (Build.BRAND.toLowerCase().equals("htc") && Build.VERSION.SDK_INT >= 23) {
                    requestPermission(act, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_STORAGE_CODE);
                } else {
                    sb.append(storage).append(and);
                }
            }
        }
        results = sb.toString();
        if (results.length() > 0) {
            // Cuts the trailing joiner. With labels M and S and joiner J, "M J S J " becomes "M J
            // S ", keeping one trailing space.
            results = results.substring(0, results.lastIndexOf(and)) + " ";
        }
        // null means nothing to show, which includes the case where every missing permission was
        // requested directly.
        return results.length() == 0 ? null : results;
    }

    private static void requestPermission(Activity act, String permisions, int requestCode) {
        ActivityCompat.requestPermissions(act,
                new String[]{permisions},
                requestCode);
    }

    public static void showPermissionsDialogIfNeed(BaseSimpleActivity act, String[] permissions, MaterialDialog.ButtonCallback callback) {
        String permistrings = concatPermissions(act, permissions);
        if (!TextUtils.isEmpty(permistrings)) {
            String message = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ACCESS_PERMISSION);
            try {
                // The translated message should hold one %s for the labels; if formatting throws,
                // a built-in English message is used instead.
                message = String.format(message, permistrings);
            } catch (Exception exc) {
                message = String.format("You need to provide access to the %s in order to complete this activity. " +
                        "Please change your app permissions under Settings", permistrings);
                exc.printStackTrace();
            }
            act.showAlertDialogTwoButtons(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OOPS),
                    message,
                    Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SETTINGS),
                    Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SKIP),
                    callback);
        }
    }

    public static void launchDetailSetting(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // The package: URI selects this app's own details page. The flags start it in a new
            // task that is kept out of history and recents.
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            activity.startActivity(intent);
        }
    }
}
