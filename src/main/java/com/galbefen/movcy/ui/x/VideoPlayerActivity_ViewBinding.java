/*
 * Looks up fifteen views of a VideoPlayerActivity by resource ID and stores each one in a field of
 * that activity, then clears those fields again on unbind. Either constructor performs the
 * lookups, and the one-argument form searches the window's decor view. Each binding can be unbound
 * only once, because unbind drops its target reference first and throws if that reference is
 * already gone.
 */
package com.galbefen.movcy.ui.x;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled; it becomes null after unbind, and that is how a
   * repeated unbind is detected.
   */
  private VideoPlayerActivity target;

  @UiThread
  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
    // Searches from the whole window's decor view, so the activity's content view must already be
    // set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view has this ID or the view is not of the given class,
    // and the quoted field description is used in that error. A failure stops binding midway,
    // leaving the fields assigned before it set.
    target.controlRepeat = Utils.findRequiredViewAsType(source, R.id.inon, "field 'controlRepeat'", ImageButton.class);
    target.controlBackward = Utils.findRequiredViewAsType(source, R.id.igwh, "field 'controlBackward'", ImageButton.class);
    target.controlForward = Utils.findRequiredViewAsType(source, R.id.iogj, "field 'controlForward'", ImageButton.class);
    target.controlShuffle = Utils.findRequiredViewAsType(source, R.id.ikbp, "field 'controlShuffle'", ImageButton.class);
    target.controlPlaybackPitch = Utils.findRequiredViewAsType(source, R.id.ilav, "field 'controlPlaybackPitch'", ImageButton.class);
    target.progressSeekBar = Utils.findRequiredViewAsType(source, R.id.ifbh, "field 'progressSeekBar'", SeekBar.class);
    target.end_time = Utils.findRequiredViewAsType(source, R.id.iggj, "field 'end_time'", TextView.class);
    target.progressCurrentTime = Utils.findRequiredViewAsType(source, R.id.ilqs, "field 'progressCurrentTime'", TextView.class);
    target.playPauseButton = Utils.findRequiredViewAsType(source, R.id.ilkz, "field 'playPauseButton'", ImageButton.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.ikur, "field 'toolbar_title'", TextView.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.ikpw, "field 'iv_cover'", ImageView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.ifsg, "field 'iv_back'", ImageView.class);
    target.playback_controls = Utils.findRequiredViewAsType(source, R.id.infn, "field 'playback_controls'", RelativeLayout.class);
    target.ll_bar = Utils.findRequiredViewAsType(source, R.id.iicr, "field 'll_bar'", LinearLayout.class);
    target.ly_all = Utils.findRequiredViewAsType(source, R.id.inec, "field 'ly_all'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any further unbind call hits the check above.
    this.target = null;

    // After this, every bound field reads null, so code must not touch these views once unbound.
    target.controlRepeat = null;
    target.controlBackward = null;
    target.controlForward = null;
    target.controlShuffle = null;
    target.controlPlaybackPitch = null;
    target.progressSeekBar = null;
    target.end_time = null;
    target.progressCurrentTime = null;
    target.playPauseButton = null;
    target.toolbar_title = null;
    target.iv_cover = null;
    target.iv_back = null;
    target.playback_controls = null;
    target.ll_bar = null;
    target.ly_all = null;
  }
}
