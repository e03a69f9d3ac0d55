/*
 * Connects PlayerFragment's five view fields to an inflated layout and sends clicks on the retry
 * button to retryClick. Each lookup is required, so a missing id or a wrong view type throws
 * during construction. The retry view is kept in its own field because unbind must still detach
 * its click listener after the fragment's fields are nulled.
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

public class PlayerFragment_ViewBinding implements Unbinder {
  private PlayerFragment target;

  private View retryView;

  @UiThread
  public PlayerFragment_ViewBinding(final PlayerFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ifpe, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ikca, "field 'recyclerView'", RecyclerView.class);
    target.ly_progress = Utils.findRequiredView(source, R.id.ifnu, "field 'ly_progress'");
    View view;
    view = Utils.findRequiredView(source, R.id.igke, "field 'btnRetry' and method 'retryClick'");
    target.btnRetry = Utils.castView(view, R.id.igke, "field 'btnRetry'", Button.class);
    retryView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on retry starts a
    // single reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retryClick();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.ihwp, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerFragment target = this.target;
    // A second unbind throws, because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.ly_progress = null;
    target.btnRetry = null;
    target.tv_title = null;

    // Detaching the listener stops later clicks from reaching retryClick on an unbound fragment.
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
