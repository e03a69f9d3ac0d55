/*
 * Screen sizes and the device, locale, network and install facts that fill the common request
 * and data-point parameters (country, mcc, install times, device ids, brand and model...).
 */
package com.galbefen.movcy.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.galbefen.movcy.base.App;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        // Pixels from the resources' current display metrics, which follow the current
        // orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowWidth(Context context) {
        // Window and item widths are both the full screen width here.
        return getScreenWidth(context);
    }

    public static int getItemWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float dpToPx(Context context, float dp) {
        // applyDimension multiplies by the display density: on a 2.0-density screen 16dp gives
        // 32.0px, unrounded.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** Width*height in pixels. */
    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // For example "1080*2340", width first.
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getScreenResolution(Context context) {
        return getResolution(context);
    }

    public static int getDisplay(Context context) {
        // Dots per inch of the density bucket, such as 480 on an xxhdpi screen.
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static Uri getResourceUri(int resId, String packageName) {
        return Uri.parse("android.resource://" + packageName + "/" + resId);
    }

    // ---- locale ----

    public static String getCountry() {
        // The default locale's two-letter country, which is empty when the locale has no country.
        return Locale.getDefault().getCountry();
    }

    public static String getCountry(Context context) {
        return getCountry();
    }

    /** The SIM's country, else the locale's, upper case. */
    public static String getCountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String code = tm == null ? null : tm.getSimCountryIso();
        if (TextUtils.isEmpty(code)) {
            // A missing telephony service or a blank SIM country falls back to the locale, so a
            // SIM "gb" gives "GB"; if the locale has no country either, the result is "".
            code = getCountry();
        }
        // Locale.US keeps the upper-casing independent of the device language.
        return code.toUpperCase(Locale.US);
    }

    public static String getLocaleCountry(Context context) {
        // Taken from the context's resource configuration, not from Locale.getDefault as in
        // getCountry.
        return context.getResources().getConfiguration().locale.getCountry();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getLocaleString() {
        // Language and country joined by an underscore, for example "en_US".
        return Locale.getDefault().toString();
    }

    public static String getTimeZone() {
        // A zone id such as "Asia/Tokyo".
        return TimeZone.getDefault().getID();
    }

    public static String getTimezone() {
        return getTimeZone();
    }

    public static String getToday() {
        // A device-local date; Locale.US keeps ASCII digits whatever the device language.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public static boolean isToday(String day) {
        // A null day gives false.
        return getToday().equals(day);
    }

    /** The interest chosen on first start, "en" until one is chosen. */
    public static String getPrefer() {
        // The stored value must be a String, or the cast throws.
        return (String) CacheUtils.getCache(AppContext.getContext(), "INTEREST_CHOOSE", "en");
    }

    // ---- install times ----

    /** First start of the app in ms, written by SplashActivity. */
    public static long getInstallTime() {
        // The stored value must be a Long; the 0L default keeps the cast working before the first
        // start writes it.
        return (Long) CacheUtils.getCache(AppContext.getContext(), "FIRST_INSTALL_TIME", 0L);
    }

    public static long getInstallLen() {
        return getInstallTime();
    }

    public static String getInstallTimeStr() {
        return String.valueOf(getInstallTime());
    }

    /** Install time the server gave on first start (SplashActivity), 0 before. */
    public static long getServerInstallTime() {
        // Stored as an Integer, so the cast is to Integer and the result is then widened to long;
        // the default 0 has the same type.
        return (Integer) CacheUtils.getCache(AppContext.getContext(), "SERVER_INSTALL_TIME", 0);
    }

    public static long getInstallFlag() {
        return getServerInstallTime();
    }

    // ---- device ----

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    public static String getDeviceId() {
        // Uses the app context, so no caller context is needed.
        return Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceNo(Context context) {
        // getDeviceNo, getXaid and getUniqueId all return this same id and ignore their arguments.
        return getDeviceId();
    }

    public static String getXaid(Context context) {
        return getDeviceId();
    }

    public static String getUniqueId() {
        return getDeviceId();
    }

    /** The signed-in user's id, else this device's id. */
    public static String getUserId() {
        String uid = PrefUtils.getString(AppContext.getContext(), "PERSONAL_UID", "");
        // A missing or empty stored uid falls back to the device id.
        return TextUtils.isEmpty(uid) ? getUniqueId() : uid;
    }

    public static int getLoginState() {
        // 0 when App.prefs is not set yet, or when IS_LOGIN is false or missing.
        return App.prefs != null && App.prefs.getBoolean("IS_LOGIN", false) ? 1 : 0;
    }

    /** "tablet" or "phone", by the screen size class. */
    public static String getDeviceType(Context context) {
        // Masks out the size class: LARGE and XLARGE count as tablet; SMALL, NORMAL and UNDEFINED
        // count as phone.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "tablet" : "phone";
    }

    public static String getDeviceType() {
        return getDeviceType(AppContext.getContext());
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            // A failed lookup gives 0.
            return 0;
        }
    }

    // ---- telephony and network ----

    private static TelephonyManager telephony() {
        return (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static boolean hasSimCard() {
        TelephonyManager tm = telephony();
        // Only a READY SIM counts; an absent, locked or still-loading SIM gives false.
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static boolean isSimCardAvailable() {
        return hasSimCard();
    }

    /** Mobile country code of the current network, "" when there is none. */
    public static String getMcc(Context context) {
        TelephonyManager tm = telephony();
        String operator = tm == null ? null : tm.getNetworkOperator();
        // The operator string is the MCC followed by the MNC, so "23415" gives "234"; a missing
        // string or one shorter than three characters gives "".
        return operator != null && operator.length() >= 3 ? operator.substring(0, 3) : "";
    }

    public static String getCarrier() {
        TelephonyManager tm = telephony();
        // "" when the telephony service is missing.
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    /** 0 no network, 1 wifi, 2 2G, 3 3G, 4 4G or other mobile. */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing or disconnected network is 0 before its type is looked at.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Wi-Fi returns before the mobile subtype checks.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        // Any subtype not listed falls to 4, including LTE and unknown subtypes, such as those of
        // non-mobile links.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return 3;
            default:
                return 4;
        }
    }

    public static int getData(Context context) {
        // Same code as getNetworkType.
        return getNetworkType(context);
    }
}
