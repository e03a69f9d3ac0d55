/*
 * Looks up the tab bar and pager by id in the given root view and assigns them to the fragment's
 * fields, failing if either is missing or of the wrong type. unbind clears both fields.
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

public class DownloadTabsFragment_ViewBinding implements Unbinder {
  private DownloadTabsFragment target;

  @UiThread
  public DownloadTabsFragment_ViewBinding(DownloadTabsFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.iqyj, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.icxe, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadTabsFragment target = this.target;
    // target is nulled by the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
