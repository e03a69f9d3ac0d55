/*
 * Binds InviteGuideDialog's title and three button text views, and routes clicks on the three
 * buttons to the shared onViewClicked handler. The clicked view is passed along so the dialog can
 * switch on its id. References to the clickable views are kept here, so unbind can strip their
 * listeners after it nulls the dialog's fields.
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

public class InviteGuideDialog_ViewBinding implements Unbinder {
  private InviteGuideDialog target;

  private View removeNowView;

  private View notAgainView;

  private View closeView;

  @UiThread
  public InviteGuideDialog_ViewBinding(InviteGuideDialog target) {
    // The decor view of the dialog's window is the search root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteGuideDialog_ViewBinding(final InviteGuideDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.ihwp, "field 'tvTitle'", TextView.class);
    // findRequiredView throws when the id is absent, and castView throws when the view is not a
    // TextView, so each field either ends up bound or construction fails.
    view = Utils.findRequiredView(source, R.id.ihbe, "field 'tvRemoveNow' and method 'onViewClicked'");
    target.tvRemoveNow = Utils.castView(view, R.id.ihbe, "field 'tvRemoveNow'", TextView.class);
    removeNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Forwards the clicked view itself, which is what lets one handler serve all three
        // buttons.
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
    InviteGuideDialog target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRemoveNow = null;
    target.tvNotAgain = null;
    target.tvClose = null;

    removeNowView.setOnClickListener(null);
    removeNowView = null;
    notAgainView.setOnClickListener(null);
    notAgainView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
