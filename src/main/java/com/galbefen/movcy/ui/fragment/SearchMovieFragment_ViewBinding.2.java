/*
 * On construction, looks up each view the fragment declares and stores it in the fragment's
 * package-private fields, and throws an exception naming the field when a view is missing or of
 * the wrong type. The retry button also gets a debouncing click listener that calls retryClick,
 * and its view is kept so that unbind can detach that listener. unbind reverses all of this: it
 * nulls every bound field, removes the listener and clears its own target, so a second call
 * throws.
 */
package com.galbefen.movcy.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
   * Kept only so that unbind can remove the click listener set below.
   */
  private View btnRetryView;

  @UiThread
  public SearchMovieFragment_ViewBinding(SearchMovieFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ifpe, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rcyv = Utils.findRequiredViewAsType(source, R.id.ikca, "field 'rcyv'", RecyclerView.class);
    target.ly_progress = Utils.findRequiredView(source, R.id.ifnu, "field 'ly_progress'");
    View view;
    view = Utils.findRequiredView(source, R.id.igke, "field 'btnRetry' and method 'retryClick'");
    target.btnRetry = Utils.castView(view, R.id.igke, "field 'btnRetry'", Button.class);
    btnRetryView = view;
    // The debouncing listener lets a quick double tap call retryClick once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryClick();
      }
    });
    target.ly_no_data = Utils.findRequiredView(source, R.id.iasu, "field 'ly_no_data'");
    target.ll_adcontainer = Utils.findRequiredViewAsType(source, R.id.ilur, "field 'll_adcontainer'", LinearLayout.class);
    target.ly_report = Utils.findRequiredViewAsType(source, R.id.igly, "field 'ly_report'", LinearLayout.class);
    target.tv_report_text = Utils.findRequiredViewAsType(source, R.id.ifxj, "field 'tv_report_text'", TextView.class);
    target.tv_send_report = Utils.findRequiredViewAsType(source, R.id.ioby, "field 'tv_send_report'", TextView.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.icrg, "field 'tv_progress'", TextView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iqqi, "field 'iv_close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMovieFragment target = this.target;
    // Clearing target first makes a second unbind fail here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.rcyv = null;
    target.ly_progress = null;
    target.btnRetry = null;
    target.ly_no_data = null;
    target.ll_adcontainer = null;
    target.ly_report = null;
    target.tv_report_text = null;
    target.tv_send_report = null;
    target.tv_progress = null;
    target.iv_close = null;

    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
  }
}
