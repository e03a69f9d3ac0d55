/*
 * Butter Knife binding for LocalMediaActivity: it looks up seven required views by id, by default
 * in the decor view, and assigns them to the activity's fields. The back button and the task row
 * also get DebouncingOnClickListener handlers that call onBackClick and onclickToTask. The binding
 * keeps its own references to those two views, so unbind can clear their listeners after nulling
 * the activity's fields. A missing id fails when the binding is created, and a second unbind
 * throws.
 */
package com.galbefen.movcy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galbefen.movcy.R;

public class LocalMediaActivity_ViewBinding
        implements Unbinder {
    private LocalMediaActivity target;
    /**
     * These are kept apart from the activity's fields so that unbind can still reach these views
     * after nulling them.
     */
    private View ivBack;
    private View rlDoing;

    @UiThread
    public LocalMediaActivity_ViewBinding(LocalMediaActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public LocalMediaActivity_ViewBinding(final LocalMediaActivity activity, View source) {
        this.target = activity;
        activity.toolbar = ((Toolbar) Utils.findRequiredViewAsType(source, R.id.ielk, "field 'toolbar'", Toolbar.class));
        // The view is found as a plain View first, so the same object can be cast for the field
        // and also given the click listener.
        View view = Utils.findRequiredView(source, R.id.ifsg, "field 'ivBack' and method 'onBackClick'");
        activity.ivBack = ((ImageView) Utils.castView(view, R.id.ifsg, "field 'ivBack'", ImageView.class));
        this.ivBack = view;
        // The debouncing listener ignores a click that comes right after one it has just handled,
        // so a quick double tap reaches onBackClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onBackClick(clickedView);
            }
        });
        activity.tvTitle = ((TextView) Utils.findRequiredViewAsType(source, R.id.icyw, "field 'tvTitle'", TextView.class));
        activity.tabLayout = ((TabLayout) Utils.findRequiredViewAsType(source, R.id.iqyj, "field 'tabLayout'", TabLayout.class));
        activity.viewPager = ((ViewPager) Utils.findRequiredViewAsType(source, R.id.icxe, "field 'viewPager'", ViewPager.class));
        View doingView = Utils.findRequiredView(source, R.id.iqqq, "field 'rlDoing' and method 'onclickToTask'");
        activity.rlDoing = ((RelativeLayout) Utils.castView(doingView, R.id.iqqq, "field 'rlDoing'", RelativeLayout.class));
        this.rlDoing = doingView;
        doingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onclickToTask();
            }
        });
        activity.tvDoingNum = ((TextView) Utils.findRequiredViewAsType(source, R.id.igpi, "field 'tvDoingNum'", TextView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        LocalMediaActivity boundTarget = this.target;
        if (boundTarget == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        boundTarget.toolbar = null;
        boundTarget.ivBack = null;
        boundTarget.tvTitle = null;
        boundTarget.tabLayout = null;
        boundTarget.viewPager = null;
        boundTarget.rlDoing = null;
        boundTarget.tvDoingNum = null;
        // Clearing the listeners releases the anonymous handlers, each of which holds the
        // activity.
        this.ivBack.setOnClickListener(null);
        this.ivBack = null;
        this.rlDoing.setOnClickListener(null);
        this.rlDoing = null;
    }
}
