/*
 * Reports whether the package named by EVC_ID is installed. A successful package-info lookup
 * counts as installed, and NameNotFoundException as not installed.
 */
package com.ef.core.engage.ui.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class EVCUtils {
    public static final String EVC_ID = "com.ef.evc2015";

    public static boolean hasEVCInstalled(Context ctx){
        PackageManager pm = ctx.getPackageManager();
        try {
            pm.getPackageInfo(EVC_ID,
                    PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }
}
