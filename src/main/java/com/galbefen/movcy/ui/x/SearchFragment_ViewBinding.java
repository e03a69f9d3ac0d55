/*
 * Fills SearchFragment's tab layout, pager, search box and settings icon from the inflated layout
 * and routes settings clicks to onClick. unbind clears those fields and the listener, and may run
 * only once per binding; a second call throws.
 */
package com.galbefen.movcy.ui.x;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galbefen.movcy.R;

public class SearchFragment_ViewBinding implements Unbinder {
    private SearchFragment target;

    private View settingView;

    @UiThread
    public SearchFragment_ViewBinding(final SearchFragment target, View source) {
        this.target = target;

        View view;
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.igpp, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.ilas, "field 'mViewPager'", ViewPager.class);
        target.edit_search = Utils.findRequiredViewAsType(source, R.id.igcz, "field 'edit_search'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ijgo, "field 'imgSetting' and method 'onClick'");
        target.imgSetting = Utils.castView(view, R.id.ijgo, "field 'imgSetting'", ImageView.class);
        settingView = view;
        // Further clicks are dropped until a reset posted to the main thread runs, so a double tap
        // opens settings once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchFragment target = this.target;
        // target doubles as the bound flag: null means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
        target.edit_search = null;
        target.imgSetting = null;

        // Removing the listener drops the view's reference back to the fragment.
        settingView.setOnClickListener(null);
        settingView = null;
    }
}
