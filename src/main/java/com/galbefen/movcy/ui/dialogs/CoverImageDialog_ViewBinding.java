/*
 * Binds CoverImageDialog's three views by id and sends clicks on each of them to its
 * onViewClicked, which tells them apart by id. The views are kept here so that unbind() can detach
 * their click listeners and clear the dialog's fields. unbind() works once per binding.
 */
package com.galbefen.movcy.ui.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class CoverImageDialog_ViewBinding implements Unbinder {
  private CoverImageDialog target;

  private View coverView;
  private View closeView;
  private View rootView;

  @UiThread
  public CoverImageDialog_ViewBinding(CoverImageDialog target) {
    // Searches for the views under the window's decor view, so the dialog's content must already
    // be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoverImageDialog_ViewBinding(final CoverImageDialog target, View source) {
    this.target = target;

    View view;
    // The description string only goes into the exception message thrown when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.ikpw, "field 'ivCover' and method 'onViewClicked'");
    target.ivCover = Utils.castView(view, R.id.ikpw, "field 'ivCover'", ImageView.class);
    coverView = view;
    // The debouncing listener ignores further clicks until the main thread has handled this one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iqqi, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iqqi, "field 'ivClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ifab, "field 'lay_root' and method 'onViewClicked'");
    target.lay_root = Utils.castView(view, R.id.ifab, "field 'lay_root'", RelativeLayout.class);
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CoverImageDialog target = this.target;
    // The first unbind sets target to null just below, so any later call fails here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivCover = null;
    target.ivClose = null;
    target.lay_root = null;

    // Each listener is removed before its view reference is dropped, so the views stop pointing
    // back at the dialog through their anonymous listeners.
    coverView.setOnClickListener(null);
    coverView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
