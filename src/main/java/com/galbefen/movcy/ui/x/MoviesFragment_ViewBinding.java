/*
 * Connects a MoviesFragment to its inflated layout. The constructor looks up each view by id,
 * casts it to the field's type and stores it on the fragment. It also gives the retry button a
 * click handler that calls retryClick. If a required id is missing, ButterKnife's lookup throws an
 * error naming the field. unbind reverses all of this.
 */
package com.galbefen.movcy.ui.x;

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

/**
 * Binds MoviesFragment's fields to views under the given root and wires the retry click;
 * unbind must be called once per binding.
 */
public class MoviesFragment_ViewBinding implements Unbinder {
  private MoviesFragment target;

  /**
   * The button is kept so that unbind can remove its listener after the fragment's field has been
   * cleared.
   */
  private View retryButtonView;

  @UiThread
  public MoviesFragment_ViewBinding(final MoviesFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ifpe, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ikca, "field 'recyclerView'", RecyclerView.class);
    target.ly_progress = Utils.findRequiredView(source, R.id.ifnu, "field 'ly_progress'");
    // A single lookup serves both the field and the click handler, so the description names both
    // if the id is missing.
    View view = Utils.findRequiredView(source, R.id.igke, "field 'btnRetry' and method 'retryClick'");
    target.btnRetry = Utils.castView(view, R.id.igke, "field 'btnRetry'", Button.class);
    retryButtonView = view;
    // The debouncing listener ignores repeat clicks that come too close together, so a quick
    // double tap starts only one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retryClick();
      }
    });
    target.ly_no_data = Utils.findRequiredView(source, R.id.iasu, "field 'ly_no_data'");
    target.ll_adcontainer = Utils.findRequiredViewAsType(source, R.id.ilur, "field 'll_adcontainer'", LinearLayout.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.icrg, "field 'tv_progress'", TextView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iqqi, "field 'iv_close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoviesFragment target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.ly_progress = null;
    target.btnRetry = null;
    target.ly_no_data = null;
    target.ll_adcontainer = null;
    target.tv_progress = null;
    target.iv_close = null;

    // retryButtonView still refers to the button here, because only the target's fields were
    // cleared above.
    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
  }
}
