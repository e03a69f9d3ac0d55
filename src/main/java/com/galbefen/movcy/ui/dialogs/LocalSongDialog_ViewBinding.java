/*
 * Binds LocalSongDialog's view fields and click handlers. The constructor fills twelve fields with
 * views found by id and attaches a debouncing click listener to seven views, each passing the
 * clicked view to onFunction, whose switch on the id picks the action. Delete, rename and save are
 * both fields and click targets; play, share, ringtone and info are found only for their listener.
 * unbind nulls the twelve fields, removes all seven listeners and throws if called again.
 */
package com.galbefen.movcy.ui.dialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class LocalSongDialog_ViewBinding implements Unbinder {
  private LocalSongDialog target;

  private View deleteView;

  private View renameView;

  private View saveView;

  private View playView;

  private View shareView;

  private View ringView;

  private View infoView;

  @UiThread
  public LocalSongDialog_ViewBinding(LocalSongDialog target) {
    // Looks views up under the window's decor view, so the dialog's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalSongDialog_ViewBinding(final LocalSongDialog target, View source) {
    this.target = target;

    target.tvname = Utils.findRequiredViewAsType(source, R.id.ipnq, "field 'tvname'", TextView.class);
    target.tv_desc_play = Utils.findRequiredViewAsType(source, R.id.ioba, "field 'tv_desc_play'", TextView.class);
    target.tv_desc_save = Utils.findRequiredViewAsType(source, R.id.ihps, "field 'tv_desc_save'", TextView.class);
    target.vYtb = Utils.findRequiredViewAsType(source, R.id.ingi, "field 'vYtb'", LinearLayout.class);
    View view;
    // A view that is both a field and a click target is found once, then cast, so the field and
    // the listener share the same object.
    view = Utils.findRequiredView(source, R.id.ilpg, "field 'vDelete' and method 'onFunction'");
    target.vDelete = Utils.castView(view, R.id.ilpg, "field 'vDelete'", LinearLayout.class);
    deleteView = view;
    // Each listener passes the clicked view itself, which lets onFunction tell the actions apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ical, "field 'vRename' and method 'onFunction'");
    target.vRename = Utils.castView(view, R.id.ical, "field 'vRename'", LinearLayout.class);
    renameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iaoh, "field 'll_save' and method 'onFunction'");
    target.ll_save = Utils.castView(view, R.id.iaoh, "field 'll_save'", LinearLayout.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunction(p0);
      }
    });
    target.tv_set_ring = Utils.findRequiredViewAsType(source, R.id.irng, "field 'tv_set_ring'", TextView.class);
    target.tv_send = Utils.findRequiredViewAsType(source, R.id.iqjz, "field 'tv_send'", TextView.class);
    target.tv_information = Utils.findRequiredViewAsType(source, R.id.iczo, "field 'tv_information'", TextView.class);
    target.tv_desc_rename = Utils.findRequiredViewAsType(source, R.id.invk, "field 'tv_desc_rename'", TextView.class);
    target.tv_desc_delete = Utils.findRequiredViewAsType(source, R.id.iggz, "field 'tv_desc_delete'", TextView.class);
    // Play has no field; playView is its only reference, and the same goes for share, ringtone and
    // info below.
    view = Utils.findRequiredView(source, R.id.iqbu, "method 'onFunction'");
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibrk, "method 'onFunction'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.inkh, "method 'onFunction'");
    ringView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ihhk, "method 'onFunction'");
    infoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunction(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalSongDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind fail at the check above.
    this.target = null;

    target.tvname = null;
    target.tv_desc_play = null;
    target.tv_desc_save = null;
    target.vYtb = null;
    target.vDelete = null;
    target.vRename = null;
    target.ll_save = null;
    target.tv_set_ring = null;
    target.tv_send = null;
    target.tv_information = null;
    target.tv_desc_rename = null;
    target.tv_desc_delete = null;

    // Listeners are detached through the saved references, because the field views have already
    // been nulled.
    deleteView.setOnClickListener(null);
    deleteView = null;
    renameView.setOnClickListener(null);
    renameView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    playView.setOnClickListener(null);
    playView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    ringView.setOnClickListener(null);
    ringView = null;
    infoView.setOnClickListener(null);
    infoView = null;
  }
}
