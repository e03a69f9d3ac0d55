/*
 * Debug logging under one tag.
 */
package com.galbefen.movcy.util;

import android.util.Log;

public class LogUtil3 {

    private static final String TAG = "movcy";

    public static void log(String msg) {
        // String.valueOf turns a null message into the text "null" before logging.
        Log.d(TAG, String.valueOf(msg));
    }

    /**
     * d, debug and print all pass straight to log, so every message here uses the one tag.
     */
    public static void d(String msg) {
        log(msg);
    }

    public static void debug(String msg) {
        log(msg);
    }

    public static void print(String msg) {
        log(msg);
    }
}
