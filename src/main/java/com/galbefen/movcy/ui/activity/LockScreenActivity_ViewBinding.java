/*
 * Connects LockScreenActivity to its layout by finding twelve views by id under a root view,
 * assigning them to the activity's fields and routing clicks to the activity's handlers. The more
 * button goes to onMoreClickListener. The previous, pause, next and control-area views go to
 * onClickController, which receives the clicked view. The five clickable views are also kept here,
 * because unbind nulls the activity's fields first and then needs these references to remove the
 * listeners.
 */
package com.galbefen.movcy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;
import com.galbefen.movcy.ui.widget.MyTextView;

public class LockScreenActivity_ViewBinding implements Unbinder {
  private LockScreenActivity target;

  private View ivNextMusicView;

  private View ivPreMusicView;

  private View rlControlView;

  private View ivPauseMusicView;

  private View ivMoreView;

  @UiThread
  public LockScreenActivity_ViewBinding(LockScreenActivity target) {
    // The decor view is the root of the whole window, so every id is searched across the full
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockScreenActivity_ViewBinding(final LockScreenActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message. Lookups run in this order, so a failure leaves earlier fields set and
    // later ones unset.
    target.ivBkg = Utils.findRequiredViewAsType(source, R.id.igsg, "field 'ivBkg'", ImageView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.icgw, "field 'mTime'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.iehu, "field 'mDate'", TextView.class);
    target.llLockTime = Utils.findRequiredViewAsType(source, R.id.irby, "field 'llLockTime'", LinearLayout.class);
    // Clickable views are fetched once as plain View and then cast, so the same reference serves
    // the field, the listener and the copy kept for unbind.
    view = Utils.findRequiredView(source, R.id.iqew, "field 'ivMore' and method 'onMoreClickListener'");
    target.ivMore = Utils.castView(view, R.id.iqew, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    // The debouncing listener drops further clicks on any debounced view until a runnable posted
    // after the first click has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreClickListener();
      }
    });
    view = Utils.findRequiredView(source, R.id.ijvl, "field 'ivPreMusic' and method 'onClickController'");
    target.ivPreMusic = Utils.castView(view, R.id.ijvl, "field 'ivPreMusic'", ImageView.class);
    ivPreMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickController(v);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.ieni, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.ipor, "field 'ivPauseMusic' and method 'onClickController'");
    target.ivPauseMusic = Utils.castView(view, R.id.ipor, "field 'ivPauseMusic'", ImageView.class);
    ivPauseMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickController(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ifif, "field 'ivNextMusic' and method 'onClickController'");
    target.ivNextMusic = Utils.castView(view, R.id.ifif, "field 'ivNextMusic'", ImageView.class);
    ivNextMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickController(v);
      }
    });
    // The control area shares onClickController with the music buttons, but onClickController has
    // no case for its id, so its taps reach the handler and trigger nothing.
    view = Utils.findRequiredView(source, R.id.ihwf, "field 'rlControl' and method 'onClickController'");
    target.rlControl = Utils.castView(view, R.id.ihwf, "field 'rlControl'", RelativeLayout.class);
    rlControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickController(v);
      }
    });
    target.clide_to_unlock = Utils.findRequiredViewAsType(source, R.id.ifkh, "field 'clide_to_unlock'", MyTextView.class);
    target.mediaViewPlaceholder = Utils.findRequiredViewAsType(source, R.id.inek, "field 'mediaViewPlaceholder'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockScreenActivity target = this.target;
    // The target is nulled before anything else, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBkg = null;
    target.mTime = null;
    target.mDate = null;
    target.llLockTime = null;
    target.ivMore = null;
    target.ivPreMusic = null;
    target.progressBar = null;
    target.ivPauseMusic = null;
    target.ivNextMusic = null;
    target.rlControl = null;
    target.clide_to_unlock = null;
    target.mediaViewPlaceholder = null;

    // Listeners are removed through the kept references because the activity's matching fields
    // were already nulled above.
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    ivPreMusicView.setOnClickListener(null);
    ivPreMusicView = null;
    ivPauseMusicView.setOnClickListener(null);
    ivPauseMusicView = null;
    ivNextMusicView.setOnClickListener(null);
    ivNextMusicView = null;
    rlControlView.setOnClickListener(null);
    rlControlView = null;
  }
}
