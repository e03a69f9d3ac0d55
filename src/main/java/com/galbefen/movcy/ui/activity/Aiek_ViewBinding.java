/*
 * Butter Knife binding for Aiek, the TV episode player: finds its views by the ids of its
 * @BindView fields; no listeners are attached here (the player wires its own), so unbind only
 * clears the fields.
 */
package com.galbefen.movcy.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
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
import com.galbefen.movcy.ui.widget.MyTypeTextView;
import com.galbefen.movcy.view.videogesture.ShowChangeLayout;
import com.galbefen.movcy.view.videogesture.VideoGestureRelativeLayout;

/**
 * Holds the bound activity between construction and unbind; the field going null is what marks the
 * bindings as cleared, and unbind checks for it.
 */
public class Aiek_ViewBinding implements Unbinder {
  private Aiek target;

  /**
   * Binds against the activity window's decor view, so the activity must have its content view set
   * before this runs, or the first required lookup below fails.
   */
  @UiThread
  public Aiek_ViewBinding(Aiek target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Aiek_ViewBinding(Aiek target, View source) {
    // The target is kept so that unbind can later null the same fields that are filled here.
    this.target = target;

    // Each required lookup throws IllegalStateException, naming the field from the quoted text,
    // when the id is not found under source or the view found is not of the given class, so one
    // missing or mistyped view stops the whole binding.
    target.player_view = Utils.findRequiredViewAsType(source, R.id.icwx, "field 'player_view'", PlayerView.class);
    target.progressSeekBar = Utils.findRequiredViewAsType(source, R.id.ifbh, "field 'progressSeekBar'", SeekBar.class);
    target.rl_banner_all = Utils.findRequiredViewAsType(source, R.id.iqej, "field 'rl_banner_all'", RelativeLayout.class);
    target.iv_banner_close = Utils.findRequiredViewAsType(source, R.id.iluw, "field 'iv_banner_close'", ImageView.class);
    target.rl_native_all = Utils.findRequiredViewAsType(source, R.id.inva, "field 'rl_native_all'", RelativeLayout.class);
    target.iv_native_close = Utils.findRequiredViewAsType(source, R.id.ilru, "field 'iv_native_close'", ImageView.class);
    target.ll_adcontainer = Utils.findRequiredViewAsType(source, R.id.ilur, "field 'll_adcontainer'", LinearLayout.class);
    target.ll_ad_stop_view = Utils.findRequiredViewAsType(source, R.id.igwq, "field 'll_ad_stop_view'", LinearLayout.class);
    target.progressCurrentTime = Utils.findRequiredViewAsType(source, R.id.ilqs, "field 'progressCurrentTime'", TextView.class);
    target.end_time = Utils.findRequiredViewAsType(source, R.id.iggj, "field 'end_time'", TextView.class);
    target.control_progress_bar = Utils.findRequiredViewAsType(source, R.id.ieni, "field 'control_progress_bar'", ProgressBar.class);
    // The view under this id must be a MyTypeTextView; a plain TextView in the layout would fail
    // the type check.
    target.tv_already_down = Utils.findRequiredViewAsType(source, R.id.ieur, "field 'tv_already_down'", MyTypeTextView.class);
    target.iv_back2 = Utils.findRequiredViewAsType(source, R.id.ignv, "field 'iv_back2'", ImageView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.ifsg, "field 'iv_back'", ImageView.class);
    target.tv_title2 = Utils.findRequiredViewAsType(source, R.id.iqfk, "field 'tv_title2'", TextView.class);
    target.tv_down = Utils.findRequiredViewAsType(source, R.id.ifvc, "field 'tv_down'", ImageView.class);
    target.next_player = Utils.findRequiredViewAsType(source, R.id.iajk, "field 'next_player'", ImageButton.class);
    // gestureIndicator and ly_VG below need the project's own view classes, ShowChangeLayout and
    // VideoGestureRelativeLayout, at these ids.
    target.gestureIndicator = Utils.findRequiredViewAsType(source, R.id.iiwj, "field 'gestureIndicator'", ShowChangeLayout.class);
    target.startOrStop = Utils.findRequiredViewAsType(source, R.id.ikqg, "field 'startOrStop'", ImageView.class);
    target.btn_retry = Utils.findRequiredViewAsType(source, R.id.igke, "field 'btn_retry'", Button.class);
    target.ly_VG = Utils.findRequiredViewAsType(source, R.id.ifuq, "field 'ly_VG'", VideoGestureRelativeLayout.class);
    // findRequiredView takes no class argument, so view_progress_bar binds to whatever view the id
    // holds, with only the presence check.
    target.view_progress_bar = Utils.findRequiredView(source, R.id.ifiq, "field 'view_progress_bar'");
    target.rl_control = Utils.findRequiredViewAsType(source, R.id.ihwf, "field 'rl_control'", RelativeLayout.class);
    target.iv_movie_subtitle = Utils.findRequiredViewAsType(source, R.id.ifjk, "field 'iv_movie_subtitle'", ImageView.class);
    target.rl_playerview_container = Utils.findRequiredViewAsType(source, R.id.ikjb, "field 'rl_playerview_container'", RelativeLayout.class);
    target.ivScreenLock = Utils.findRequiredViewAsType(source, R.id.iopw, "field 'ivScreenLock'", ImageView.class);
    target.ly_screen_da = Utils.findRequiredViewAsType(source, R.id.ibhg, "field 'ly_screen_da'", LinearLayout.class);
    target.iv_screen_da = Utils.findRequiredViewAsType(source, R.id.ijqz, "field 'iv_screen_da'", ImageView.class);
    target.tv_subtitle = Utils.findRequiredViewAsType(source, R.id.ifnb, "field 'tv_subtitle'", TextView.class);
    target.iv_screen_da2 = Utils.findRequiredViewAsType(source, R.id.ibbw, "field 'iv_screen_da2'", ImageView.class);
    target.ly_button = Utils.findRequiredViewAsType(source, R.id.ioeo, "field 'ly_button'", LinearLayout.class);
    target.tv_x_speed = Utils.findRequiredViewAsType(source, R.id.iqqc, "field 'tv_x_speed'", TextView.class);
    target.iv_pip = Utils.findRequiredViewAsType(source, R.id.iovo, "field 'iv_pip'", ImageView.class);
    // progressSeekBarPip is required like every other field, so a layout without this id fails the
    // binding here.
    target.progressSeekBarPip = Utils.findRequiredViewAsType(source, R.id.iovx, "field 'progressSeekBarPip'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Aiek target = this.target;
    // A second call finds target null and throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer points at the activity even if
    // something keeps a reference to it.
    this.target = null;

    // Nulls every field bound above, in the same order, dropping the activity's references to its
    // views; activity code that reads them after unbind gets null.
    target.player_view = null;
    target.progressSeekBar = null;
    target.rl_banner_all = null;
    target.iv_banner_close = null;
    target.rl_native_all = null;
    target.iv_native_close = null;
    target.ll_adcontainer = null;
    target.ll_ad_stop_view = null;
    target.progressCurrentTime = null;
    target.end_time = null;
    target.control_progress_bar = null;
    target.tv_already_down = null;
    target.iv_back2 = null;
    target.iv_back = null;
    target.tv_title2 = null;
    target.tv_down = null;
    target.next_player = null;
    target.gestureIndicator = null;
    target.startOrStop = null;
    target.btn_retry = null;
    target.ly_VG = null;
    // view_progress_bar is cleared like the typed fields, though it was bound without a type.
    target.view_progress_bar = null;
    target.rl_control = null;
    target.iv_movie_subtitle = null;
    target.rl_playerview_container = null;
    target.ivScreenLock = null;
    target.ly_screen_da = null;
    target.iv_screen_da = null;
    target.tv_subtitle = null;
    target.iv_screen_da2 = null;
    target.ly_button = null;
    target.tv_x_speed = null;
    target.iv_pip = null;
    // Last field; a binding added above needs its null here too, or the activity keeps that view
    // after unbind.
    target.progressSeekBarPip = null;
  }
}
