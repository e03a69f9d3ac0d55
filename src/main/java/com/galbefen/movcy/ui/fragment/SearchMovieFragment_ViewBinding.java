/*
 * Fills SearchMovieFragment's annotated view fields by looking up each id in the inflated view,
 * and links the retry button to retryClick. unbind sets those fields back to null, detaches the
 * click listener and makes the binding unusable. A second unbind throws IllegalStateException.
 */
package com.galbefen.movcy.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchMovieFragment_ViewBinding implements Unbinder {
  private SearchMovieFragment target;

  /**
   * Kept only so unbind can remove the click listener from the retry button.
   */
  private View retryView;

  @UiThread
  public SearchMovieFragment_ViewBinding(final SearchMovieFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ifpe, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ikca, "field 'recyclerView'", RecyclerView.class);
    target.ly_progress = Utils.findRequiredView(source, R.id.ifnu, "field 'ly_progress'");
    View view;
    // A missing view with any of these ids makes the lookup fail, with the quoted field text in
    // the error.
    view = Utils.findRequiredView(source, R.id.igke, "field 'btnRetry' and method 'retryClick'");
    target.btnRetry = Utils.castView(view, R.id.igke, "field 'btnRetry'", Button.class);
    retryView = view;
    // DebouncingOnClickListener calls doClick, which calls retryClick on the bound fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retryClick();
      }
    });
    target.tv_send_report = Utils.findRequiredViewAsType(source, R.id.ioby, "field 'tv_send_report'", TextView.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.icrg, "field 'tv_progress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMovieFragment target = this.target;
    // A cleared target marks that unbind has already run, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.ly_progress = null;
    target.btnRetry = null;
    target.tv_send_report = null;
    target.tv_progress = null;

    // Detaching the listener stops a later tap on the button from reaching the fragment.
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
