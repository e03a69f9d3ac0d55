/*
 * The app's main key-value settings store: typed getters and setters on the default
 * SharedPreferences file (the same store as App.prefs), so values survive a restart.
 */
package com.galbefen.movcy.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefUtils {

    /**
     * Every accessor opens the default preferences of the application context, so any Activity or
     * Service context reaches the same file and the caller's context is not stored.
     */
    private static SharedPreferences sp(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply writes to disk in the background and returns at once; a get right after already
        // sees the new value.
        sp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * setBoolean and saveBoolean are the same write as putBoolean.
     */
    public static void setBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * A key stored under another type throws ClassCastException here rather than returning the
     * default.
     */
    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    /**
     * getPref and putPref are the int accessors under other names.
     */
    public static int getPref(Context context, String key, int defValue) {
        return getInt(context, key, defValue);
    }

    public static void putPref(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static long getLong(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        // Each put opens its own editor and applies only that one key; writing several keys this
        // way makes several separate apply calls.
        sp(context).edit().putLong(key, value).apply();
    }
}
