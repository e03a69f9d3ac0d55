/*
 * Binds RadioCountryFragment's refresh layout, list, progress view, retry button and title from
 * the inflated view, and wires retry taps through a debouncing listener to retryClick. unbind
 * nulls all five fields and removes the click listener, so the fragment keeps no reference to the
 * destroyed view.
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

public class RadioCountryFragment_ViewBinding implements Unbinder {
  private RadioCountryFragment target;

  private View retryView;

  @UiThread
  public RadioCountryFragment_ViewBinding(final RadioCountryFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup here is required; ButterKnife throws when an id is absent from the layout,
    // naming the field in its message.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ifpe, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ikca, "field 'recyclerView'", RecyclerView.class);
    target.ly_progress = Utils.findRequiredView(source, R.id.ifnu, "field 'ly_progress'");
    // The retry button is looked up once and used both for the field and for the click binding.
    view = Utils.findRequiredView(source, R.id.igke, "field 'btnRetry' and method 'retryClick'");
    target.btnRetry = Utils.castView(view, R.id.igke, "field 'btnRetry'", Button.class);
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.retryClick();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.ihwp, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioCountryFragment target = this.target;
    // target is cleared first, so calling unbind twice throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.ly_progress = null;
    target.btnRetry = null;
    target.tv_title = null;

    retryView.setOnClickListener(null);
    retryView = null;
  }
}
