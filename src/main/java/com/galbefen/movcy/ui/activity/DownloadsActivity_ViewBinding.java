/*
 * Binds DownloadsActivity's annotated fields to views found in a source view, and routes clicks on
 * the suspend, clear and back views to the activity's onClick. The one-argument constructor uses
 * the window's decor view as the source. It keeps references to the three clickable views so
 * unbind can detach their listeners later; unbind also nulls every bound field and may run only
 * once.
 */
package com.galbefen.movcy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class DownloadsActivity_ViewBinding implements Unbinder {
  private DownloadsActivity target;

  /**
   * Kept only so unbind can remove the click listener; viewBack likewise has no matching activity
   * field.
   */
  private View viewSus;

  private View viewBack;

  private View viewEmptied;

  @UiThread
  public DownloadsActivity_ViewBinding(DownloadsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadsActivity_ViewBinding(final DownloadsActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.igyj, "field 'mListView'", RecyclerView.class);
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.ibev, "field 'll_sus' and method 'onClick'");
    target.ll_sus = view;
    viewSus = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap toggles the suspend
    // state only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iiow, "field 'll_emptied' and method 'onClick'");
    target.ll_emptied = view;
    viewEmptied = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.error = Utils.findRequiredView(source, R.id.inzx, "field 'error'");
    target.tvError = Utils.findRequiredViewAsType(source, R.id.igfo, "field 'tvError'", TextView.class);
    target.mTvSus = Utils.findRequiredViewAsType(source, R.id.iboq, "field 'mTvSus'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.igzh, "field 'title'", TextView.class);
    target.tv_emptied = Utils.findRequiredViewAsType(source, R.id.ievu, "field 'tv_emptied'", TextView.class);
    target.ivSus = Utils.findRequiredViewAsType(source, R.id.ioeb, "field 'ivSus'", ImageView.class);
    // The back view gets only a click handler; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.ifsg, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadsActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.ll_sus = null;
    target.ll_emptied = null;
    target.error = null;
    target.tvError = null;
    target.mTvSus = null;
    target.title = null;
    target.tv_emptied = null;
    target.ivSus = null;

    // Detaching the listeners stops the views from holding the activity through the anonymous
    // click handlers.
    viewSus.setOnClickListener(null);
    viewSus = null;
    viewEmptied.setOnClickListener(null);
    viewEmptied = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
