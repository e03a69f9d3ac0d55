/*
 * Connects LocalMusicFragment's view fields to views found by id under the given root, and sends
 * clicks on four views to the fragment's onRescan through debouncing listeners. The constructor
 * does all lookups at once, and unbind undoes them by clearing the fragment's fields and detaching
 * each listener, so the fragment stops holding views after its layout is gone. The clickable views
 * are kept in fields because unbind needs them to remove the listeners.
 */
package com.galbefen.movcy.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;
import com.galbefen.movcy.ui.irecyclerview.IRecyclerView;

public class LocalMusicFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null here means the bindings were already released.
   */
  private LocalMusicFragment target;

  /**
   * Clickable views are kept only so unbind can detach their listeners.
   */
  private View llPlayallView;
  private View tvGetPermissionView;
  private View changeModeView;
  private View rescanView;

  @UiThread
  public LocalMusicFragment_ViewBinding(final LocalMusicFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing or the view has a different type, so a
    // layout change surfaces when the view is created.
    target.listDevice = Utils.findRequiredViewAsType(source, R.id.inro, "field 'listDevice'", IRecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.irjw, "field 'tvEmpty'", TextView.class);
    target.tvSongnum = Utils.findRequiredViewAsType(source, R.id.iouz, "field 'tvSongnum'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.ihwp, "field 'tv_title'", TextView.class);
    // One lookup serves both the field and its click handler; the view is cast to the field's type
    // afterwards.
    view = Utils.findRequiredView(source, R.id.ijul, "field 'llPlayall' and method 'onRescan'");
    target.llPlayall = Utils.castView(view, R.id.ijul, "field 'llPlayall'", LinearLayout.class);
    llPlayallView = view;
    // The debouncing listener drops rapid repeat taps before they reach onRescan.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRescan(p0);
      }
    });
    target.rlSetting = Utils.findRequiredViewAsType(source, R.id.iivz, "field 'rlSetting'", RelativeLayout.class);
    target.tv_play_all = Utils.findRequiredViewAsType(source, R.id.icrf, "field 'tv_play_all'", TextView.class);
    target.rlGetPer = Utils.findRequiredViewAsType(source, R.id.ipyu, "field 'rlGetPer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ilra, "field 'tvGetPermission' and method 'onRescan'");
    target.tvGetPermission = Utils.castView(view, R.id.ilra, "field 'tvGetPermission'", TextView.class);
    tvGetPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRescan(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iksl, "field 'iv_change_mode' and method 'onRescan'");
    target.iv_change_mode = Utils.castView(view, R.id.iksl, "field 'iv_change_mode'", ImageView.class);
    changeModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRescan(p0);
      }
    });
    // This view gets only a click handler and no field on the fragment.
    view = Utils.findRequiredView(source, R.id.ipce, "method 'onRescan'");
    rescanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRescan(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // A second unbind throws, because target is set to null on the first one.
    LocalMusicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listDevice = null;
    target.tvEmpty = null;
    target.tvSongnum = null;
    target.tv_title = null;
    target.llPlayall = null;
    target.rlSetting = null;
    target.tv_play_all = null;
    target.rlGetPer = null;
    target.tvGetPermission = null;
    target.iv_change_mode = null;

    // Detaching the listeners breaks the path from the views back to the fragment through the
    // inner listener objects.
    llPlayallView.setOnClickListener(null);
    llPlayallView = null;
    tvGetPermissionView.setOnClickListener(null);
    tvGetPermissionView = null;
    changeModeView.setOnClickListener(null);
    changeModeView = null;
    rescanView.setOnClickListener(null);
    rescanView = null;
  }
}
