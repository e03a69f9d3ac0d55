/*
 * Binds SearchRadioFragment's list, swipe layout, loading layout and error view to views found by
 * id in the inflated layout. The first three are checked against their types, and the error view
 * is bound as a plain View. unbind sets those fields and its own target back to null, so a second
 * call throws IllegalStateException.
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

public class SearchRadioFragment_ViewBinding implements Unbinder {
  private SearchRadioFragment target;

  @UiThread
  public SearchRadioFragment_ViewBinding(SearchRadioFragment target, View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.icyb, "field 'mRecyclerview'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.ilhc, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.ihfc, "field 'mLayoutLoading'", RelativeLayout.class);
    target.error = Utils.findRequiredView(source, R.id.inzx, "field 'error'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchRadioFragment target = this.target;
    // The target is nulled before the fields are cleared, so a repeated unbind fails fast instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.mSwipeLayout = null;
    target.mLayoutLoading = null;
    target.error = null;
  }
}
