/*
 * Binds VideoDetailActivity's views by id under a root view, routes clicks on the "open in
 * YouTube" icon to onClickListener and on the cover and play button to onPlayingClick, then
 * undoes both in unbind.
 */
package com.galbefen.movcy.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;
import com.galbefen.movcy.newplayer.YoutubePlayerView;
import com.galbefen.movcy.ui.irecyclerview.IRecyclerView;

public class VideoDetailActivity_ViewBinding implements Unbinder {
  private VideoDetailActivity target;

  /**
   * Kept apart from the activity's fields because unbind nulls ivCover first and still needs this
   * reference to remove the listener.
   */
  private View coverView;

  private View playView;

  private View goWebView;

  @UiThread
  public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners capture it. They call the activity directly,
   * so they keep firing into it after this.target is cleared, until unbind removes them.
   */
  @UiThread
  public VideoDetailActivity_ViewBinding(final VideoDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.ifia, "field 'toolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.ifiq, "field 'progressBar'", ProgressBar.class);
    target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.ignh, "field 'tvCurrent'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.ibzv, "field 'seekBar'", SeekBar.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.ibix, "field 'tvTotal'", TextView.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.ikew, "field 'playerView'", YoutubePlayerView.class);
    // Found untyped first so that one view serves both as the field and as the listener host.
    // castView then checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.ikpw, "field 'ivCover' and method 'onPlayingClick'");
    target.ivCover = Utils.castView(view, R.id.ikpw, "field 'ivCover'", ImageView.class);
    coverView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs a posted reset,
    // so rapid repeat taps on the cover call onPlayingClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayingClick(v);
      }
    });
    // The play button shares the cover's handler. onPlayingClick receives the clicked view, so it
    // can tell the two apart by v.
    view = Utils.findRequiredView(source, R.id.ijcn, "field 'ivPlay' and method 'onPlayingClick'");
    target.ivPlay = Utils.castView(view, R.id.ijcn, "field 'ivPlay'", ImageButton.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayingClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ianw, "field 'ivGoWeb' and method 'onClickListener'");
    target.ivGoWeb = Utils.castView(view, R.id.ianw, "field 'ivGoWeb'", ImageView.class);
    goWebView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onClickListener takes no arguments, so the clicked view is not passed on.
        target.onClickListener();
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.iffs, "field 'listView'", IRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.progressBar = null;
    target.tvCurrent = null;
    target.seekBar = null;
    target.tvTotal = null;
    target.playerView = null;
    target.ivCover = null;
    target.ivPlay = null;
    target.ivGoWeb = null;
    target.listView = null;

    // Listeners are removed after the fields are nulled, which works because these references are
    // held separately. Without this step the views would keep calling into the activity.
    coverView.setOnClickListener(null);
    coverView = null;
    playView.setOnClickListener(null);
    playView = null;
    goWebView.setOnClickListener(null);
    goWebView = null;
  }
}
