/*
 * Binds RateDialog's title, love-it, feedback and close text views. Clicks on the last three go to
 * onViewClicked with the clicked view, so the dialog's single handler can branch on the view id.
 * The three clickable views are remembered so unbind can detach their debouncing listeners after
 * it nulls the dialog's fields.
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

public class RateDialog_ViewBinding implements Unbinder {
  private RateDialog target;

  private View loveItView;

  private View feedBackView;

  private View closeView;

  @UiThread
  public RateDialog_ViewBinding(RateDialog target) {
    // Resolves every id against the dialog window's decor view. A missing view or a wrong type
    // stops binding with an exception.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RateDialog_ViewBinding(final RateDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.ihwp, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ijip, "field 'tv_love_it' and method 'onViewClicked'");
    target.tv_love_it = Utils.castView(view, R.id.ijip, "field 'tv_love_it'", TextView.class);
    loveItView = view;
    // The debouncing listener ignores a rapid repeat click, so a double tap cannot run the store
    // branch twice and start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iboz, "field 'tv_feed_back' and method 'onViewClicked'");
    target.tv_feed_back = Utils.castView(view, R.id.iboz, "field 'tv_feed_back'", TextView.class);
    feedBackView = view;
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
    RateDialog target = this.target;
    // Because target is nulled before the fields, a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tv_love_it = null;
    target.tv_feed_back = null;
    target.tvClose = null;

    // Listeners are detached after the fields are cleared, and the stored views are still needed
    // for this step.
    loveItView.setOnClickListener(null);
    loveItView = null;
    feedBackView.setOnClickListener(null);
    feedBackView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
