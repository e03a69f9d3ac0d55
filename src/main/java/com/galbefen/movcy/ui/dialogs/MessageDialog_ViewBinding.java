/*
 * Binds a MessageDialog's description and button-label text views plus its close and submit click
 * targets, and clears them again in unbind. Text views go straight into the dialog's fields. The
 * clickable views stay in this binder so their listeners can be removed. Clicks reach onClose and
 * onSubmitClick through debouncing listeners, and unbinding twice throws.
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

public class MessageDialog_ViewBinding implements Unbinder {
  private MessageDialog target;

  private View closeView;

  private View submitView;

  @UiThread
  public MessageDialog_ViewBinding(MessageDialog target) {
    // The dialog window's decor view is the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageDialog_ViewBinding(final MessageDialog target, View source) {
    this.target = target;

    View view;
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.ihwp, "field 'tvDesc'", TextView.class);
    target.tv_button_text = Utils.findRequiredViewAsType(source, R.id.iehx, "field 'tv_button_text'", TextView.class);
    // The close target is not a dialog field, so only this binder holds a reference to it.
    view = Utils.findRequiredView(source, R.id.ikzu, "method 'onClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.iaxv, "method 'onSubmitClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDialog target = this.target;
    // A repeated unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDesc = null;
    target.tv_button_text = null;

    // Removing the listeners drops their references to the dialog.
    closeView.setOnClickListener(null);
    closeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
