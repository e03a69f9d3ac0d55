/*
 * Binds PlayOptionsDialog's five text views by id and wires the download, play, add-next and close
 * labels to the methods of the same names through debouncing click listeners. The clickable views
 * are kept here so that unbind() can remove their listeners; the description view takes no clicks.
 * unbind() nulls all five fields and works once, throwing on any later call.
 */
package com.galbefen.movcy.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class PlayOptionsDialog_ViewBinding implements Unbinder {
  private PlayOptionsDialog target;

  private View downloadView;
  private View playView;
  private View addNextView;
  private View closeView;

  @UiThread
  public PlayOptionsDialog_ViewBinding(PlayOptionsDialog target) {
    // Uses the window's decor view as the search root, so the dialog's content must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayOptionsDialog_ViewBinding(final PlayOptionsDialog target, View source) {
    this.target = target;

    View view;
    // The description text only ends up in the exception message if the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.ikpa, "field 'tvDownload' and method 'onDownload'");
    target.tvDownload = Utils.castView(view, R.id.ikpa, "field 'tvDownload'", TextView.class);
    downloadView = view;
    // Clicks on any button are ignored until the main thread has handled this one, so one burst of
    // taps does not run a listener method and dismiss() again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownload();
      }
    });
    view = Utils.findRequiredView(source, R.id.iqrv, "field 'tvPlay' and method 'onPlay'");
    target.tvPlay = Utils.castView(view, R.id.iqrv, "field 'tvPlay'", TextView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ilvh, "field 'tvAddNext' and method 'onAddNext'");
    target.tvAddNext = Utils.castView(view, R.id.ilvh, "field 'tvAddNext'", TextView.class);
    addNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.igfy, "field 'tvClose' and method 'onClose'");
    target.tvClose = Utils.castView(view, R.id.igfy, "field 'tvClose'", TextView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    // Found with a type check only; tvDesc has no click handler.
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.ihwp, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayOptionsDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so a second unbind hits the guard.
    this.target = null;

    target.tvDownload = null;
    target.tvPlay = null;
    target.tvAddNext = null;
    target.tvClose = null;
    target.tvDesc = null;

    // Each clickable view drops its listener before its reference is cleared, so it no longer
    // points back to the dialog.
    downloadView.setOnClickListener(null);
    downloadView = null;
    playView.setOnClickListener(null);
    playView = null;
    addNextView.setOnClickListener(null);
    addNextView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
