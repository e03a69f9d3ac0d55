/*
 * Binds ChartsFragment's retry button, list view, loading view and error view to the required
 * views with matching ids in the source view. unbind nulls those four fields and can run only once
 * per binding instance.
 */
package com.galbefen.movcy.ui.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class ChartsFragment_ViewBinding implements Unbinder {
  private ChartsFragment target;

  @UiThread
  public ChartsFragment_ViewBinding(ChartsFragment target, View source) {
    this.target = target;

    target.btn_retry = Utils.findRequiredViewAsType(source, R.id.igke, "field 'btn_retry'", Button.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.iogx, "field 'mListView'", RecyclerView.class);
    target.loading = Utils.findRequiredView(source, R.id.ieoz, "field 'loading'");
    target.error = Utils.findRequiredView(source, R.id.inzx, "field 'error'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChartsFragment target = this.target;
    // A second unbind throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_retry = null;
    target.mListView = null;
    target.loading = null;
    target.error = null;
  }
}
