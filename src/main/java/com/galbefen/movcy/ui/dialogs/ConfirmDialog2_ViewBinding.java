/*
 * Connects a ConfirmDialog2 to its views: it looks up the two text views by id, and it routes
 * clicks on the close and submit views to onClose and onSubmitClick. It keeps references to the
 * clickable views so that unbind can detach their listeners and clear the dialog's fields. unbind
 * may be called only once.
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

public class ConfirmDialog2_ViewBinding implements Unbinder {
  private ConfirmDialog2 target;

  private View viewClose;

  private View viewSubmit;

  @UiThread
  public ConfirmDialog2_ViewBinding(ConfirmDialog2 target) {
    // Searches from the window's decor view, so the content view must already be set when this is
    // called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmDialog2_ViewBinding(final ConfirmDialog2 target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws here, naming the field in the message.
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.ihwp, "field 'tvDesc'", TextView.class);
    target.tv_sure_txt = Utils.findRequiredViewAsType(source, R.id.iknh, "field 'tv_sure_txt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ikzu, "method 'onClose'");
    viewClose = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so onClose cannot
    // run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.iaxv, "method 'onSubmitClick'");
    viewSubmit = view;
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
    ConfirmDialog2 target = this.target;
    // A second unbind fails fast instead of running into null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDesc = null;
    target.tv_sure_txt = null;

    // Listeners are removed so the views no longer keep the dialog reachable through the anonymous
    // classes.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
