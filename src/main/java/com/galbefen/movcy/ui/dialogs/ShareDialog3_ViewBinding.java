/*
 * Binds ShareDialog3's three text views and two clickable layouts by id. Clicks on both layouts go
 * to the single onClickListeners method along with the clicked view, so that method tells save
 * from share by id. unbind() clears all five fields and removes both listeners, and it works only
 * once.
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

public class ShareDialog3_ViewBinding implements Unbinder {
  private ShareDialog3 target;

  private View llSaveView;
  private View llShareView;

  @UiThread
  public ShareDialog3_ViewBinding(ShareDialog3 target) {
    // Searches from the window's decor view, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareDialog3_ViewBinding(final ShareDialog3 target, View source) {
    this.target = target;

    // Plain text views are found and type-checked in one call; a missing id or a wrong type
    // throws.
    target.tv_share_to = Utils.findRequiredViewAsType(source, R.id.ifgs, "field 'tv_share_to'", TextView.class);
    target.tv_stf = Utils.findRequiredViewAsType(source, R.id.ihhf, "field 'tv_stf'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.ipnq, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iaoh, "field 'llSave' and method 'onClickListeners'");
    target.llSave = Utils.castView(view, R.id.iaoh, "field 'llSave'", LinearLayout.class);
    llSaveView = view;
    // The debounced listener ignores further clicks until the main thread has handled this one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 on lets onClickListeners switch on the clicked layout's id.
        target.onClickListeners(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibrk, "field 'llShare' and method 'onClickListeners'");
    target.llShare = Utils.castView(view, R.id.ibrk, "field 'llShare'", LinearLayout.class);
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListeners(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialog3 target = this.target;
    // A second call throws here, because the first call set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tv_share_to = null;
    target.tv_stf = null;
    target.tvTitle = null;
    target.llSave = null;
    target.llShare = null;

    // Only the two layouts have listeners; the text views need nothing beyond clearing their
    // fields.
    llSaveView.setOnClickListener(null);
    llSaveView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
  }
}
