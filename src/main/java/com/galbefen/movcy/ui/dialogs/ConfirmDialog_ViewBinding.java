/*
 * Binds a ConfirmDialog's two text views and its two click targets from a view tree, and undoes
 * that binding in unbind. The constructor looks up each view by id and writes the text views
 * straight into the dialog's fields. It keeps the two clickable views in its own fields so unbind
 * can detach their listeners later. Clicks reach onClose and onYes through debouncing listeners,
 * and each binder instance can be unbound only once.
 */
package com.galbefen.movcy.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class ConfirmDialog_ViewBinding implements Unbinder {
  private ConfirmDialog target;

  private View closeView;

  private View yesView;

  @UiThread
  public ConfirmDialog_ViewBinding(ConfirmDialog target) {
    // Every id lookup starts from the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmDialog_ViewBinding(final ConfirmDialog target, View source) {
    this.target = target;

    View view;
    target.tv_cfg = Utils.findRequiredViewAsType(source, R.id.ihjo, "field 'tv_cfg'", TextView.class);
    target.tv_tap = Utils.findRequiredViewAsType(source, R.id.icku, "field 'tv_tap'", TextView.class);
    // A required lookup fails at bind time if the id is absent from the layout, instead of leaving
    // a null view behind.
    view = Utils.findRequiredView(source, R.id.iqon, "method 'onClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.ilvk, "method 'onYes'");
    yesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onYes();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmDialog target = this.target;
    // target is nulled by the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_cfg = null;
    target.tv_tap = null;

    // Detaching the listeners drops their captured references to the dialog.
    closeView.setOnClickListener(null);
    closeView = null;
    yesView.setOnClickListener(null);
    yesView = null;
  }
}
