/*
 * Assigns GetFreeDialog's two Button fields, ids iqyx and ihxe, from the dialog's decor view or a
 * given source, and clears them in unbind. A second unbind throws IllegalStateException because
 * target is nulled before the fields.
 */
package com.galbefen.movcy.ui.dialogs;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class GetFreeDialog_ViewBinding implements Unbinder {
  private GetFreeDialog target;

  @UiThread
  public GetFreeDialog_ViewBinding(GetFreeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetFreeDialog_ViewBinding(GetFreeDialog target, View source) {
    this.target = target;

    target.btnGetFree = Utils.findRequiredViewAsType(source, R.id.iqyx, "field 'btnGetFree'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.ihxe, "field 'btnCancel'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetFreeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here first leaves the binder unusable even if clearing a field below fails.
    this.target = null;

    target.btnGetFree = null;
    target.btnCancel = null;
  }
}
