/*
 * The app language and the app/device facts sent with it in the common request parameters.
 */
package com.galbefen.movcy.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.util.Locale;

/**
 * Supplies the language and app/device facts, mostly by forwarding to ScreenUtils, and opens the
 * system language settings. It keeps no state, so calls can come in any order.
 */
public class LanguageUtil {

    public static String getLanguage() {
        // Lowercase language code of the default locale at call time, such as "en";
        // getLanguageCode returns the same.
        return Locale.getDefault().getLanguage();
    }

    public static String getLanguageCode() {
        return getLanguage();
    }

    public static int getAppVersion(Context context) {
        return ScreenUtils.getVersionCode(context);
    }

    public static String getVersionName(Context context) {
        return ScreenUtils.getVersionName(context);
    }

    public static String getDeviceNo(Context context) {
        return ScreenUtils.getDeviceNo(context);
    }

    public static String getDeviceKey(Context context) {
        // Same value as getDeviceNo.
        return ScreenUtils.getDeviceNo(context);
    }

    public static String getResolution(Context context) {
        return ScreenUtils.getResolution(context);
    }

    /** The app's name. */
    public static String getString(Context context) {
        // loadLabel falls back to the package name when the app declares no label.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** Opens the system language settings. */
    public static void open(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_LOCALE_SETTINGS));
    }
}
