/*
 * Finds the fragment's recycler view in the inflated layout and stores it in listView, failing at
 * bind time if the view is missing. unbind nulls that field and throws if called a second time.
 */
package com.galbefen.movcy.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;
import com.galbefen.movcy.ui.irecyclerview.IRecyclerView;

public class RecommendPlaylistFragment_ViewBinding implements Unbinder {
  private RecommendPlaylistFragment target;

  @UiThread
  public RecommendPlaylistFragment_ViewBinding(RecommendPlaylistFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.ihzp, "field 'listView'", IRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendPlaylistFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
