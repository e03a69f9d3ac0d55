/*
 * Assigns InstagramShareDialog's three @BindView text fields and later clears them, reading them
 * from the dialog's decor view by default and using each field name as a label. unbind clears
 * target before the fields, so a second call throws IllegalStateException.
 */
package com.galbefen.movcy.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class InstagramShareDialog_ViewBinding implements Unbinder {
  private InstagramShareDialog target;

  @UiThread
  public InstagramShareDialog_ViewBinding(InstagramShareDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InstagramShareDialog_ViewBinding(InstagramShareDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.ihwp, "field 'tvTitle'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.iifp, "field 'tvMsg'", TextView.class);
    target.tvGoIni = Utils.findRequiredViewAsType(source, R.id.ijwz, "field 'tvGoIni'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstagramShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the bound views are nulled; the listener field stays as it was.
    target.tvTitle = null;
    target.tvMsg = null;
    target.tvGoIni = null;
  }
}
