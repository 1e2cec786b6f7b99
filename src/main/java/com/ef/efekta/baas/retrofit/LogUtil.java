/*
 * Debug-only logging: both methods print nothing until init(true) sets the shared static flag; i
 * writes to Android's log, d to standard output.
 */
package com.ef.efekta.baas.retrofit;

import android.util.Log;

public class LogUtil {
    public static boolean isDebug = false;

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }

    public static void d(String msg) {
        if (isDebug) {
            System.out.println(msg);
        }
    }

    public static void init(boolean isDebug) {
        LogUtil.isDebug = isDebug;
    }
}
