/*
 * Imitates a colored status bar; StatusBarUtil calls it on API 19 and 20. Each setter sets the
 * translucent-status window flag and adds a colored View of status-bar height at the top of the
 * decor view, first removing any earlier one so repeated calls leave one. Plain screens push their
 * root content view down by a tagged top margin. App-bar screens instead grow the Toolbar by the
 * bar height once and fade the colored view in or out as the CollapsingToolbarLayout scrolls past
 * its scrim threshold. View tags record which margin and height changes are already applied.
 */
package com.galbefen.movcy.util.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.galbefen.movcy.R;

@TargetApi(19)
class KitKatStatusBar {

    /**
     * Tag the colored view carries; the methods below use the same literal strings, so the
     * constants and the literals must stay equal.
     */
    private static final String STATUS_BAR_TAG = "statusBarView";
    private static final String MARGIN_ADDED_TAG = "marginAdded";

    /**
     * Adds a full-width view of the given height and color to the decor view; -1 is MATCH_PARENT
     * and gravity 48 is Gravity.TOP, which pins the view over the status bar area.
     */
    private static View createStatusBarView(Activity activity, int statusColor, int statusBarHeight) {
        ViewGroup decorView = (ViewGroup)activity.getWindow().getDecorView();
        View statusBarView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, statusBarHeight);
        params.gravity = 48;
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(statusColor);
        // Tagged so removeStatusBarView can find this view again on the next call.
        statusBarView.setTag("statusBarView");
        decorView.addView(statusBarView);
        return statusBarView;
    }

    /**
     * Adds the margin only once: the "marginAdded" tag marks a view already shifted, so a second
     * call does nothing until removeTopMargin clears the tag. It replaces any other tag the view
     * had, and the cast needs the view's parent to be a FrameLayout.
     */
    private static void addTopMargin(View view, int margin) {
        if(view != null) {
            Object tag = view.getTag();
            if(tag == null || !"marginAdded".equals(tag)) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)view.getLayoutParams();
                lp.topMargin += margin;
                view.setLayoutParams(lp);
                view.setTag("marginAdded");
            }
        }
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns 0 when it is
     * missing, in which case the colored view and every margin or height change below are zero.
     */
    private static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if(resourceId > 0) {
            result = context.getResources().getDimensionPixelOffset(resourceId);
        }

        return result;
    }

    /**
     * Removes the first view tagged "statusBarView"; each setter calls this before creating a new
     * one so views do not stack.
     */
    private static void removeStatusBarView(Activity activity) {
        ViewGroup decorView = (ViewGroup)activity.getWindow().getDecorView();
        View statusBarView = decorView.findViewWithTag("statusBarView");
        if(statusBarView != null) {
            decorView.removeView(statusBarView);
        }

    }

    /**
     * Inverse of addTopMargin: subtracts only when the tag shows the margin was added, then clears
     * the tag. The height passed must equal the one added, or the margin drifts.
     */
    private static void removeTopMargin(View view, int margin) {
        if(view != null) {
            Object tag = view.getTag();
            if(tag != null && "marginAdded".equals(tag)) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)view.getLayoutParams();
                lp.topMargin -= margin;
                view.setLayoutParams(lp);
                view.setTag(null);
            }
        }
    }

    /**
     * For screens without a collapsing app bar: colors the bar area and pushes the first content
     * child down by the bar height so it is not drawn under the translucent status bar.
     */
    static void setTranslucentStatusBar(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup contentView = (ViewGroup)window.findViewById(android.R.id.content);
        // Null when the activity has no content view yet; addTopMargin and the check below both
        // skip it then.
        View parentView = contentView.getChildAt(0);
        int statusBarHeight = getStatusBarHeight(activity);
        removeStatusBarView(activity);
        createStatusBarView(activity, statusColor, statusBarHeight);
        // Example: with a 24 px bar, a root with topMargin 0 gets 24, and a second call leaves it
        // at 24 because of the tag.
        addTopMargin(parentView, statusBarHeight);
        if(parentView != null) {
            ViewCompat.setFitsSystemWindows(parentView, false);
        }

        // Looks up the framework action_bar view by name; when it exists, the content frame is
        // top-padded by the theme's actionBarSize converted to pixels, so content sits below the
        // action bar.
        int actionBarId = activity.getResources().getIdentifier("action_bar", "id", activity.getPackageName());
        if(activity.findViewById(actionBarId) != null) {
            TypedValue tv = new TypedValue();
            if(activity.getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
                StatusBarUtil.setTopPadding(activity, TypedValue.complexToDimensionPixelSize(tv.data, activity.getResources().getDisplayMetrics()));
            }
        }

    }

    /**
     * For a CoordinatorLayout holding an AppBarLayout with a CollapsingToolbarLayout: turns off
     * fitsSystemWindows down that chain so the header draws under the translucent bar. It then
     * shows the colored view only while the header is scrolled past the scrim trigger.
     */
    static void setTranslucentAppBar(Activity activity, final AppBarLayout appBarLayout, final CollapsingToolbarLayout collapsingToolbar, Toolbar toolbar, int statusColor) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup contentView = (ViewGroup)window.findViewById(android.R.id.content);
        View parentView = contentView.getChildAt(0);
        // parentView, the AppBarLayout's parent and the collapsing layout's first child are used
        // without null checks, so each must exist when this runs.
        parentView.setFitsSystemWindows(false);
        View parentParent = (View)appBarLayout.getParent();
        parentParent.setFitsSystemWindows(false);
        appBarLayout.setFitsSystemWindows(false);
        collapsingToolbar.setFitsSystemWindows(false);
        View collapsingToolbarChild = collapsingToolbar.getChildAt(0);
        collapsingToolbarChild.setFitsSystemWindows(false);
        toolbar.setFitsSystemWindows(false);
        // A null tag means the toolbar has not been enlarged yet. It grows by the bar height and
        // gets equal extra top padding, so its content stays below the bar, and the Boolean tag
        // stops a later call from growing it again. Example: a 56 px toolbar with a 24 px bar
        // becomes 80 px with 24 px more top padding. A toolbar that already carries any tag is
        // left as is.
        Object toolbarTag = toolbar.getTag();
        if(toolbarTag == null) {
            CollapsingToolbarLayout.LayoutParams statusColorView = (CollapsingToolbarLayout.LayoutParams)toolbar.getLayoutParams();
            int contentFrameLayout = getStatusBarHeight(activity);
            statusColorView.height += contentFrameLayout;
            toolbar.setLayoutParams(statusColorView);
            toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + contentFrameLayout, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
            toolbar.setTag(Boolean.valueOf(true));
        }

        int statusBarHeight = getStatusBarHeight(activity);
        removeStatusBarView(activity);
        // Undoes any root margin a previous setTranslucentStatusBar call added, since here the
        // toolbar itself absorbs the bar height.
        removeTopMargin(parentView, statusBarHeight);
        final View statusColorView1 = createStatusBarView(activity, statusColor, statusBarHeight);
        // The cast needs the AppBarLayout to be a direct child of a CoordinatorLayout.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams)appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior barLayoutBehaviour = layoutParams.getBehavior();
        // Sets the starting alpha from the current scroll offset, so a screen restored while
        // scrolled shows the right state; without an AppBarLayout.Behavior it starts hidden.
        // Example: height 300, scrim trigger 120, offset -200 gives 200 > 180, so alpha 1.
        if(barLayoutBehaviour != null && barLayoutBehaviour instanceof AppBarLayout.Behavior) {
            if(Math.abs(((AppBarLayout.Behavior)barLayoutBehaviour).getTopAndBottomOffset()) > appBarLayout.getHeight() - collapsingToolbar.getScrimVisibleHeightTrigger()) {
                statusColorView1.setAlpha(1.0F);
            } else {
                statusColorView1.setAlpha(0.0F);
            }
        } else {
            statusColorView1.setAlpha(0.0F);
        }

        // Fades toward 1 past the same threshold and toward 0 below it. A fade starts only when
        // alpha sits exactly at 0 or 1, so a fade already running is not restarted on every offset
        // event.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if(Math.abs(verticalOffset) > appBarLayout.getHeight() - collapsingToolbar.getScrimVisibleHeightTrigger()) {
                    if(statusColorView1.getAlpha() == 0.0F) {
                        statusColorView1.animate().cancel();
                        statusColorView1.animate().alpha(1.0F).setDuration(collapsingToolbar.getScrimAnimationDuration()).start();
                    }
                } else if(statusColorView1.getAlpha() == 1.0F) {
                    statusColorView1.animate().cancel();
                    statusColorView1.animate().alpha(0.0F).setDuration(collapsingToolbar.getScrimAnimationDuration()).start();
                }

            }
        });
    }

    /**
     * Same layout preparation as setTranslucentAppBar, plus dark status-bar icons while collapsed,
     * applied through setMiuiDarkIcon with setMeizuDarkIcon as the fallback.
     */
    static void setTranslucentAppBarDark(final Activity activity, final AppBarLayout appBarLayout, final CollapsingToolbarLayout collapsingToolbar, Toolbar toolbar, int statusColor) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup contentView = (ViewGroup)window.findViewById(android.R.id.content);
        View parentView = contentView.getChildAt(0);
        parentView.setFitsSystemWindows(false);
        View parentParent = (View)appBarLayout.getParent();
        parentParent.setFitsSystemWindows(false);
        appBarLayout.setFitsSystemWindows(false);
        collapsingToolbar.setFitsSystemWindows(false);
        View collapsingToolbarChild = collapsingToolbar.getChildAt(0);
        collapsingToolbarChild.setFitsSystemWindows(false);
        toolbar.setFitsSystemWindows(false);
        Object toolbarTag = toolbar.getTag();
        // Same one-time toolbar enlargement as in setTranslucentAppBar, guarded by the same tag.
        if(toolbarTag == null) {
            CollapsingToolbarLayout.LayoutParams statusColorView = (CollapsingToolbarLayout.LayoutParams)toolbar.getLayoutParams();
            int contentFrameLayout = getStatusBarHeight(activity);
            statusColorView.height += contentFrameLayout;
            toolbar.setLayoutParams(statusColorView);
            toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + contentFrameLayout, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
            toolbar.setTag(Boolean.valueOf(true));
        }

        int statusBarHeight = getStatusBarHeight(activity);
        // black unless the MIUI dark-mode flag class exists
        int fallbackColor = Color.BLACK;

        try {
            Class.forName("android.view.MiuiWindowManager$LayoutParams");
            fallbackColor = statusColor;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // Net effect of both probes: the requested color is kept when either the
        // MiuiWindowManager$LayoutParams class or the MEIZU_FLAG_DARK_STATUS_BAR_ICON field is
        // found, and black is used when neither is.
        try {
            WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            statusColor = fallbackColor;
        }

        removeStatusBarView(activity);
        removeTopMargin(parentView, statusBarHeight);
        final View statusColorView = createStatusBarView(activity, statusColor, statusBarHeight);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams)appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior barLayoutBehaviour = layoutParams.getBehavior();
        // Starting alpha follows the same offset rule as in setTranslucentAppBar.
        if(barLayoutBehaviour != null && barLayoutBehaviour instanceof AppBarLayout.Behavior) {
            if(Math.abs(((AppBarLayout.Behavior)barLayoutBehaviour).getTopAndBottomOffset()) > appBarLayout.getHeight() - collapsingToolbar.getScrimVisibleHeightTrigger()) {
                statusColorView.setAlpha(1.0F);
            } else {
                statusColorView.setAlpha(0.0F);
            }
        } else {
            statusColorView.setAlpha(0.0F);
        }

        // Uses a different threshold: the header counts as collapsed once it is within 56 dp of
        // its total scroll range. Example: range 400 px at density 2 gives 400 - 112 = 288, so
        // offsets of 288 or more count. scrimState makes icon flags and fades run once per
        // crossing instead of on every offset event.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            private static final int STATE_SCRIMMED = 1;
            private static final int STATE_TRANSPARENT = 0;
            // Starts at 0 by field default, so a first event below the threshold returns early and
            // changes nothing.
            private int scrimState;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if(Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() - StatusBarUtil.dpToPx(activity, 56.0F)) {
                    if(this.scrimState == 1) {
                        return;
                    }

                    this.scrimState = 1;
                    // Tries the setExtraFlags route first and falls back to the meizuFlags field
                    // only when that reports failure.
                    if(!StatusBarUtil.setMiuiDarkIcon(activity, true)) {
                        StatusBarUtil.setMeizuDarkIcon(activity, true);
                    }

                    if(statusColorView.getAlpha() == 0.0F) {
                        statusColorView.animate().cancel();
                        statusColorView.animate().alpha(1.0F).setDuration(collapsingToolbar.getScrimAnimationDuration()).start();
                    }
                } else {
                    if(this.scrimState == 0) {
                        return;
                    }

                    this.scrimState = 0;
                    if(!StatusBarUtil.setMiuiDarkIcon(activity, false)) {
                        StatusBarUtil.setMeizuDarkIcon(activity, false);
                    }

                    if(statusColorView.getAlpha() == 1.0F) {
                        statusColorView.animate().cancel();
                        statusColorView.animate().alpha(0.0F).setDuration(collapsingToolbar.getScrimAnimationDuration()).start();
                    }
                }

            }
        });
    }

    /**
     * Removes the colored view and the tagged root margin that setTranslucentStatusBar added. The
     * height is read again here, so it matches the added margin as long as the dimension is
     * unchanged.
     */
    static void clearTranslucentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup contentView = (ViewGroup)activity.findViewById(android.R.id.content);
        View parentView = contentView.getChildAt(0);
        removeStatusBarView(activity);
        removeTopMargin(parentView, getStatusBarHeight(activity));
        if(parentView != null) {
            ViewCompat.setFitsSystemWindows(parentView, false);
        }

    }
}
