/*
 * API 21 and up path of StatusBarUtil: the window draws the status bar itself in the given color,
 * or, under a collapsing app bar, leaves it transparent and lets the collapsing toolbar's scrim
 * color it.
 */
package com.galbefen.movcy.util.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Every method here assumes API 21 or newer, because Window.setStatusBarColor does not exist below
 * that.
 */
@TargetApi(21)
class LollipopStatusBar {

    static void setStatusBarColor(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        // Translucent status must be cleared and system bar background drawing enabled, or
        // setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);
    }

    static void setAppBarStatusBarColor(Activity activity, AppBarLayout appBarLayout,
                                        CollapsingToolbarLayout collapsingToolbar, Toolbar toolbar, int statusColor) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // A transparent bar combined with LAYOUT_FULLSCREEN lets the app bar extend under the
        // status bar, so the collapsing toolbar's scrim supplies the visible color instead of the
        // window.
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // The app bar and collapsing layout take the status bar inset so the scrim can draw behind
        // it; the toolbar is excluded so it gets no status bar padding of its own.
        appBarLayout.setFitsSystemWindows(true);
        collapsingToolbar.setFitsSystemWindows(true);
        collapsingToolbar.setStatusBarScrimColor(statusColor);
        if (toolbar != null) {
            toolbar.setFitsSystemWindows(false);
        }
    }

    /** Same as setAppBarStatusBarColor, with dark status bar icons where the system has them. */
    static void setAppBarStatusBarColorDark(Activity activity, AppBarLayout appBarLayout,
                                            CollapsingToolbarLayout collapsingToolbar, Toolbar toolbar, int statusColor) {
        setAppBarStatusBarColor(activity, appBarLayout, collapsingToolbar, toolbar, statusColor);
        setStatusBarDarkIcon(activity, true);
    }

    static void setStatusBarDarkIcon(Activity activity, boolean dark) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older systems keep light
        // icons.
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // Reads the current flags and flips only the light bit, so the layout flags set by
        // setAppBarStatusBarColor survive.
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
