/*
 * Binds ShareMovieDialog's title and three option labels, and routes clicks on all three options
 * to the single onViewClicked handler, which tells them apart by id. Each option view is fetched
 * once, cast to TextView for its field and kept so unbind can detach its listener. unbind may run
 * once; it clears the four fields and the three listeners.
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

public class ShareMovieDialog_ViewBinding implements Unbinder {
  private ShareMovieDialog target;

  private View removeNowView;

  private View notAgainView;

  private View closeView;

  @UiThread
  public ShareMovieDialog_ViewBinding(ShareMovieDialog target) {
    // Every lookup starts from the dialog window's decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareMovieDialog_ViewBinding(final ShareMovieDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.ihwp, "field 'tvTitle'", TextView.class);
    // One lookup serves both the field and the click target; castView throws if the view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.ihbe, "field 'tvRemoveNow' and method 'onViewClicked'");
    target.tvRemoveNow = Utils.castView(view, R.id.ihbe, "field 'tvRemoveNow'", TextView.class);
    removeNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view itself is passed, so onViewClicked can switch on its id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ihne, "field 'tvNotAgain' and method 'onViewClicked'");
    target.tvNotAgain = Utils.castView(view, R.id.ihne, "field 'tvNotAgain'", TextView.class);
    notAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.igfy, "field 'tvClose' and method 'onViewClicked'");
    target.tvClose = Utils.castView(view, R.id.igfy, "field 'tvClose'", TextView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareMovieDialog target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRemoveNow = null;
    target.tvNotAgain = null;
    target.tvClose = null;

    // Detaching the listeners drops their references to the dialog, so the views no longer call
    // into it.
    removeNowView.setOnClickListener(null);
    removeNowView = null;
    notAgainView.setOnClickListener(null);
    notAgainView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
