/*
 * Binds nine views of a RadioOptionsDialog and routes four click targets to its single onFunction
 * method, passing the clicked view so that method can tell them apart by id. Three of the
 * clickable views are also stored as dialog fields; the play view is kept only by this binder.
 * unbind nulls every dialog field and detaches all four listeners. After that, a further unbind
 * throws.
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

public class RadioOptionsDialog_ViewBinding implements Unbinder {
  private RadioOptionsDialog target;

  private View playView;

  private View deleteView;

  private View renameView;

  private View saveView;

  @UiThread
  public RadioOptionsDialog_ViewBinding(RadioOptionsDialog target) {
    // The dialog window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RadioOptionsDialog_ViewBinding(final RadioOptionsDialog target, View source) {
    this.target = target;

    View view;
    target.tvname = Utils.findRequiredViewAsType(source, R.id.ipnq, "field 'tvname'", TextView.class);
    target.vYtb = Utils.findRequiredViewAsType(source, R.id.ingi, "field 'vYtb'", LinearLayout.class);
    // Looked up once, then cast, so one instance serves as both vDelete and a click target; rename
    // and save follow the same pattern.
    view = Utils.findRequiredView(source, R.id.ilpg, "field 'vDelete' and method 'onFunction'");
    target.vDelete = Utils.castView(view, R.id.ilpg, "field 'vDelete'", LinearLayout.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through so onFunction can switch on its id.
        target.onFunction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ical, "field 'vRename' and method 'onFunction'");
    target.vRename = Utils.castView(view, R.id.ical, "field 'vRename'", LinearLayout.class);
    renameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFunction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iaoh, "field 'll_save' and method 'onFunction'");
    target.ll_save = Utils.castView(view, R.id.iaoh, "field 'll_save'", LinearLayout.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFunction(v);
      }
    });
    target.tvDescPlay = Utils.findRequiredViewAsType(source, R.id.ioba, "field 'tvDescPlay'", TextView.class);
    target.tvDescSave = Utils.findRequiredViewAsType(source, R.id.ihps, "field 'tvDescSave'", TextView.class);
    target.tvDescDelete = Utils.findRequiredViewAsType(source, R.id.iggz, "field 'tvDescDelete'", TextView.class);
    target.tvDescRename = Utils.findRequiredViewAsType(source, R.id.invk, "field 'tvDescRename'", TextView.class);
    // The play target has no dialog field; playView is its only reference, kept for unbind.
    view = Utils.findRequiredView(source, R.id.iqbu, "method 'onFunction'");
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFunction(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioOptionsDialog target = this.target;
    // target is null after a first unbind, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvname = null;
    target.vYtb = null;
    target.vDelete = null;
    target.vRename = null;
    target.ll_save = null;
    target.tvDescPlay = null;
    target.tvDescSave = null;
    target.tvDescDelete = null;
    target.tvDescRename = null;

    // Detaching all four listeners drops their captured references to the dialog.
    deleteView.setOnClickListener(null);
    deleteView = null;
    renameView.setOnClickListener(null);
    renameView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    playView.setOnClickListener(null);
    playView = null;
  }
}
