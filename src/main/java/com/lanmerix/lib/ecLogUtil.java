/*
 * Tagged logging: debug messages print only after SetDebugMode(true), a process-wide static
 * switch, while errors always print.
 */
package com.lanmerix.lib;

import android.util.Log;

public class ecLogUtil {
    private static boolean mDebugMode = false;

    public static void SetDebugMode(boolean debug) {
        mDebugMode = debug;
    }

    public static void ecLogDebug(String tag, String msg) {
        if (mDebugMode) {
            Log.d(tag, msg);
        }
    }

    public static void ecLogError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
