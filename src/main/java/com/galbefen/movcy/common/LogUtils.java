/*
 * Routes messages to Android's Log at a chosen level, with every level method gated by the global
 * enabled switch. Each level has a default-tag form and a tag-taking form; both replace an empty
 * or null message with a fixed notice, the tagged forms also fall back to DEFAULT_TAG for an empty
 * tag, and the text then goes to printLong, which splits it into pieces of at most 4000
 * characters.
 */
package com.galbefen.movcy.common;

import android.text.TextUtils;
import android.util.Log;

public class LogUtils {

    /**
     * 是否启动日志开关
     */
    public static boolean enabled = true;
    public final static String DEFAULT_TAG = "LogShow";
    private static final String NULL_MSG = "Null_Default: Data is null!";

    /**
     * Throws on construction, so the class is used only through its static members.
     */
    private LogUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void debug(String message) {
        if (enabled) {
            // TextUtils.isEmpty is true for null as well as "", so a null message never reaches
            // printLong, which calls msg.length().
            if (TextUtils.isEmpty(message)) {
                Log.d(DEFAULT_TAG, NULL_MSG);
            } else {
                printLong(message, "d", DEFAULT_TAG);
            }
        }
    }

    /**
     * Unlike debug, the notice for an empty message here also goes through printLong with the
     * given or default tag.
     */
    public static void debugWithTag(String tag, String message) {
        if (enabled) {
            if (TextUtils.isEmpty(tag)) {
                tag = DEFAULT_TAG;
            }
            if (TextUtils.isEmpty(message)) {
                message = NULL_MSG;
            }
            printLong(message, "d", tag);
        }
    }

    public static void error(String message) {
        if (enabled) {
            if (TextUtils.isEmpty(message)) {
                Log.e(DEFAULT_TAG, NULL_MSG);
            } else {
                printLong(message, "e", DEFAULT_TAG);
            }
        }
    }

    public static void errorWithTag(String tag, String message) {
        if (enabled) {
            if (TextUtils.isEmpty(tag)) {
                tag = DEFAULT_TAG;
            }
            if (TextUtils.isEmpty(message)) {
                message = NULL_MSG;
            }
            printLong(message, "e", tag);
        }
    }

    public static void info(String message) {
        if (enabled) {
            if (TextUtils.isEmpty(message)) {
                Log.i(DEFAULT_TAG, NULL_MSG);
            } else {
                printLong(message, "i", DEFAULT_TAG);
            }
        }
    }

    public static void infoWithTag(String tag, String message) {
        if (enabled) {
            if (TextUtils.isEmpty(tag)) {
                tag = DEFAULT_TAG;
            }
            if (TextUtils.isEmpty(message)) {
                message = NULL_MSG;
            }
            printLong(message, "i", tag);
        }
    }

    public static void verbose(String message) {

        if (enabled) {
            if (TextUtils.isEmpty(message)) {
                Log.v(DEFAULT_TAG, NULL_MSG);
            } else {
                printLong(message, "v", DEFAULT_TAG);
            }
        }
    }

    public static void verboseWithTag(String tag, String message) {
        if (enabled) {
            if (TextUtils.isEmpty(tag)) {
                tag = DEFAULT_TAG;
            }
            if (TextUtils.isEmpty(message)) {
                message = NULL_MSG;
            }
            printLong(message, "v", tag);
        }
    }

    public static void warn(String message) {
        if (enabled) {
            if (TextUtils.isEmpty(message)) {
                Log.v(DEFAULT_TAG, NULL_MSG);
            } else {
                printLong(message, "w", DEFAULT_TAG);
            }
        }
    }

    public static void warnWithTag(String tag, String message) {
        if (enabled) {
            if (TextUtils.isEmpty(tag)) {
                tag = DEFAULT_TAG;
            }
            if (TextUtils.isEmpty(message)) {
                message = NULL_MSG;
            }
            printLong(message, "w", tag);
        }
    }

    // 按 4000 字符分段打印日志
    public static void printLong(String msg, String logLevel, String tag) {
        // Chunks cover [index, index+4000); e.g. a 9000-character message logs 0–4000, 4000–8000
        // and 8000–9000 as three entries, and an empty one logs nothing. msg must be non-null.
        int index = 0;
        int defaultValue = 4000;
        while (index < msg.length()) {
            int end = index + defaultValue;
            String sub;
            // Once the remaining text fits, substring(index) takes the tail, so the end index
            // never passes the string length.
            if (msg.length() <= end) {
                sub = msg.substring(index);
            } else {
                sub = msg.substring(index, end);
            }
            index = end;
            // The level letter is matched exactly; any other value, including null, falls through
            // to verbose.
            if ("i".equals(logLevel)) {
                Log.i(tag, sub);
            } else if ("d".equals(logLevel)) {
                Log.d(tag, sub);
            } else if ("e".equals(logLevel)) {
                Log.e(tag, sub);
            } else if ("w".equals(logLevel)) {
                Log.w(tag, sub);
            } else {
                Log.v(tag, sub);
            }
        }
    }
}
