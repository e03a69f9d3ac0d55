/*
 * Binds DownloadDialog's title, download and close text views, and wires the download and close
 * views to onDownload and onClose through debouncing click listeners. The two clickable views are
 * also kept here, so unbind can detach their listeners after it clears the dialog's fields.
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

public class DownloadDialog_ViewBinding implements Unbinder {
  private DownloadDialog target;

  private View downloadView;

  private View closeView;

  @UiThread
  public DownloadDialog_ViewBinding(DownloadDialog target) {
    // Looks views up from the dialog window's decor view. A missing id or a view of the wrong type
    // throws instead of leaving a null field.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadDialog_ViewBinding(final DownloadDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.ihwp, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ikpa, "field 'tvDownload' and method 'onDownload'");
    target.tvDownload = Utils.castView(view, R.id.ikpa, "field 'tvDownload'", TextView.class);
    downloadView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so one quick double tap cannot fire onDownload twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDownload();
      }
    });
    view = Utils.findRequiredView(source, R.id.igfy, "field 'tvClose' and method 'onClose'");
    target.tvClose = Utils.castView(view, R.id.igfy, "field 'tvClose'", TextView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDownload = null;
    target.tvClose = null;

    downloadView.setOnClickListener(null);
    downloadView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
