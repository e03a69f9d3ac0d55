/*
 * Wires DownloadingFragment's views from the inflated layout by id and sends debounced clicks on
 * the cancel-all view to cancelAllClick. unbind nulls the bound fields and removes the click
 * listener, so the fragment keeps no views after teardown; a second unbind throws.
 */
package com.galbefen.movcy.ui.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class DownloadingFragment_ViewBinding implements Unbinder {
  private DownloadingFragment target;

  private View cancelAllView;

  @UiThread
  public DownloadingFragment_ViewBinding(final DownloadingFragment target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.ierv, "field 'listView'", ExpandableListView.class);
    target.tvFreeSize = Utils.findRequiredViewAsType(source, R.id.iqbh, "field 'tvFreeSize'", TextView.class);
    target.tvTotalSize = Utils.findRequiredViewAsType(source, R.id.iexq, "field 'tvTotalSize'", TextView.class);
    // One view serves as both the button field and the click target; it is kept in cancelAllView
    // so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.iiay, "field 'btn_cancel_all_ing' and method 'cancelAllClick'");
    target.btn_cancel_all_ing = Utils.castView(view, R.id.iiay, "field 'btn_cancel_all_ing'", TextView.class);
    cancelAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelAllClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadingFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.tvFreeSize = null;
    target.tvTotalSize = null;
    target.btn_cancel_all_ing = null;

    cancelAllView.setOnClickListener(null);
    cancelAllView = null;
  }
}
