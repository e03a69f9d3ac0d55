/*
 * Extends the parent binding so a PlaylistSongsFragment gets both the parent's views and its own:
 * the constructor calls super first, then binds the empty-state, bottom-bar, add and delete views
 * and routes taps on add and delete to onClickOperate through debounced listeners. unbind clears
 * this class's fields and listeners before calling super.unbind, and throws if called twice.
 */
package com.galbefen.movcy.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class PlaylistSongsFragment_ViewBinding extends PlaylistDetailFragment_ViewBinding {
  /**
   * Typed as the subclass so unbind can clear the fields that only PlaylistSongsFragment has.
   */
  private PlaylistSongsFragment target;

  private View viewAddto;

  private View viewDelt;

  @UiThread
  public PlaylistSongsFragment_ViewBinding(final PlaylistSongsFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tv_desc_nodata = Utils.findRequiredViewAsType(source, R.id.ifgp, "field 'tv_desc_nodata'", TextView.class);
    target.mEmpty = Utils.findRequiredView(source, R.id.invz, "field 'mEmpty'");
    target.mBtmView = Utils.findRequiredView(source, R.id.ikxs, "field 'mBtmView'");
    // Both clickable views forward to the same onClickOperate, which receives the tapped view.
    view = Utils.findRequiredView(source, R.id.irin, "field 'mAddto' and method 'onClickOperate'");
    target.mAddto = view;
    viewAddto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOperate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.irew, "field 'mDelt' and method 'onClickOperate'");
    target.mDelt = view;
    viewDelt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOperate(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PlaylistSongsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_desc_nodata = null;
    target.mEmpty = null;
    target.mBtmView = null;
    target.mAddto = null;
    target.mDelt = null;

    viewAddto.setOnClickListener(null);
    viewAddto = null;
    viewDelt.setOnClickListener(null);
    viewDelt = null;

    // Parent bindings are released last, after this class's own fields and listeners are cleared.
    super.unbind();
  }
}
