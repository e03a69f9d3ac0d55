/*
 * Binds HotWordFragment's six views from the inflated layout into its fields, and unbind sets
 * those fields back to null.
 */
package com.galbefen.movcy.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class HotWordFragment_ViewBinding implements Unbinder {
  private HotWordFragment target;

  @UiThread
  public HotWordFragment_ViewBinding(HotWordFragment target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has the wrong type, naming the field from its
    // description string.
    target.mTagsLayout = Utils.findRequiredViewAsType(source, R.id.ifns, "field 'mTagsLayout'", TagFlowLayout.class);
    target.mTvClear = Utils.findRequiredViewAsType(source, R.id.ifje, "field 'mTvClear'", TextView.class);
    target.tv_trend = Utils.findRequiredViewAsType(source, R.id.iceu, "field 'tv_trend'", TextView.class);
    target.tv_history = Utils.findRequiredViewAsType(source, R.id.iejx, "field 'tv_history'", TextView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.icyb, "field 'mRecyclerview'", RecyclerView.class);
    target.mLlHistory = Utils.findRequiredViewAsType(source, R.id.ibav, "field 'mLlHistory'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotWordFragment target = this.target;
    // The first unbind clears target, so any later call throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTagsLayout = null;
    target.mTvClear = null;
    target.tv_trend = null;
    target.tv_history = null;
    target.mRecyclerview = null;
    target.mLlHistory = null;
  }
}
