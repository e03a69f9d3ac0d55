/*
 * Binds HomeTabFragment2's tab layout and pager by id and loads its tab labels from the tab_thome
 * string array. unbind clears the two view fields but leaves the labels array in place. A second
 * call to unbind throws IllegalStateException.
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

public class HomeTabFragment2_ViewBinding implements Unbinder {
  private HomeTabFragment2 target;

  @UiThread
  public HomeTabFragment2_ViewBinding(HomeTabFragment2 target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.insq, "field 'tabLayout'", TabLayout.class);
    target.fragPager = Utils.findRequiredViewAsType(source, R.id.iena, "field 'fragPager'", ViewPager.class);
    // Read through the source view's context, so the labels follow that context's resources, such
    // as its locale.
    target.tabs = source.getContext().getResources().getStringArray(R.array.tab_thome);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTabFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.fragPager = null;
  }
}
