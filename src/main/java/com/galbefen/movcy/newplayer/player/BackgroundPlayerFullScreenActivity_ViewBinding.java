/*
 * Binds the views of the full-screen background player activity to its fields and later releases
 * them. The constructor looks up each required view by resource id under a root view and writes it
 * straight into the matching field of the target activity. unbind() sets each of those fields back
 * to null and detaches the target. The binding must be built before the activity touches any bound
 * field, and unbind() may run only once, because a second call throws.
 */
package com.galbefen.movcy.newplayer.player;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.galbefen.movcy.R;
import com.galbefen.movcy.view.videogesture.ShowChangeLayout;
import com.galbefen.movcy.view.videogesture.VideoGestureRelativeLayout;

public class BackgroundPlayerFullScreenActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it stays set from construction until unbind(), and null
   * afterwards marks the bindings as cleared.
   */
  private BackgroundPlayerFullScreenActivity target;

  @UiThread
  public BackgroundPlayerFullScreenActivity_ViewBinding(BackgroundPlayerFullScreenActivity target) {
    // Uses the window's decor view as the root, so every id is searched for across the whole
    // window rather than under a single container.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BackgroundPlayerFullScreenActivity_ViewBinding(BackgroundPlayerFullScreenActivity target,
      View source) {
    // Kept so unbind() can reach the same activity later without the caller passing it again.
    this.target = target;

    // Each required lookup fails with an exception naming the field if the id is absent under the
    // root, so a layout missing any of these views fails at bind time instead of during playback.
    target.rl_playerview_container = Utils.findRequiredViewAsType(source, R.id.ikjb, "field 'rl_playerview_container'", RelativeLayout.class);
    target.player_view = Utils.findRequiredViewAsType(source, R.id.icwx, "field 'player_view'", PlayerView.class);
    target.rl_control = Utils.findRequiredViewAsType(source, R.id.ihwf, "field 'rl_control'", RelativeLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.ifsg, "field 'iv_back'", ImageView.class);
    target.iv_back2 = Utils.findRequiredViewAsType(source, R.id.ignv, "field 'iv_back2'", ImageView.class);
    target.tv_title2 = Utils.findRequiredViewAsType(source, R.id.iqfk, "field 'tv_title2'", TextView.class);
    // Looked up without a type, so this field holds a plain View whatever class the layout uses
    // for it.
    target.view_progress_bar = Utils.findRequiredView(source, R.id.ifiq, "field 'view_progress_bar'");
    target.control_progress_bar = Utils.findRequiredViewAsType(source, R.id.ieni, "field 'control_progress_bar'", ProgressBar.class);
    target.btn_retry = Utils.findRequiredViewAsType(source, R.id.igke, "field 'btn_retry'", Button.class);
    target.ly_button = Utils.findRequiredViewAsType(source, R.id.ioeo, "field 'ly_button'", LinearLayout.class);
    target.startOrStop = Utils.findRequiredViewAsType(source, R.id.ikqg, "field 'startOrStop'", ImageView.class);
    target.progressCurrentTime = Utils.findRequiredViewAsType(source, R.id.ilqs, "field 'progressCurrentTime'", TextView.class);
    target.progressSeekBar = Utils.findRequiredViewAsType(source, R.id.ifbh, "field 'progressSeekBar'", SeekBar.class);
    target.end_time = Utils.findRequiredViewAsType(source, R.id.iggj, "field 'end_time'", TextView.class);
    target.iv_screen_da = Utils.findRequiredViewAsType(source, R.id.ijqz, "field 'iv_screen_da'", ImageView.class);
    target.ly_VG = Utils.findRequiredViewAsType(source, R.id.ifuq, "field 'ly_VG'", VideoGestureRelativeLayout.class);
    target.gestureIndicator = Utils.findRequiredViewAsType(source, R.id.iiwj, "field 'gestureIndicator'", ShowChangeLayout.class);
    target.ivScreenLock = Utils.findRequiredViewAsType(source, R.id.iopw, "field 'ivScreenLock'", ImageView.class);
    target.tv_down = Utils.findRequiredViewAsType(source, R.id.ifvc, "field 'tv_down'", ImageView.class);
    target.rl_native_all = Utils.findRequiredViewAsType(source, R.id.inva, "field 'rl_native_all'", RelativeLayout.class);
    target.ll_ad_stop_view = Utils.findRequiredViewAsType(source, R.id.igwq, "field 'll_ad_stop_view'", LinearLayout.class);
    target.iv_native_close = Utils.findRequiredViewAsType(source, R.id.ilru, "field 'iv_native_close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local first, so the field can be cleared before the views are
    // released.
    BackgroundPlayerFullScreenActivity target = this.target;
    // A second unbind() finds the target already null and throws, so callers must unbind exactly
    // once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target here is what makes any later call hit the check above.
    this.target = null;

    // Dropping every view reference lets the view hierarchy be collected once the activity is done
    // with it.
    target.rl_playerview_container = null;
    target.player_view = null;
    target.rl_control = null;
    target.iv_back = null;
    target.iv_back2 = null;
    target.tv_title2 = null;
    target.view_progress_bar = null;
    target.control_progress_bar = null;
    target.btn_retry = null;
    target.ly_button = null;
    target.startOrStop = null;
    target.progressCurrentTime = null;
    target.progressSeekBar = null;
    target.end_time = null;
    target.iv_screen_da = null;
    target.ly_VG = null;
    target.gestureIndicator = null;
    target.ivScreenLock = null;
    target.tv_down = null;
    target.rl_native_all = null;
    target.ll_ad_stop_view = null;
    target.iv_native_close = null;
  }
}
