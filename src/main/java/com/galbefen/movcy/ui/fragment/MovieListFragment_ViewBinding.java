/*
 * Binds MovieListFragment's annotated fields to views found in the source view and sends retry
 * button clicks to retryClick through a DebouncingOnClickListener. unbind nulls the seven bound
 * fields and removes the click listener. A second call throws IllegalStateException. After unbind,
 * the fragment's null checks on smartRefreshLayout, btnRetry and ly_progress cover callbacks that
 * arrive late.
 */
package com.galbefen.movcy.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MovieListFragment_ViewBinding implements Unbinder {
  private MovieListFragment target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View retryClickView;

  @UiThread
  public MovieListFragment_ViewBinding(final MovieListFragment target, View source) {
    this.target = target;

    View view;
    target.ll_filter = Utils.findRequiredViewAsType(source, R.id.ieor, "field 'll_filter'", RelativeLayout.class);
    target.tv_filter = Utils.findRequiredViewAsType(source, R.id.iooa, "field 'tv_filter'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ifpe, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ikca, "field 'recyclerView'", RecyclerView.class);
    target.ly_progress = Utils.findRequiredView(source, R.id.ifnu, "field 'ly_progress'");
    // A single lookup serves both the btnRetry field and the click binding; castView then requires
    // it to be a Button.
    view = Utils.findRequiredView(source, R.id.igke, "field 'btnRetry' and method 'retryClick'");
    target.btnRetry = Utils.castView(view, R.id.igke, "field 'btnRetry'", Button.class);
    retryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryClick();
      }
    });
    target.ly_no_data = Utils.findRequiredView(source, R.id.iasu, "field 'ly_no_data'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieListFragment target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_filter = null;
    target.tv_filter = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.ly_progress = null;
    target.btnRetry = null;
    target.ly_no_data = null;

    retryClickView.setOnClickListener(null);
    retryClickView = null;
  }
}
