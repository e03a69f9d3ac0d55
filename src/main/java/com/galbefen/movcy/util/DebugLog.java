/*
 * Writes debug-level log lines under one fixed tag, gated by DEBUG_ENABLED, which starts false.
 */
package com.galbefen.movcy.util;

import android.util.Log;

public class DebugLog {
	private static boolean DEBUG_ENABLED;
	private static String TAG = "acac";

    public static void logDebug(Object text) {
        if(!DEBUG_ENABLED) return;
        Log.d(TAG, text.toString());
    }

}
