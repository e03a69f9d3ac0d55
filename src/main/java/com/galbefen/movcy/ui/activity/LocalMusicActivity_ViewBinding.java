/*
 * Assigns LocalMusicActivity's tv_title and toolbar fields from views under a root view and clears
 * them in unbind. No click listeners are attached here, because the toolbar's listener is set in
 * the activity's onCreate.
 */
package com.galbefen.movcy.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class LocalMusicActivity_ViewBinding implements Unbinder {
  private LocalMusicActivity target;

  @UiThread
  public LocalMusicActivity_ViewBinding(LocalMusicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalMusicActivity_ViewBinding(LocalMusicActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.ikur, "field 'tv_title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.ifia, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalMusicActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.toolbar = null;
  }
}
