/*
 * Connects HistoryManageFragment's annotated fields to views in the inflated layout and routes
 * retry-button clicks to retryClick. The constructor looks up each view by id under the given root
 * and fails, naming the field, if a required view is missing or has the wrong type. unbind
 * reverses this once: it drops the target reference first, so any later call throws.
 */
package com.galbefen.movcy.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class HistoryManageFragment_ViewBinding implements Unbinder {
  private HistoryManageFragment target;

  /**
   * Kept so that unbind can detach the click listener that was set on the retry button.
   */
  private View retryView;

  @UiThread
  public HistoryManageFragment_ViewBinding(final HistoryManageFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcyv, "field 'recyclerView'", RecyclerView.class);
    target.ly_progress = Utils.findRequiredView(source, R.id.ly_progress, "field 'ly_progress'");
    View view;
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'retryClick'");
    target.btnRetry = Utils.castView(view, R.id.btn_retry, "field 'btnRetry'", Button.class);
    retryView = view;
    // ButterKnife's DebouncingOnClickListener calls doClick, and doClick forwards to the
    // fragment's retryClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retryClick();
      }
    });
    target.tv_select_all = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tv_select_all'", TextView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    target.ly_button = Utils.findRequiredViewAsType(source, R.id.ly_button, "field 'ly_button'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryManageFragment target = this.target;
    // target is null only after a previous unbind, so calling this twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ly_progress = null;
    target.btnRetry = null;
    target.tv_select_all = null;
    target.tv_delete = null;
    target.ly_button = null;

    // Removing the listener stops the button from holding the anonymous listener, which refers to
    // the fragment.
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
