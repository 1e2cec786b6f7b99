// Stand-in for the sign-in/analytics SDK's entry class (not available here): it only keeps the
// application context and reads the application id from the manifest.
package com.facebook;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * SDK set-up: keeps the application context.
 */
public final class r {

    private static final String APPLICATION_ID_KEY = "com.facebook.sdk.ApplicationId";

    private static volatile Context context;

    private r() {
    }

    /**
     * Keeps the application context of the given context.
     */
    public static synchronized void a(Context ctx) {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
    }

    /**
     * The kept context, or null before a(Context).
     */
    public static Context f() {
        return context;
    }

    /**
     * The application id from the manifest meta-data, or null when there is none or before
     * a(Context).
     */
    public static String j() {
        Context ctx = context;
        if (ctx == null) {
            return null;
        }
        try {
            ApplicationInfo info = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null) {
                return null;
            }
            Object value = info.metaData.get(APPLICATION_ID_KEY);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
