/*
 * Binds GenderDialog's two check boxes and two text views, and attaches debouncing click listeners
 * that call onClose and onYes. The close and yes views are looked up only for their clicks, so the
 * dialog gets no field for them. This binding keeps them itself so unbind can remove those
 * listeners.
 */
package com.galbefen.movcy.ui.dialogs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class GenderDialog_ViewBinding implements Unbinder {
  private GenderDialog target;

  private View closeView;

  private View yesView;

  @UiThread
  public GenderDialog_ViewBinding(GenderDialog target) {
    // Searches the dialog window's decor view, so every id must be present there or construction
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GenderDialog_ViewBinding(final GenderDialog target, View source) {
    this.target = target;

    View view;
    target.cb_male = Utils.findRequiredViewAsType(source, R.id.ierf, "field 'cb_male'", CheckBox.class);
    target.cb_female = Utils.findRequiredViewAsType(source, R.id.ipwi, "field 'cb_female'", CheckBox.class);
    target.tv_male = Utils.findRequiredViewAsType(source, R.id.ifez, "field 'tv_male'", TextView.class);
    target.tv_female = Utils.findRequiredViewAsType(source, R.id.iilh, "field 'tv_female'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iojh, "method 'onClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.iiei, "method 'onYes'");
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
    GenderDialog target = this.target;
    // Because target is cleared first, any later unbind throws here instead of repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb_male = null;
    target.cb_female = null;
    target.tv_male = null;
    target.tv_female = null;

    // Detaching the click listeners removes the views' references to the dialog, which each
    // anonymous listener captures.
    closeView.setOnClickListener(null);
    closeView = null;
    yesView.setOnClickListener(null);
    yesView = null;
  }
}
