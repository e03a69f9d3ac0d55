/*
 * Binds PlayerHostActivity's four view fields by looking up each id under a root view and casting
 * it, and clears them again in unbind. The one-argument constructor uses the window's decor view
 * as that root, so the layout must already be set. A missing view or a view of the wrong type
 * makes the lookup throw, so every id must exist in the layout.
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

public class PlayerHostActivity_ViewBinding implements Unbinder {
  private PlayerHostActivity target;

  @UiThread
  public PlayerHostActivity_ViewBinding(PlayerHostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayerHostActivity_ViewBinding(PlayerHostActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.ifsg, "field 'iv_back'", ImageView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.ikur, "field 'toolbar_title'", TextView.class);
    target.iv_icon_play = Utils.findRequiredViewAsType(source, R.id.ilij, "field 'iv_icon_play'", ImageView.class);
    target.banner_container = Utils.findRequiredViewAsType(source, R.id.ifgn, "field 'banner_container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerHostActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.toolbar_title = null;
    target.iv_icon_play = null;
    target.banner_container = null;
  }
}
