/*
 * Connects DownloadQualityActivity to its layout. The constructor finds each id in the source
 * view, casts it to the field's type and stores it on the target. It gives the six tappable views
 * a listener that forwards to onClickListener. unbind undoes this by clearing the fields and
 * listeners, and it may be called only once.
 */
package com.galbefen.movcy.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

/**
 * Keeps the target and the six clickable views so unbind can detach exactly those listeners later.
 */
public class DownloadQualityActivity_ViewBinding implements Unbinder {
  private DownloadQualityActivity target;

  private View mBackClickView;
  private View mLlOrdinaryClickView;
  private View mMediumClickView;
  private View mHeigherClickView;
  private View mTvDownLoadClickView;
  private View mTvCancelClickView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  @UiThread
  public DownloadQualityActivity_ViewBinding(DownloadQualityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadQualityActivity_ViewBinding(final DownloadQualityActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is absent, so a layout
    // missing any of these ids breaks binding at once rather than on first use.
    view = Utils.findRequiredView(source, R.id.ifsg, "field 'mBack' and method 'onClickListener'");
    target.mBack = Utils.castView(view, R.id.ifsg, "field 'mBack'", ImageView.class);
    mBackClickView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap reaches
    // onClickListener only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListener(clickedView);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.igzh, "field 'mTitle'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.ifia, "field 'toolBar'", Toolbar.class);
    target.mLlAdCtn = Utils.findRequiredViewAsType(source, R.id.ilib, "field 'mLlAdCtn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iash, "field 'mLlOrdinary' and method 'onClickListener'");
    target.mLlOrdinary = Utils.castView(view, R.id.iash, "field 'mLlOrdinary'", LinearLayout.class);
    mLlOrdinaryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListener(clickedView);
      }
    });
    target.mTvOri = Utils.findRequiredViewAsType(source, R.id.iijk, "field 'mTvOri'", TextView.class);
    target.mCkbOri = Utils.findRequiredViewAsType(source, R.id.iaoz, "field 'mCkbOri'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iaaa, "field 'mMedium' and method 'onClickListener'");
    target.mMedium = Utils.castView(view, R.id.iaaa, "field 'mMedium'", LinearLayout.class);
    mMediumClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListener(clickedView);
      }
    });
    target.mTvMedium = Utils.findRequiredViewAsType(source, R.id.igxx, "field 'mTvMedium'", TextView.class);
    target.mCkbMedum = Utils.findRequiredViewAsType(source, R.id.irra, "field 'mCkbMedum'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ifac, "field 'mHeigher' and method 'onClickListener'");
    target.mHeigher = Utils.castView(view, R.id.ifac, "field 'mHeigher'", LinearLayout.class);
    mHeigherClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListener(clickedView);
      }
    });
    target.mTvHeigher = Utils.findRequiredViewAsType(source, R.id.iqev, "field 'mTvHeigher'", TextView.class);
    target.mCkbHigh = Utils.findRequiredViewAsType(source, R.id.ijwq, "field 'mCkbHigh'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ikpa, "field 'mTvDownLoad' and method 'onClickListener'");
    target.mTvDownLoad = Utils.castView(view, R.id.ikpa, "field 'mTvDownLoad'", TextView.class);
    mTvDownLoadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListener(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iqhq, "field 'mTvCancel' and method 'onClickListener'");
    target.mTvCancel = Utils.castView(view, R.id.iqhq, "field 'mTvCancel'", TextView.class);
    mTvCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListener(clickedView);
      }
    });
    // Bound as a plain View because the activity only changes its visibility.
    target.downctn = Utils.findRequiredView(source, R.id.iluc, "field 'downctn'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadQualityActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.toolBar = null;
    target.mLlAdCtn = null;
    target.mLlOrdinary = null;
    target.mTvOri = null;
    target.mCkbOri = null;
    target.mMedium = null;
    target.mTvMedium = null;
    target.mCkbMedum = null;
    target.mHeigher = null;
    target.mTvHeigher = null;
    target.mCkbHigh = null;
    target.mTvDownLoad = null;
    target.mTvCancel = null;
    target.downctn = null;

    // Removing the listeners releases the anonymous classes that hold the target, which would
    // otherwise keep the activity reachable through its views.
    mBackClickView.setOnClickListener(null);
    mBackClickView = null;
    mLlOrdinaryClickView.setOnClickListener(null);
    mLlOrdinaryClickView = null;
    mMediumClickView.setOnClickListener(null);
    mMediumClickView = null;
    mHeigherClickView.setOnClickListener(null);
    mHeigherClickView = null;
    mTvDownLoadClickView.setOnClickListener(null);
    mTvDownLoadClickView = null;
    mTvCancelClickView.setOnClickListener(null);
    mTvCancelClickView = null;
  }
}
