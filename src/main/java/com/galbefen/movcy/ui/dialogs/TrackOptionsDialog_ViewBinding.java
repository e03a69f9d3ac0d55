/*
 * Binds TrackOptionsDialog's view fields and click handlers. Eleven fields are filled from views
 * under a source view, and seven views get debouncing listeners that pass the clicked view to
 * onFunction. unbind nulls the fields, removes the listeners and throws if run twice. Compared
 * with LocalSongDialog's binding, the ringtone view is also stored in the field ll_ring, the save
 * view has no field, and there is no tv_desc_rename.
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

public class TrackOptionsDialog_ViewBinding implements Unbinder {
  private TrackOptionsDialog target;

  /**
   * Seven saved references, one for each click target, used only by unbind to detach the
   * listeners.
   */
  private View deleteView;

  private View ringView;

  private View renameView;

  private View playView;

  private View saveView;

  private View shareView;

  private View infoView;

  @UiThread
  public TrackOptionsDialog_ViewBinding(TrackOptionsDialog target) {
    // Searches under the dialog window's decor view, so the content layout must be in place before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrackOptionsDialog_ViewBinding(final TrackOptionsDialog target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing under source or the view
    // has the wrong type, so the layout must contain every id here.
    target.tvname = Utils.findRequiredViewAsType(source, R.id.ipnq, "field 'tvname'", TextView.class);
    target.vYtb = Utils.findRequiredViewAsType(source, R.id.ingi, "field 'vYtb'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ilpg, "field 'vDelete' and method 'onFunction'");
    target.vDelete = Utils.castView(view, R.id.ilpg, "field 'vDelete'", LinearLayout.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunction(p0);
      }
    });
    // The ringtone view serves both as ll_ring and as a click target; it is found once and used
    // for both.
    view = Utils.findRequiredView(source, R.id.inkh, "field 'll_ring' and method 'onFunction'");
    target.ll_ring = Utils.castView(view, R.id.inkh, "field 'll_ring'", LinearLayout.class);
    ringView = view;
    // All seven listeners forward to the same onFunction with the clicked view, so the dialog's
    // handler has to branch on the view id.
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
    target.tv_desc_play = Utils.findRequiredViewAsType(source, R.id.ioba, "field 'tv_desc_play'", TextView.class);
    target.tv_desc_save = Utils.findRequiredViewAsType(source, R.id.ihps, "field 'tv_desc_save'", TextView.class);
    target.tv_set_ring = Utils.findRequiredViewAsType(source, R.id.irng, "field 'tv_set_ring'", TextView.class);
    target.tv_send = Utils.findRequiredViewAsType(source, R.id.iqjz, "field 'tv_send'", TextView.class);
    target.tv_information = Utils.findRequiredViewAsType(source, R.id.iczo, "field 'tv_information'", TextView.class);
    target.tv_desc_delete = Utils.findRequiredViewAsType(source, R.id.iggz, "field 'tv_desc_delete'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iqbu, "method 'onFunction'");
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunction(p0);
      }
    });
    // Save has no field in this binding, so saveView is the only reference to it.
    view = Utils.findRequiredView(source, R.id.iaoh, "method 'onFunction'");
    saveView = view;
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
    TrackOptionsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before anything else so that a second unbind throws at the check above.
    this.target = null;

    target.tvname = null;
    target.vYtb = null;
    target.vDelete = null;
    target.ll_ring = null;
    target.vRename = null;
    target.tv_desc_play = null;
    target.tv_desc_save = null;
    target.tv_set_ring = null;
    target.tv_send = null;
    target.tv_information = null;
    target.tv_desc_delete = null;

    // Listeners are removed through the saved references, after all eleven fields have been
    // cleared.
    deleteView.setOnClickListener(null);
    deleteView = null;
    ringView.setOnClickListener(null);
    ringView = null;
    renameView.setOnClickListener(null);
    renameView = null;
    playView.setOnClickListener(null);
    playView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    infoView.setOnClickListener(null);
    infoView = null;
  }
}
