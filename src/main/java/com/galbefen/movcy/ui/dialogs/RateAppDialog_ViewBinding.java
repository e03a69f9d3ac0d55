/*
 * Binds RateAppDialog's rating bar, title, message and two buttons from the layout, and clears
 * them again on unbind. No click listeners are attached here, because the dialog observes its
 * buttons itself.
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
import com.galbefen.movcy.ui.widget.ratingbar.MaterialRatingBar;

public class RateAppDialog_ViewBinding implements Unbinder {
  private RateAppDialog target;

  @UiThread
  public RateAppDialog_ViewBinding(RateAppDialog target) {
    // Lookups start from the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RateAppDialog_ViewBinding(RateAppDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.iixg, "field 'ratingBar'", MaterialRatingBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.iafy, "field 'tvTitle'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.iifp, "field 'tvMsg'", TextView.class);
    target.btnRate = Utils.findRequiredViewAsType(source, R.id.irpu, "field 'btnRate'", Button.class);
    target.btnNotNow = Utils.findRequiredViewAsType(source, R.id.ilsy, "field 'btnNotNow'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RateAppDialog target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once this runs, the dialog's rate click handler finds ratingBar null and ignores clicks.
    target.ratingBar = null;
    target.tvTitle = null;
    target.tvMsg = null;
    target.btnRate = null;
    target.btnNotNow = null;
  }
}
