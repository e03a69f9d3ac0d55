/*
 * Assigns MoodsPlaylistActivity's bound fields from views found under a root view, and wires the
 * playing icon's click to onViewClicked. unbind reverses this exactly once: it clears the fields,
 * removes the click listener and throws on a second call.
 */
package com.galbefen.movcy.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;
import com.galbefen.movcy.ui.irecyclerview.IRecyclerView;

public class MoodsPlaylistActivity_ViewBinding implements Unbinder {
  private MoodsPlaylistActivity target;

  private View viewIvPlaying;

  @UiThread
  public MoodsPlaylistActivity_ViewBinding(MoodsPlaylistActivity target) {
    // When only the activity is given, the window's decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoodsPlaylistActivity_ViewBinding(final MoodsPlaylistActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.ifia, "field 'toolbar'", Toolbar.class);
    // The playing icon is looked up once and reused for the field, the click listener and the
    // stored reference.
    view = Utils.findRequiredView(source, R.id.iixp, "field 'ivPlaying' and method 'onViewClicked'");
    target.ivPlaying = Utils.castView(view, R.id.iixp, "field 'ivPlaying'", ImageView.class);
    // Kept so unbind can detach the listener from the same view.
    viewIvPlaying = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so onViewClicked fires once for a burst
    // of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.ihzp, "field 'listView'", IRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoodsPlaylistActivity target = this.target;
    // target is cleared first, so a second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivPlaying = null;
    target.listView = null;

    viewIvPlaying.setOnClickListener(null);
    viewIvPlaying = null;
  }
}
