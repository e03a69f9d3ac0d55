/*
 * Binds UpdateNoticeDialog's four text views by id and sends clicks on the update and cancel
 * labels to its onViewClicked, which branches on the clicked view's id. The two clickable views
 * are kept so that unbind() can detach their listeners. unbind() nulls all four fields and throws
 * if it runs again.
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

public class UpdateNoticeDialog_ViewBinding implements Unbinder {
  private UpdateNoticeDialog target;

  private View updateView;
  private View cancelView;

  @UiThread
  public UpdateNoticeDialog_ViewBinding(UpdateNoticeDialog target) {
    // The decor view is the search root, so the dialog's content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateNoticeDialog_ViewBinding(final UpdateNoticeDialog target, View source) {
    this.target = target;

    // Text and title are only type-checked, since they take no clicks.
    target.tv_txt = Utils.findRequiredViewAsType(source, R.id.iqep, "field 'tv_txt'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.ihwp, "field 'tv_title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ihau, "field 'tv_update' and method 'onViewClicked'");
    target.tv_update = Utils.castView(view, R.id.ihau, "field 'tv_update'", TextView.class);
    updateView = view;
    // Further clicks are ignored until this one is handled, so clicks that arrive in the meantime
    // do not open the link again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iqhq, "field 'tv_cancel' and method 'onViewClicked'");
    target.tv_cancel = Utils.castView(view, R.id.iqhq, "field 'tv_cancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateNoticeDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so a later call hits the guard above.
    this.target = null;

    target.tv_txt = null;
    target.tv_title = null;
    target.tv_update = null;
    target.tv_cancel = null;

    // Listeners are removed so the views stop calling into the dialog after its fields are nulled.
    updateView.setOnClickListener(null);
    updateView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
