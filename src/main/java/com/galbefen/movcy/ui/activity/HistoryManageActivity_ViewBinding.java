/*
 * Assigns HistoryManageActivity's three bound views from a root view and clears them in unbind.
 * The single-argument constructor searches the activity's decor view; unbind may run only once and
 * throws if the bindings are already cleared.
 */
package com.galbefen.movcy.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class HistoryManageActivity_ViewBinding implements Unbinder {
  private HistoryManageActivity target;

  @UiThread
  public HistoryManageActivity_ViewBinding(HistoryManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryManageActivity_ViewBinding(HistoryManageActivity target, View source) {
    this.target = target;

    // No click listeners are attached here; the activity wires the toolbar and the label itself in
    // initView.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.ikur, "field 'tv_title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.ifia, "field 'toolbar'", Toolbar.class);
    target.tv_select = Utils.findRequiredViewAsType(source, R.id.igip, "field 'tv_select'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.toolbar = null;
    target.tv_select = null;
  }
}
