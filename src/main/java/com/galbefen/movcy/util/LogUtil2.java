/*
 * Thin wrappers over android.util.Log for five levels, each passing the tag and message through
 * unchanged. LOG_ENABLED is a constant true, so every call logs, and changing that one value
 * silences all five at once.
 */
package com.galbefen.movcy.util;

import android.util.Log;

public class LogUtil2 {

    private final static boolean LOG_ENABLED = true;


    public static void error(String tag, String msg) {
        if (LOG_ENABLED) {
            Log.e(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (LOG_ENABLED) {
            Log.w(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (LOG_ENABLED) {
            Log.d(tag, msg);
        }
    }

    public static void verbose(String tag, String msg) {
        if (LOG_ENABLED) {
            Log.v(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (LOG_ENABLED) {
            Log.i(tag, msg);
        }
    }

}
