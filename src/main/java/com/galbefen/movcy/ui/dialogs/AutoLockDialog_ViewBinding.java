/*
 * Binds AutoLockDialog's five view fields by looking each id up in a source view, and clears them
 * again on unbind. The one-argument constructor uses the dialog window's decor view as the source,
 * so the layout must already be in the window. unbind works only once.
 */
package com.galbefen.movcy.ui.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class AutoLockDialog_ViewBinding implements Unbinder {
  private AutoLockDialog target;

  @UiThread
  public AutoLockDialog_ViewBinding(AutoLockDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutoLockDialog_ViewBinding(AutoLockDialog target, View source) {
    this.target = target;

      // Each lookup throws if the id is absent or the view is not of the given class; the quoted
      // text names the field in that error.
      target.btnCancel = Utils.findRequiredViewAsType(source, R.id.ihxe, "field 'btnCancel'", Button.class);
      target.btnTurnOff = Utils.findRequiredViewAsType(source, R.id.ilxh, "field 'btnTurnOff'", Button.class);
      target.tvTitle = Utils.findRequiredViewAsType(source, R.id.ihwp, "field 'tvTitle'", TextView.class);
      target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.iklk, "field 'tvTitle2'", TextView.class);
      target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.iklo, "field 'tvTitle3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
      AutoLockDialog target = this.target;
      // A second unbind finds target already null and throws instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.btnCancel = null;
      target.btnTurnOff = null;
      target.tvTitle = null;
      target.tvTitle2 = null;
      target.tvTitle3 = null;
  }
}
