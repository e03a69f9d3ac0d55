/*
 * Static access to the application context and its resources (strings, colours, integers), under
 * the several getter names the callers use, plus showing and hiding the soft keyboard.
 */
package com.galbefen.movcy.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.galbefen.movcy.base.App;

public class AppContext {

    /**
     * Every context-based helper in this class goes through this call, so they all share the
     * application context from App.getInstance.
     */
    public static Context getContext() {
        return App.getInstance();
    }

    public static Context get() {
        return getContext();
    }

    public static Context getInstance() {
        return getContext();
    }

    public static Context getAppContext() {
        return getContext();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    /** A string; the policy and terms pages (Agreement, Service) are "web/" paths on the content server. */
    public static String getString(int resId) {
        // Resources.getString throws Resources.NotFoundException for an unknown id.
        String text = getContext().getString(resId);
        // The prefix check is case-sensitive: "web/a.html" becomes the server URL followed by
        // "web/a.html", while "Web/a.html" or "Hello" is returned unchanged.
        return text.startsWith("web/") ? com.galbefen.movcy.net.NetRequestHelper.getServerUrl() + text : text;
    }

    public static int getColor(int resId) {
        // ContextCompat picks the right colour lookup for the API level and returns a packed ARGB
        // int.
        return ContextCompat.getColor(getContext(), resId);
    }

    public static int getInteger(int resId) {
        return getResources().getInteger(resId);
    }

    public static String format(String format, Object... args) {
        // The default locale is used, so numbers follow the phone's locale; for example, "%.1f" of
        // 1.5 gives "1,5" under a German locale.
        return String.format(format, args);
    }

    public static String formatString(String format, Object... args) {
        return String.format(format, args);
    }

    public static void showSoftInput(Activity activity, View view) {
        // The keyboard attaches to the focused view, so focus is requested before the show
        // request.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT marks the request as not coming from an explicit user action, so the
            // system may decline it.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showKeyboard(Activity activity, View view) {
        showSoftInput(activity, view);
    }

    public static void hideSoftInput(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view's window token picks the window; a detached view has no token, so nothing
            // is hidden.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity activity, View view) {
        hideSoftInput(activity, view);
    }
}
