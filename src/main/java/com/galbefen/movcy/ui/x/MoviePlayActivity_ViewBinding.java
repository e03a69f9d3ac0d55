/*
 * Links MoviePlayActivity's bound view fields to its layout. The constructor assigns each field
 * from a lookup under the source view, using the same resource id the activity declares and
 * passing the field name along. unbind clears all of them again.
 */
package com.galbefen.movcy.ui.x;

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

/**
 * Keeps the target only between construction and unbind.
 */
public class MoviePlayActivity_ViewBinding implements Unbinder {
  private MoviePlayActivity target;

  @UiThread
  public MoviePlayActivity_ViewBinding(MoviePlayActivity target) {
    // The single-argument form searches the window's decor view, so the activity's content must
    // already be set when it runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoviePlayActivity_ViewBinding(MoviePlayActivity target, View source) {
    this.target = target;

    target.player_view = Utils.findRequiredViewAsType(source, R.id.icwx, "field 'player_view'", PlayerView.class);
    target.progressSeekBar = Utils.findRequiredViewAsType(source, R.id.ifbh, "field 'progressSeekBar'", SeekBar.class);
    target.end_time = Utils.findRequiredViewAsType(source, R.id.iggj, "field 'end_time'", TextView.class);
    target.progressCurrentTime = Utils.findRequiredViewAsType(source, R.id.ilqs, "field 'progressCurrentTime'", TextView.class);
    target.startOrStop = Utils.findRequiredViewAsType(source, R.id.ikqg, "field 'startOrStop'", ImageView.class);
    target.rl_control = Utils.findRequiredViewAsType(source, R.id.ihwf, "field 'rl_control'", RelativeLayout.class);
    target.tv_tltle = Utils.findRequiredViewAsType(source, R.id.ipan, "field 'tv_tltle'", TextView.class);
    target.tv_sub = Utils.findRequiredViewAsType(source, R.id.iicz, "field 'tv_sub'", TextView.class);
    target.tv_genres = Utils.findRequiredViewAsType(source, R.id.ilaj, "field 'tv_genres'", TextView.class);
    target.tv_release = Utils.findRequiredViewAsType(source, R.id.ihfu, "field 'tv_release'", TextView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.icrb, "field 'tv_description'", TextView.class);
    target.btn_retry = Utils.findRequiredViewAsType(source, R.id.igke, "field 'btn_retry'", Button.class);
    target.ly_button = Utils.findRequiredViewAsType(source, R.id.ioeo, "field 'ly_button'", LinearLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.ifsg, "field 'iv_back'", ImageView.class);
    target.control_progress_bar = Utils.findRequiredViewAsType(source, R.id.ieni, "field 'control_progress_bar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoviePlayActivity target = this.target;
    // A second unbind throws. The target reference is dropped before the fields are cleared, so
    // this binding cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.player_view = null;
    target.progressSeekBar = null;
    target.end_time = null;
    target.progressCurrentTime = null;
    target.startOrStop = null;
    target.rl_control = null;
    target.tv_tltle = null;
    target.tv_sub = null;
    target.tv_genres = null;
    target.tv_release = null;
    target.tv_description = null;
    target.btn_retry = null;
    target.ly_button = null;
    target.iv_back = null;
    target.control_progress_bar = null;
  }
}
