/*
 * Assigns the eight annotated views of MovieDetailActivity from a source view and sets them back
 * to null on unbind. No click listeners are bound here; MovieDetailActivity sets up its own
 * back-button handler. A second unbind throws because target has already been cleared.
 */
package com.galbefen.movcy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class MovieDetailActivity_ViewBinding implements Unbinder {
  private MovieDetailActivity target;

  @UiThread
  public MovieDetailActivity_ViewBinding(MovieDetailActivity target) {
    // With no explicit root, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MovieDetailActivity_ViewBinding(MovieDetailActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.ifsg, "field 'iv_back'", ImageView.class);
    target.iv_icon_play = Utils.findRequiredViewAsType(source, R.id.ilij, "field 'iv_icon_play'", ImageView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.ikur, "field 'toolbar_title'", TextView.class);
    target.iv_item = Utils.findRequiredViewAsType(source, R.id.iroo, "field 'iv_item'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.inwj, "field 'tv_name'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.ihwp, "field 'tv_title'", TextView.class);
    target.rl_rec = Utils.findRequiredViewAsType(source, R.id.ilun, "field 'rl_rec'", RecyclerView.class);
    target.ly_progress = Utils.findRequiredViewAsType(source, R.id.ifnu, "field 'ly_progress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieDetailActivity target = this.target;
    // Guards against unbinding twice; target is cleared before the fields are reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_icon_play = null;
    target.toolbar_title = null;
    target.iv_item = null;
    target.tv_name = null;
    target.tv_title = null;
    target.rl_rec = null;
    target.ly_progress = null;
  }
}
