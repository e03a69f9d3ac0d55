/*
 * Looks up RadioMoreDialog's location row and two text views in the dialog's window and attaches
 * debouncing click listeners. unbind undoes both by nulling the fields and detaching the listeners
 * from the stored views.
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

/**
 * Binds RadioMoreDialog. The location row is both a field and the onClose trigger; the yes view only
 * triggers onYes.
 */
public class RadioMoreDialog_ViewBinding implements Unbinder {
  private RadioMoreDialog target;

  private View locationView;

  private View yesView;

  @UiThread
  public RadioMoreDialog_ViewBinding(RadioMoreDialog target) {
    // Defaults the lookup root to the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RadioMoreDialog_ViewBinding(final RadioMoreDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ifrf, "field 'ly_by_location' and method 'onClose'");
    // There is no castView step here: the field takes the View returned by the lookup as it is.
    target.ly_by_location = view;
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
    target.tv_female = Utils.findRequiredViewAsType(source, R.id.iilh, "field 'tv_female'", TextView.class);
    target.tv_male = Utils.findRequiredViewAsType(source, R.id.ifez, "field 'tv_male'", TextView.class);
    // The yes view has no field on the dialog and is stored only here, for unbind.
    view = Utils.findRequiredView(source, R.id.iauv, "method 'onYes'");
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
    RadioMoreDialog target = this.target;
    // Fails fast on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ly_by_location = null;
    target.tv_female = null;
    target.tv_male = null;

    // Removing the listeners stops the views from keeping the dialog reachable through them.
    locationView.setOnClickListener(null);
    locationView = null;
    yesView.setOnClickListener(null);
    yesView = null;
  }
}
