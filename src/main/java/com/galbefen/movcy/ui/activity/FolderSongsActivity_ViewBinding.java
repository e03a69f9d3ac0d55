/*
 * Binds FolderSongsActivity's back button, title and container by id under a root view, casting
 * each to its declared type, and nulls them in unbind. The one-argument constructor looks them up
 * under the window's decor view, so the layout must be set first. A missing id makes construction
 * throw.
 */
package com.galbefen.movcy.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class FolderSongsActivity_ViewBinding implements Unbinder {
  private FolderSongsActivity target;

  @UiThread
  public FolderSongsActivity_ViewBinding(FolderSongsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FolderSongsActivity_ViewBinding(FolderSongsActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ifsg, "field 'ivBack'", ImageView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.iqfr, "field 'flContainer'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.ihwp, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FolderSongsActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.flContainer = null;
    target.tvTitle = null;
  }
}
