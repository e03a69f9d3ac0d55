/*
 * Connects TopicTabFragment's tab layout and view pager to views in the inflated layout by id, and
 * clears both fields in unbind. Each lookup fails, naming the field, if the view is missing or has
 * the wrong type. No click listeners are set, so unbind has nothing to detach.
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

public class TopicTabFragment_ViewBinding implements Unbinder {
  private TopicTabFragment target;

  @UiThread
  public TopicTabFragment_ViewBinding(TopicTabFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicTabFragment target = this.target;
    // unbind nulls target on its first call, so any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
