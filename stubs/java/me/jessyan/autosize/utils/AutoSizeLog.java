/*
 * Stand-in for AndroidAutoSize (me.jessyan.autosize): its switchable log.
 */
package me.jessyan.autosize.utils;

import android.util.Log;

public final class AutoSizeLog {
    private static final String TAG = "AutoSize";
    private static boolean debug;

    private AutoSizeLog() {
    }

    public static void setDebug(boolean debug) {
        AutoSizeLog.debug = debug;
    }

    public static void d(String message) {
        if (debug) Log.d(TAG, message);
    }

    public static void w(String message) {
        if (debug) Log.w(TAG, message);
    }
}
