/*
 * Connects RadioSearchFragment's four @BindView fields to views found by id in the given root, and
 * unbind sets them back to null. The findRequired calls throw when a view is missing or has the
 * wrong type, naming the field in the message.
 */
package com.galbefen.movcy.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class RadioSearchFragment_ViewBinding implements Unbinder {
  private RadioSearchFragment target;

  @UiThread
  public RadioSearchFragment_ViewBinding(RadioSearchFragment target, View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.icyb, "field 'mRecyclerview'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.ilhc, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.ihfc, "field 'mLayoutLoading'", RelativeLayout.class);
    target.error = Utils.findRequiredView(source, R.id.inzx, "field 'error'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioSearchFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.mSwipeLayout = null;
    target.mLayoutLoading = null;
    target.error = null;
  }
}
