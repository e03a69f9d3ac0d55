/*
 * Binds this subclass's extra views on top of the parent binding. The constructor runs the parent
 * lookups first, then finds the no-data text, the empty and bottom views and the two operation
 * buttons. Both buttons go to the same onClickOperate handler through debounced listeners, which
 * ignore rapid repeat taps. unbind clears these fields and listeners before calling the parent
 * unbind, and a second call throws.
 */
package com.galbefen.movcy.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class PlaylistDetailFragment2_ViewBinding extends PlaylistDetailFragment_ViewBinding {
  private PlaylistDetailFragment2 target;

  /**
   * Kept so unbind can still detach the click listener after the fragment's own field has been
   * nulled.
   */
  private View addtoView;

  private View deltView;

  @UiThread
  public PlaylistDetailFragment2_ViewBinding(final PlaylistDetailFragment2 target, View source) {
    super(target, source);

    this.target = target;

    target.tv_desc_nodata = Utils.findRequiredViewAsType(source, R.id.ifgp, "field 'tv_desc_nodata'", TextView.class);
    target.mEmpty = Utils.findRequiredView(source, R.id.invz, "field 'mEmpty'");
    target.mBtmView = Utils.findRequiredView(source, R.id.ikxs, "field 'mBtmView'");
    View view;
    view = Utils.findRequiredView(source, R.id.irin, "field 'mAddto' and method 'onClickOperate'");
    target.mAddto = view;
    addtoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Both buttons share one handler, which tells them apart by the clicked view.
        target.onClickOperate(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.irew, "field 'mDelt' and method 'onClickOperate'");
    target.mDelt = view;
    deltView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickOperate(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PlaylistDetailFragment2 target = this.target;
    // A cleared target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_desc_nodata = null;
    target.mEmpty = null;
    target.mBtmView = null;
    target.mAddto = null;
    target.mDelt = null;

    addtoView.setOnClickListener(null);
    addtoView = null;
    deltView.setOnClickListener(null);
    deltView = null;

    // The parent's fields are released last, after this subclass's own views.
    super.unbind();
  }
}
