/*
 * Assigns the ten view fields of a MediaSelectFragment from the given source by id, and nulls them
 * on unbind. The three LinearLayout ids bound here must match the ones onClick switches on,
 * because initRecyclerView makes the fragment their click listener.
 */
package com.galbefen.movcy.ui.fragment;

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

public class MediaSelectFragment_ViewBinding implements Unbinder {
  private MediaSelectFragment target;

  @UiThread
  public MediaSelectFragment_ViewBinding(MediaSelectFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the layout or the view has another type, so
    // the layout must contain all ten views.
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.ikca, "field 'recycleview'", RecyclerView.class);
    target.ll_add_to = Utils.findRequiredViewAsType(source, R.id.ikrb, "field 'll_add_to'", LinearLayout.class);
    target.ll_delete = Utils.findRequiredViewAsType(source, R.id.ilpg, "field 'll_delete'", LinearLayout.class);
    target.tv_title_tip = Utils.findRequiredViewAsType(source, R.id.iqlk, "field 'tv_title_tip'", TextView.class);
    target.tv_select_num = Utils.findRequiredViewAsType(source, R.id.ilhp, "field 'tv_select_num'", TextView.class);
    target.ll_select_all = Utils.findRequiredViewAsType(source, R.id.ihcj, "field 'll_select_all'", LinearLayout.class);
    target.tv_select_tip = Utils.findRequiredViewAsType(source, R.id.ikzb, "field 'tv_select_tip'", TextView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.iboi, "field 'tv_delete'", TextView.class);
    target.tv_download = Utils.findRequiredViewAsType(source, R.id.ikpa, "field 'tv_download'", TextView.class);
    target.iv_check_all = Utils.findRequiredViewAsType(source, R.id.iksy, "field 'iv_check_all'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaSelectFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice. Afterwards every
    // view field of the fragment is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleview = null;
    target.ll_add_to = null;
    target.ll_delete = null;
    target.tv_title_tip = null;
    target.tv_select_num = null;
    target.ll_select_all = null;
    target.tv_select_tip = null;
    target.tv_delete = null;
    target.tv_download = null;
    target.iv_check_all = null;
  }
}
