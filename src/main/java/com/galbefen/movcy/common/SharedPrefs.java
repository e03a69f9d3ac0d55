/*
 * Reads and writes single typed values in one private preferences file named by PREF_NAME, fetched
 * afresh from the application instance on every call. Getters return the supplied default when the
 * key is absent.
 */
package com.galbefen.movcy.common;

import android.content.Context;

import com.galbefen.movcy.base.App;

/**
 * 用于读取保存在SharedPreference中的数据
 */
public class SharedPrefs {

    public static final String PREF_NAME = "SPConfig_Home";
    // 以下为读取用的方法
    //获取boolean的SP数据
    public static boolean getBoolean2(String key, boolean defaultValue) {
        // Requires App.getInstance() to be available; the file name and mode must match the put
        // methods, or values written there will not be read here.
        return App.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    //获取int的SP数据
    public static int getInt2(String key, int defaultValue) {
        return App.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    //获取long的SP数据
    public static long getLong2(String key, long defaultValue) {
        return App.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    //获取String的SP数据
    public static String getString2(String key, String defaultValue) {
        return App.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    // 以下为保存的方法
    public static boolean putBoolean2(String key, boolean value) {
        return App.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    public static boolean putInt2(String key, int value) {
        return App.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    public static boolean putLong2(String key, long value) {
        return App.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putLong(key, value).commit();
    }

    public static boolean putString2(String key, String value) {
        return App.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

}
