/*
 * Connects HomeFeedFragment to its layout: the constructor looks up the refresh layout, list,
 * progress view and retry button, stores each in the fragment's field, and routes retry clicks
 * through a debouncing listener to retryClick. unbind reverses this by nulling those fields and
 * detaching the click listener.
 */
package com.galbefen.movcy.ui.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFeedFragment_ViewBinding implements Unbinder {
  private HomeFeedFragment target;

  private View retryView;

  @UiThread
  public HomeFeedFragment_ViewBinding(final HomeFeedFragment target, View source) {
    this.target = target;

    View view;
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ifpe, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ikca, "field 'recyclerView'", RecyclerView.class);
    target.ly_progress = Utils.findRequiredView(source, R.id.ifnu, "field 'ly_progress'");
    view = Utils.findRequiredView(source, R.id.igke, "field 'btnRetry' and method 'retryClick'");
    target.btnRetry = Utils.castView(view, R.id.igke, "field 'btnRetry'", Button.class);
    // Kept so unbind can detach the click listener after the fragment's field is cleared.
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retryClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFeedFragment target = this.target;
    // The first unbind clears target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.ly_progress = null;
    target.btnRetry = null;

    retryView.setOnClickListener(null);
    retryView = null;
  }
}
