/*
 * Debug logging under a default tag or the caller's tag.
 */
package com.galbefen.movcy.util;

import android.util.Log;

/**
 * Callers pick either the shared default tag or their own tag; debug, log and logWithTag all end
 * in the same call to d.
 */
public class LogUtil {

    private static final String TAG = "movcy";

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", so Log.d never receives a null
        // message.
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        d(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String msg) {
        d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void logWithTag(String tag, String msg) {
        d(tag, msg);
    }
}
