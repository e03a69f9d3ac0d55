/*
 * Connects AboutFragment to its inflated layout: the constructor looks up each required view by
 * id, stores it into the fragment's fields, and attaches debounced click listeners that forward to
 * onClickAction or onOpenBackGroundPlay. It keeps its own reference to every clickable view so
 * unbind can later detach the listeners and clear the fragment fields. unbind may run only once
 * per binding.
 */
package com.galbefen.movcy.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  /**
   * These references exist only so unbind can remove each listener, including on the two clickable
   * views that have no matching fragment field.
   */
  private View viewPolicy;

  private View viewUpdate;

  private View viewLogo;

  private View viewBackgroundPlay;

  private View viewService;

  @UiThread
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    // The required-view lookups fail with an error naming the quoted field or method when the id
    // is missing from the layout.
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.iaow, "field 'tv_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ipea, "field 'policy' and method 'onClickAction'");
    target.policy = view;
    viewPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ilhx, "field 'mUpdate' and method 'onClickAction'");
    target.mUpdate = view;
    viewUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iejl, "field 'imgLogo' and method 'onOpenBackGroundPlay'");
    // The logo is cast to ImageView for the fragment field but kept as a plain View for the
    // listener bookkeeping.
    target.imgLogo = Utils.castView(view, R.id.iejl, "field 'imgLogo'", ImageView.class);
    viewLogo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenBackGroundPlay(p0);
      }
    });
    // Bound for clicks only; the fragment has no field for this view.
    view = Utils.findRequiredView(source, R.id.iizk, "method 'onOpenBackGroundPlay'");
    viewBackgroundPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenBackGroundPlay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iokl, "method 'onClickAction'");
    viewService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAction(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching cleared
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_version = null;
    target.policy = null;
    target.mUpdate = null;
    target.imgLogo = null;

    // Removing the listeners drops the anonymous listener objects, each of which references the
    // fragment.
    viewPolicy.setOnClickListener(null);
    viewPolicy = null;
    viewUpdate.setOnClickListener(null);
    viewUpdate = null;
    viewLogo.setOnClickListener(null);
    viewLogo = null;
    viewBackgroundPlay.setOnClickListener(null);
    viewBackgroundPlay = null;
    viewService.setOnClickListener(null);
    viewService = null;
  }
}
