/*
 * Butter Knife view binding: the constructor looks up the tab strip and pager under the given root
 * and stores them in the fragment's fields. unbind nulls both fields and the target, so a second
 * unbind call throws IllegalStateException.
 */
package com.galbefen.movcy.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galbefen.movcy.R;

public class LocalPagerFragment_ViewBinding implements Unbinder {
    private LocalPagerFragment target;

    @UiThread
    public LocalPagerFragment_ViewBinding(LocalPagerFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or of the wrong type.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.iqyj, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.icxe, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocalPagerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
