/*
 * Binds a NotificationDialog's title, yes-label and description text views plus its yes and close
 * click targets, and clears them in unbind. The yes view is both a field and a click target, so it
 * is looked up once and shared by both uses. Clicks reach onYes and onClose through debouncing
 * listeners. The binder keeps the clickable views so unbind can detach their listeners, and a
 * second unbind throws.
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

public class NotificationDialog_ViewBinding implements Unbinder {
  private NotificationDialog target;

  private View yesView;

  private View closeView;

  @UiThread
  public NotificationDialog_ViewBinding(NotificationDialog target) {
    // Lookups start from the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationDialog_ViewBinding(final NotificationDialog target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.ihwp, "field 'tv_title'", TextView.class);
    // Looked up generically first, then cast to TextView, so the same instance becomes tv_yes and
    // also receives the click listener below.
    view = Utils.findRequiredView(source, R.id.ipaz, "field 'tv_yes' and method 'onYes'");
    target.tv_yes = Utils.castView(view, R.id.ipaz, "field 'tv_yes'", TextView.class);
    yesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onYes();
      }
    });
    target.cb_downloadding_select = Utils.findRequiredViewAsType(source, R.id.iawg, "field 'cb_downloadding_select'", TextView.class);
    // The close view is not stored on the dialog; only yesView and closeView here reference the
    // clickable views.
    view = Utils.findRequiredView(source, R.id.ibfq, "method 'onClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationDialog target = this.target;
    // The first unbind nulls target, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_yes = null;
    target.cb_downloadding_select = null;

    // Clearing the listeners removes their captured references to the dialog.
    yesView.setOnClickListener(null);
    yesView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
