/*
 * Binds DlnaCastActivity's view fields to its layout views by id and joins the back and refresh
 * buttons to onClick; everything is cleared on unbind. The one-argument constructor searches the
 * activity's decor view.
 */
package com.galbefen.movcy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

/**
 * The constructor fills the activity's view fields and click listeners, and unbind undoes both
 * exactly once.
 */
public class DlnaCastActivity_ViewBinding implements Unbinder {
  private DlnaCastActivity target;

  /**
   * The two clickable views are kept here so unbind can still remove their listeners after the
   * activity's fields are nulled.
   */
  private View backView;

  private View refreshView;

  @UiThread
  public DlnaCastActivity_ViewBinding(DlnaCastActivity target) {
    // Searching the decor view only works after the content view is set; before that every
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DlnaCastActivity_ViewBinding(final DlnaCastActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is missing from the layout, so a
    // layout change fails at bind time and not later.
    view = Utils.findRequiredView(source, R.id.ifsg, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ifsg, "field 'ivBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener ignores a second click until the first has been handled, so a
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both buttons go to the same onClick, which has to tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.iavn, "field 'ivRefresh' and method 'onClick'");
    target.ivRefresh = Utils.castView(view, R.id.iavn, "field 'ivRefresh'", ImageView.class);
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views get no listener, so a typed lookup stores them directly and unbind only has to
    // null them.
    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.ikjw, "field 'rvDevice'", ListView.class);
    target.tvWifiAddress = Utils.findRequiredViewAsType(source, R.id.icpa, "field 'tvWifiAddress'", TextView.class);
    target.tvCastTitle = Utils.findRequiredViewAsType(source, R.id.icac, "field 'tvCastTitle'", TextView.class);
    target.ivCastLogo = Utils.findRequiredViewAsType(source, R.id.iokr, "field 'ivCastLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DlnaCastActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivRefresh = null;
    target.rvDevice = null;
    target.tvWifiAddress = null;
    target.tvCastTitle = null;
    target.ivCastLogo = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    backView.setOnClickListener(null);
    backView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
