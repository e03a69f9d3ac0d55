/*
 * Connects the player screen's views to LocalPlayerActivity and routes their clicks back into it.
 * The constructor looks up each view by id and assigns it to the activity's field. For clickable
 * views it also adds a debouncing click listener that calls onControlClick, onTypeAndListClick or
 * onClickBack, and keeps a private reference to that view. unbind() reverses this once: it nulls
 * every activity field, removes each listener, and drops the private references, so a later unbind
 * fails.
 */
package com.galbefen.movcy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;
import com.galbefen.movcy.ui.widget.LocalDiscView;

public class LocalPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind() uses a null value here to detect a second call.
   */
  private LocalPlayerActivity target;

  /**
   * The clickable views are held here only so unbind() can remove their listeners after the
   * activity's own fields have been nulled.
   */
  private View perViewBtn;

  private View pauseViewBtn;

  private View nextViewBtn;

  private View fullScreenBtn;

  private View playListBtn;

  private View playTypeBtn;

  private View closeBtn;

  private View backBtn;

  @UiThread
  public LocalPlayerActivity_ViewBinding(LocalPlayerActivity target) {
    // Uses the window's decor view as the search root, so lookups cover the whole content and only
    // work once the activity's layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalPlayerActivity_ViewBinding(final LocalPlayerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // change shows up at bind time rather than as a later null.
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.ibzv, "field 'mSeekBar'", SeekBar.class);
    target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.ignh, "field 'tvCurrent'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.ibix, "field 'tvTotal'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.inwj, "field 'tvName'", TextView.class);
    // One lookup serves both the field and the listener; the description text only appears in the
    // exception if the view is missing.
    view = Utils.findRequiredView(source, R.id.irbe, "field 'ivPerView' and method 'onControlClick'");
    target.ivPerView = Utils.castView(view, R.id.irbe, "field 'ivPerView'", ImageView.class);
    perViewBtn = view;
    // The debouncing listener drops a second tap that arrives before the first has been
    // dispatched, so a quick double tap reaches onControlClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onControlClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ieiz, "field 'ivPauseView' and method 'onControlClick'");
    target.ivPauseView = Utils.castView(view, R.id.ieiz, "field 'ivPauseView'", ImageView.class);
    pauseViewBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onControlClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ihkz, "field 'ivNextView' and method 'onControlClick'");
    target.ivNextView = Utils.castView(view, R.id.ihkz, "field 'ivNextView'", ImageView.class);
    nextViewBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onControlClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijhw, "field 'ivFullScreen' and method 'onControlClick'");
    target.ivFullScreen = Utils.castView(view, R.id.ijhw, "field 'ivFullScreen'", ImageView.class);
    fullScreenBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onControlClick(v);
      }
    });
    target.ivBackblur = Utils.findRequiredViewAsType(source, R.id.iksc, "field 'ivBackblur'", ImageView.class);
    target.llNativeAdCtn = Utils.findRequiredViewAsType(source, R.id.iqng, "field 'llNativeAdCtn'", LinearLayout.class);
    target.rlVideoCtn = Utils.findRequiredViewAsType(source, R.id.ibyy, "field 'rlVideoCtn'", RelativeLayout.class);
    // The play-list and play-type views go to onTypeAndListClick instead of onControlClick, so
    // these two have their own handler apart from the playback controls.
    view = Utils.findRequiredView(source, R.id.ibws, "field 'ivPlayList' and method 'onTypeAndListClick'");
    target.ivPlayList = Utils.castView(view, R.id.ibws, "field 'ivPlayList'", ImageView.class);
    playListBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTypeAndListClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibxa, "field 'ivPlayType' and method 'onTypeAndListClick'");
    target.ivPlayType = Utils.castView(view, R.id.ibxa, "field 'ivPlayType'", ImageView.class);
    playTypeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTypeAndListClick(v);
      }
    });
    target.rlRootAdCtn = Utils.findRequiredViewAsType(source, R.id.ipeg, "field 'rlRootAdCtn'", RelativeLayout.class);
    target.framBanner = Utils.findRequiredViewAsType(source, R.id.ihel, "field 'framBanner'", RelativeLayout.class);
    target.rl_ad_view = Utils.findRequiredViewAsType(source, R.id.ionv, "field 'rl_ad_view'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iqqi, "field 'ivClose' and method 'onControlClick'");
    target.ivClose = Utils.castView(view, R.id.iqqi, "field 'ivClose'", ImageView.class);
    closeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onControlClick(v);
      }
    });
    target.llAdCtn = Utils.findRequiredViewAsType(source, R.id.icqv, "field 'llAdCtn'", LinearLayout.class);
    target.discView = Utils.findRequiredViewAsType(source, R.id.iqwr, "field 'discView'", LocalDiscView.class);
    // The back view has no field on the activity; this listener and backBtn are its only
    // references here.
    view = Utils.findRequiredView(source, R.id.ifsg, "method 'onClickBack'");
    backBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalPlayerActivity target = this.target;
    // A second unbind() fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the activity from reaching views that are no longer bound.
    target.mSeekBar = null;
    target.tvCurrent = null;
    target.tvTotal = null;
    target.tvName = null;
    target.ivPerView = null;
    target.ivPauseView = null;
    target.ivNextView = null;
    target.ivFullScreen = null;
    target.ivBackblur = null;
    target.llNativeAdCtn = null;
    target.rlVideoCtn = null;
    target.ivPlayList = null;
    target.ivPlayType = null;
    target.rlRootAdCtn = null;
    target.framBanner = null;
    target.rl_ad_view = null;
    target.ivClose = null;
    target.llAdCtn = null;
    target.discView = null;

    // Each listener's anonymous class captures the activity, so removing it stops the views from
    // holding the activity after unbind.
    perViewBtn.setOnClickListener(null);
    perViewBtn = null;
    pauseViewBtn.setOnClickListener(null);
    pauseViewBtn = null;
    nextViewBtn.setOnClickListener(null);
    nextViewBtn = null;
    fullScreenBtn.setOnClickListener(null);
    fullScreenBtn = null;
    playListBtn.setOnClickListener(null);
    playListBtn = null;
    playTypeBtn.setOnClickListener(null);
    playTypeBtn = null;
    closeBtn.setOnClickListener(null);
    closeBtn = null;
    backBtn.setOnClickListener(null);
    backBtn = null;
  }
}
