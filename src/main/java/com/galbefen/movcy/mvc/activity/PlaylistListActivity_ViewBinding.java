/*
 * Binds the four annotated views of PlaylistListActivity (the same ones as ModulePlaylistActivity's)
 * and routes clicks on the right icon and the retry button to onViewClicked and retryClick.
 */
package com.galbefen.movcy.mvc.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PlaylistListActivity_ViewBinding implements Unbinder {
  private PlaylistListActivity target;

  @UiThread
  public PlaylistListActivity_ViewBinding(PlaylistListActivity target) {
    // Uses the window's decor view as the root, so the ids are looked up across the activity's
    // whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaylistListActivity_ViewBinding(final PlaylistListActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the id is missing or the view is of another type, and the
    // quoted field name appears in that error.
    target.imvRight = Utils.findRequiredViewAsType(source, R.id.iixp, "field 'imvRight'", ImageView.class);
    // The debouncing listener drops a repeat click that arrives before the first one is handled,
    // so a quick double tap calls onViewClicked once.
    target.imvRight.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ikca, "field 'recyclerView'", RecyclerView.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.igke, "field 'btnRetry'", Button.class);
    target.btnRetry.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryClick();
      }
    });
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ifpe, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaylistListActivity target = this.target;
    // Bindings can be cleared only once; because target is set to null next, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Listeners are removed before the fields are nulled, because the views are reached only
    // through those fields.
    target.imvRight.setOnClickListener(null);
    target.btnRetry.setOnClickListener(null);
    target.imvRight = null;
    target.recyclerView = null;
    target.btnRetry = null;
    target.smartRefreshLayout = null;
  }
}
