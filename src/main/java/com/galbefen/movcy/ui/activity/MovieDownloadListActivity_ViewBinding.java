/*
 * Fills MovieDownloadListActivity's back button, toolbar title, play icon and list from a root
 * view and nulls them on unbind; the four ids are the ones MediaListActivity binds with @BindView.
 */
package com.galbefen.movcy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class MovieDownloadListActivity_ViewBinding implements Unbinder {
  private MovieDownloadListActivity target;

  @UiThread
  public MovieDownloadListActivity_ViewBinding(MovieDownloadListActivity target) {
    // Defaults the root to the window's decor view, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieDownloadListActivity target = this.target;
    // The target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.toolbar_title = null;
    target.iv_icon_play = null;
    target.recyclerView = null;
  }

  @UiThread
  public MovieDownloadListActivity_ViewBinding(MovieDownloadListActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not of the given class, and the
    // message names the field.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.ifsg, "field 'iv_back'", ImageView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.ikur, "field 'toolbar_title'", TextView.class);
    target.iv_icon_play = Utils.findRequiredViewAsType(source, R.id.ilij, "field 'iv_icon_play'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ikca, "field 'recyclerView'", RecyclerView.class);
  }
}
