/*
 * Connects RemoveAdsDialog to its layout: the card and the close label are each both a bound field
 * and a click target, so a single lookup is cast to the field type and also receives a debounced
 * listener. The card calls onSubmitClick and the close label calls onClose. unbind clears the four
 * fields and removes both listeners, and may run only once.
 */
package com.galbefen.movcy.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class RemoveAdsDialog_ViewBinding implements Unbinder {
  private RemoveAdsDialog target;

  private View submitView;

  private View closeView;

  @UiThread
  public RemoveAdsDialog_ViewBinding(RemoveAdsDialog target) {
    // Every lookup starts from the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemoveAdsDialog_ViewBinding(final RemoveAdsDialog target, View source) {
    this.target = target;

    View view;
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.ihwp, "field 'tvDesc'", TextView.class);
    // findRequiredView checks only that the view exists; castView then checks that it is a
    // CardView and throws otherwise.
    view = Utils.findRequiredView(source, R.id.ingu, "field 'rl_remove_ads' and method 'onSubmitClick'");
    target.rl_remove_ads = Utils.castView(view, R.id.ingu, "field 'rl_remove_ads'", CardView.class);
    submitView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling the dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClick();
      }
    });
    target.tv_remove_ads = Utils.findRequiredViewAsType(source, R.id.iqzh, "field 'tv_remove_ads'", TextView.class);
    // The close label is looked up and cast the same way as the card, to TextView.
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
    RemoveAdsDialog target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDesc = null;
    target.rl_remove_ads = null;
    target.tv_remove_ads = null;
    target.tvClose = null;

    // Detaching the listeners drops their references to the dialog.
    submitView.setOnClickListener(null);
    submitView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
