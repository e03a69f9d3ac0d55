/*
 * Connects HomeFragment's view fields to the inflated layout and routes retry button clicks to
 * retryClick. The constructor looks up each view by id and fails if a required one is missing.
 * unbind reverses this by clearing the fields and the click listener, and a second call throws
 * IllegalStateException.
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

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept here so unbind can still remove the click listener after the target's btnRetry field has
   * been cleared.
   */
  private View retryView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ifpe, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ikca, "field 'recyclerView'", RecyclerView.class);
    target.ly_progress = Utils.findRequiredView(source, R.id.ifnu, "field 'ly_progress'");

    // One lookup serves both the field and the click handler, which is why the error text names
    // both.
    View view = Utils.findRequiredView(source, R.id.igke, "field 'btnRetry' and method 'retryClick'");
    target.btnRetry = Utils.castView(view, R.id.igke, "field 'btnRetry'", Button.class);
    retryView = view;

    // ButterKnife's debouncing listener drops clicks that follow too quickly after one another, so
    // a double tap starts one retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else is what makes a second unbind fail at the check above.
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.ly_progress = null;
    target.btnRetry = null;

    retryView.setOnClickListener(null);
    retryView = null;
  }
}
