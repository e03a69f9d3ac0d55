/*
 * Entry points for coloring the status bar and switching its icons, chosen by API level: 21 and up
 * delegate to LollipopStatusBar, 19 and 20 to KitKatStatusBar, and below 19 nothing happens. Dark
 * icons are tried first through reflected window flags, setMiuiDarkIcon and then setMeizuDarkIcon.
 * Each of these returns false instead of throwing when its class, field or method is absent. The
 * package-private helpers are shared with KitKatStatusBar.
 */
package com.galbefen.movcy.util.statusbar;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.galbefen.movcy.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {

    /**
     * Reads the static int MEIZU_FLAG_DARK_STATUS_BAR_ICON, sets or clears that bit in the window
     * attributes' meizuFlags field, then reapplies the attributes. Any reflection error, such as a
     * field not existing on this platform, is caught and turns into false. Example: flags 0b0100
     * with bit 0b0001 become 0b0101 for dark and 0b0100 again for light.
     */
    static boolean setMeizuDarkIcon(Activity activity, boolean dark) {
        boolean result = true;
        Field darkFlag = null;
        Field meizuFlags = null;

        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if(dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }

            meizuFlags.setInt(lp, value);
            activity.getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * Loads MiuiWindowManager$LayoutParams, reads its EXTRA_FLAG_STATUS_BAR_DARK_MODE constant and
     * reflectively calls the window's setExtraFlags: (flag, flag) for dark, (0, flag) for light.
     * Returns false if any step throws.
     */
    static boolean setMiuiDarkIcon(@NonNull Activity activity, boolean dark) {
        Class<? extends Window> clazz = activity.getWindow().getClass();

        boolean result = true;
        try {
            int darkModeFlag = 0;
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field darkModeField = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // getInt on a static field ignores its argument, so the class object passed here only
            // satisfies the call.
            darkModeFlag = darkModeField.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE);
            if(dark) {
                extraFlagField.invoke(activity.getWindow(), darkModeFlag, darkModeFlag);
            } else {
                extraFlagField.invoke(activity.getWindow(), 0, darkModeFlag);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * Converts dp to pixels with the display density and truncates toward zero: 56 dp at density
     * 2.625 gives 147.
     */
    static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Replaces all padding of the content frame: top becomes paddingTop, and left, right and
     * bottom become 0, since 0.1F truncates to 0.
     */
    static void setTopPadding(Activity activity, int paddingTop) {
        float e = 0.1F;
        ViewGroup contentView = (ViewGroup)activity.getWindow().findViewById(android.R.id.content);
        contentView.setPadding((int)e, paddingTop, (int)e, 0);
    }

    /**
     * Dispatch by API level for plain screens; below API 19 it does nothing.
     */
    public static void setStatusBarColor2(@NonNull Activity activity, int statusColor) {
        if(Build.VERSION.SDK_INT >= 21) {
            LollipopStatusBar.setStatusBarColor(activity, statusColor);
        } else if(Build.VERSION.SDK_INT >= 19) {
            KitKatStatusBar.setTranslucentStatusBar(activity, statusColor);
        }
    }

    /**
     * Same dispatch for screens with a collapsing app bar.
     */
    public static void setAppBarStatusBarColor(@NonNull Activity activity, AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingToolbar, Toolbar toolbar, @ColorInt int statusColor) {
        if(Build.VERSION.SDK_INT >= 21) {
            LollipopStatusBar.setAppBarStatusBarColor(activity, appBarLayout, collapsingToolbar, toolbar, statusColor);
        } else if(Build.VERSION.SDK_INT >= 19) {
            KitKatStatusBar.setTranslucentAppBar(activity, appBarLayout, collapsingToolbar, toolbar, statusColor);
        }

    }

    public static void setAppBarStatusBarColorDark(Activity activity, AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingToolbar, Toolbar toolbar, int statusColor) {
        if(Build.VERSION.SDK_INT >= 21) {
            LollipopStatusBar.setAppBarStatusBarColorDark(activity, appBarLayout, collapsingToolbar, toolbar, statusColor);
        } else if(Build.VERSION.SDK_INT >= 19) {
            KitKatStatusBar.setTranslucentAppBarDark(activity, appBarLayout, collapsingToolbar, toolbar, statusColor);
        }

    }

    /**
     * Returns at once below API 19. When neither flag route works, only API 23 and up is handled:
     * it sets the window background and lays out full screen with the light-status-bar flag. It
     * then colors the bar and makes the root fit system windows again so content is padded below
     * the bar. API 19 to 22 then get no color change at all.
     */
    public static void setStatusBarColorWithFallback(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT < 19) {
            return;
        }

        boolean setDark = setMiuiDarkIcon(activity, true);
        if (!setDark) {
            setDark = setMeizuDarkIcon(activity, true);
        }

        if (setDark) {
            // dark icons were applied through the MIUI or Meizu window flags
            if (Build.VERSION.SDK_INT >= 21) {
                activity.getWindow().setStatusBarColor(statusColor);
            }  else if (Build.VERSION.SDK_INT >= 19) {
                setStatusBarColor2(activity, statusColor);
            }
        } else {
            // otherwise rely on the light status bar flag available from API 23
            if (Build.VERSION.SDK_INT >= 23) {
                activity.getWindow().setBackgroundDrawableResource(R.color.crk);
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                activity.getWindow().setStatusBarColor(statusColor);

                ViewGroup contentFrameLayout = (ViewGroup) activity.getWindow().findViewById(android.R.id.content);
                View parentView = contentFrameLayout.getChildAt(0);
                if (parentView != null) {
                    ViewCompat.setFitsSystemWindows(parentView, true);
                    // Makes the new fitsSystemWindows value take effect on a view that may already
                    // be laid out.
                    ViewCompat.requestApplyInsets(parentView);
                }
            }
        }
    }

    public static void clearStatusBarDarkIcon(Activity activity) {
        setStatusBarDarkIcon(activity, false);
    }

    /**
     * On API 19 and 20 the dark argument is not passed on:
     * KitKatStatusBar.clearTranslucentStatusBar runs for either value.
     */
    public static void setStatusBarDarkIcon(Activity activity, boolean dark) {
        if(Build.VERSION.SDK_INT >= 21) {
            LollipopStatusBar.setStatusBarDarkIcon(activity, dark);
        } else if(Build.VERSION.SDK_INT >= 19) {
            KitKatStatusBar.clearTranslucentStatusBar(activity);
        }

    }
}
