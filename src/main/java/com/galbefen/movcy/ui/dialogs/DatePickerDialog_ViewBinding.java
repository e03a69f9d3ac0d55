/*
 * Connects DatePickerDialog's dp_datepicker field to the view R.id.ijbi inside the dialog's
 * window, and clears that field again on unbind.
 */
package com.galbefen.movcy.ui.dialogs;

import android.view.View;
import android.widget.DatePicker;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class DatePickerDialog_ViewBinding implements Unbinder {
  private DatePickerDialog target;

  @UiThread
  public DatePickerDialog_ViewBinding(DatePickerDialog target) {
    // Uses the dialog window's decor view as the lookup root, so the layout must already be in
    // that window or the required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DatePickerDialog_ViewBinding(DatePickerDialog target, View source) {
    this.target = target;

    target.dp_datepicker = Utils.findRequiredViewAsType(source, R.id.ijbi, "field 'dp_datepicker'", DatePicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DatePickerDialog target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dp_datepicker = null;
  }
}
