/*
 * Fills ContainerActivity2's four header view fields from the given root and clears them again in
 * unbind. No click listeners are set here, so the back button's handler has to be attached by the
 * activity itself.
 */
package com.galbefen.movcy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class ContainerActivity2_ViewBinding implements Unbinder {
  private ContainerActivity2 target;

  @UiThread
  public ContainerActivity2_ViewBinding(ContainerActivity2 target) {
    // Searches from the window's decor view, so the layout must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContainerActivity2_ViewBinding(ContainerActivity2 target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.ikur, "field 'tv_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.ifsg, "field 'iv_back'", ImageView.class);
    target.iv_icon_play = Utils.findRequiredViewAsType(source, R.id.ilij, "field 'iv_icon_play'", ImageView.class);
    target.ly_header_all = Utils.findRequiredViewAsType(source, R.id.iheg, "field 'ly_header_all'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContainerActivity2 target = this.target;
    // The target reference doubles as the bound flag, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_back = null;
    target.iv_icon_play = null;
    target.ly_header_all = null;
  }
}
