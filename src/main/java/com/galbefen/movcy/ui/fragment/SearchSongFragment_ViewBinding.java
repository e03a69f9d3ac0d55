/*
 * Connects four view fields of SearchSongFragment to a layout: the list, the swipe layout, the
 * loading layout and the error view. The list, swipe and error ids are the same ones
 * BaseListFragment binds. The loading view comes from a different id and must be a RelativeLayout,
 * or the lookup throws. unbind nulls all four and throws if called twice.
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

public class SearchSongFragment_ViewBinding implements Unbinder {
  private SearchSongFragment target;

  @UiThread
  public SearchSongFragment_ViewBinding(SearchSongFragment target, View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.icyb, "field 'mRecyclerview'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.ilhc, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.ihfc, "field 'mLayoutLoading'", RelativeLayout.class);
    target.error = Utils.findRequiredView(source, R.id.inzx, "field 'error'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchSongFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.mSwipeLayout = null;
    target.mLayoutLoading = null;
    target.error = null;
  }
}
