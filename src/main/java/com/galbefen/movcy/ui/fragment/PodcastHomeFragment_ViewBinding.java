/*
 * Binds PodcastHomeFragment's list and retry button from the inflated view and sends retry taps to
 * retryClick through a debouncing click listener. unbind nulls both fields and removes the
 * listener.
 */
package com.galbefen.movcy.ui.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;
import com.galbefen.movcy.ui.irecyclerview.IRecyclerView;

public class PodcastHomeFragment_ViewBinding implements Unbinder {
  private PodcastHomeFragment target;

  private View retryView;

  @UiThread
  public PodcastHomeFragment_ViewBinding(final PodcastHomeFragment target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.inxr, "field 'listView'", IRecyclerView.class);
    // A single lookup serves both the btnRetry field and the click binding; ButterKnife's
    // findRequiredView throws if the id is missing.
    view = Utils.findRequiredView(source, R.id.igke, "field 'btnRetry' and method 'retryClick'");
    target.btnRetry = Utils.castView(view, R.id.igke, "field 'btnRetry'", Button.class);
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.retryClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PodcastHomeFragment target = this.target;
    // target is nulled before the fields are cleared, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.btnRetry = null;

    retryView.setOnClickListener(null);
    retryView = null;
  }
}
