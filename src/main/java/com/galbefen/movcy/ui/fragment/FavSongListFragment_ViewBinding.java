/*
 * Binds the fragment's empty-state views, bottom bar and its two buttons by id after the parent
 * binding has run. Both buttons forward to onClickOperate through debounced listeners. unbind
 * clears these fields and listeners before calling the parent's unbind.
 */
package com.galbefen.movcy.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class FavSongListFragment_ViewBinding extends PlaylistDetailFragment_ViewBinding {
  private FavSongListFragment target;

  private View addToView;

  private View deleteView;

  @UiThread
  public FavSongListFragment_ViewBinding(final FavSongListFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tv_desc_nodata = Utils.findRequiredViewAsType(source, R.id.ifgp, "field 'tv_desc_nodata'", TextView.class);
    target.mEmpty = Utils.findRequiredView(source, R.id.invz, "field 'mEmpty'");
    target.mBtmView = Utils.findRequiredView(source, R.id.ikxs, "field 'mBtmView'");
    // A required view throws if the id is missing from the layout; the same view is both the
    // mAddto field and a click target.
    view = Utils.findRequiredView(source, R.id.irin, "field 'mAddto' and method 'onClickOperate'");
    target.mAddto = view;
    addToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOperate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.irew, "field 'mDelt' and method 'onClickOperate'");
    target.mDelt = view;
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOperate(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FavSongListFragment target = this.target;
    // A second unbind throws because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_desc_nodata = null;
    target.mEmpty = null;
    target.mBtmView = null;
    target.mAddto = null;
    target.mDelt = null;

    // Listeners are removed so the views stop calling into the released fragment.
    addToView.setOnClickListener(null);
    addToView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;

    super.unbind();
  }
}
