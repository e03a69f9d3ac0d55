/*
 * Connects FeedbackFragment's views from an inflated layout. The constructor finds the two
 * EditTexts and the TextView by id, and fails if one is missing or has the wrong type. It also
 * puts a debounced click listener on the submit view that calls onViewClicked. unbind undoes all
 * of this once, clearing the fields and the listener.
 */
package com.galbefen.movcy.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  private View submitView;

  @UiThread
  public FeedbackFragment_ViewBinding(FeedbackFragment target, View source) {
    this.target = target;

    View view;
    target.mEtDesc = Utils.findRequiredViewAsType(source, R.id.ipyi, "field 'mEtDesc'", EditText.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.ihyc, "field 'mEtEmail'", EditText.class);
    target.tv_remove_ads = Utils.findRequiredViewAsType(source, R.id.iqzh, "field 'tv_remove_ads'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iaxv, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackFragment target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtDesc = null;
    target.mEtEmail = null;
    target.tv_remove_ads = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
