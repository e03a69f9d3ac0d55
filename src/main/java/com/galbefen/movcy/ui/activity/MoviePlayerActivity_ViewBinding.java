/*
 * Fills MoviePlayerActivity's view fields from its layout and clears them again, following
 * ButterKnife's Unbinder pattern. The two-argument constructor looks up each view by resource ID
 * under a root view, checks its class and stores it in a package-visible field of the activity;
 * the one-argument form uses the window's decor view as that root. unbind() may be called once per
 * binding, and it nulls the same 42 fields the constructor set, so the activity no longer holds
 * those views.
 */
package com.galbefen.movcy.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.galbefen.movcy.R;
import com.galbefen.movcy.ui.widget.MyTypeTextView;
import com.galbefen.movcy.view.videogesture.ShowChangeLayout;
import com.galbefen.movcy.view.videogesture.VideoGestureRelativeLayout;

public class MoviePlayerActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind() sets this to null, which is how a second unbind
   * is detected.
   */
  private MoviePlayerActivity target;

  @UiThread
  public MoviePlayerActivity_ViewBinding(MoviePlayerActivity target) {
    // Searching from the decor view means the activity's content view must already be set when
    // this runs; otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoviePlayerActivity_ViewBinding(MoviePlayerActivity target, View source) {
    // target is stored first so that unbind() can later clear the same activity.
    this.target = target;

    // Each findRequiredViewAsType call throws if the ID is not found under source or if the view
    // is not of the given class. The quoted field description is used only in that error message.
    // Binding stops at the first failure, and the fields after it stay unset.
    target.player_view = Utils.findRequiredViewAsType(source, R.id.icwx, "field 'player_view'", PlayerView.class);
    target.rl_control = Utils.findRequiredViewAsType(source, R.id.ihwf, "field 'rl_control'", RelativeLayout.class);
    target.rl_playerview_container = Utils.findRequiredViewAsType(source, R.id.ikjb, "field 'rl_playerview_container'", RelativeLayout.class);
    target.progressCurrentTime = Utils.findRequiredViewAsType(source, R.id.ilqs, "field 'progressCurrentTime'", TextView.class);
    target.progressSeekBar = Utils.findRequiredViewAsType(source, R.id.ifbh, "field 'progressSeekBar'", SeekBar.class);
    target.progressSeekBarPip = Utils.findRequiredViewAsType(source, R.id.iovx, "field 'progressSeekBarPip'", SeekBar.class);
    target.end_time = Utils.findRequiredViewAsType(source, R.id.iggj, "field 'end_time'", TextView.class);
    target.iv_screen_da = Utils.findRequiredViewAsType(source, R.id.ijqz, "field 'iv_screen_da'", ImageView.class);
    target.ly_screen_da = Utils.findRequiredViewAsType(source, R.id.ibhg, "field 'ly_screen_da'", LinearLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.ifsg, "field 'iv_back'", ImageView.class);
    target.iv_back2 = Utils.findRequiredViewAsType(source, R.id.ignv, "field 'iv_back2'", ImageView.class);
    target.iv_pip = Utils.findRequiredViewAsType(source, R.id.iovo, "field 'iv_pip'", ImageView.class);
    target.startOrStop = Utils.findRequiredViewAsType(source, R.id.ikqg, "field 'startOrStop'", ImageView.class);
    target.control_progress_bar = Utils.findRequiredViewAsType(source, R.id.ieni, "field 'control_progress_bar'", ProgressBar.class);
    target.btn_retry = Utils.findRequiredViewAsType(source, R.id.igke, "field 'btn_retry'", Button.class);
    target.tv_title2 = Utils.findRequiredViewAsType(source, R.id.iqfk, "field 'tv_title2'", TextView.class);
    // view_progress_bar is bound with findRequiredView, which does no class check, so any view
    // type is accepted for it.
    target.view_progress_bar = Utils.findRequiredView(source, R.id.ifiq, "field 'view_progress_bar'");
    target.ly_button = Utils.findRequiredViewAsType(source, R.id.ioeo, "field 'ly_button'", LinearLayout.class);
    target.ll_down = Utils.findRequiredViewAsType(source, R.id.iibi, "field 'll_down'", RelativeLayout.class);
    target.ib_save_favorite = Utils.findRequiredViewAsType(source, R.id.ifwu, "field 'ib_save_favorite'", ImageView.class);
    target.ib_share = Utils.findRequiredViewAsType(source, R.id.iknp, "field 'ib_share'", ImageView.class);
    target.iv_remove_ad = Utils.findRequiredViewAsType(source, R.id.ikxh, "field 'iv_remove_ad'", ImageView.class);
    target.ll_adcontainer = Utils.findRequiredViewAsType(source, R.id.ilur, "field 'll_adcontainer'", LinearLayout.class);
    target.rl_banner_all = Utils.findRequiredViewAsType(source, R.id.iqej, "field 'rl_banner_all'", RelativeLayout.class);
    target.iv_banner_close = Utils.findRequiredViewAsType(source, R.id.iluw, "field 'iv_banner_close'", ImageView.class);
    target.ll_ad_stop_view = Utils.findRequiredViewAsType(source, R.id.igwq, "field 'll_ad_stop_view'", LinearLayout.class);
    target.iv_native_close = Utils.findRequiredViewAsType(source, R.id.ilru, "field 'iv_native_close'", ImageView.class);
    target.ib_cast = Utils.findRequiredViewAsType(source, R.id.ibqf, "field 'ib_cast'", ImageView.class);
    target.ib_tv = Utils.findRequiredViewAsType(source, R.id.ipof, "field 'ib_tv'", ImageView.class);
    target.rl_native_all = Utils.findRequiredViewAsType(source, R.id.inva, "field 'rl_native_all'", RelativeLayout.class);
    target.iv_movie_subtitle = Utils.findRequiredViewAsType(source, R.id.ifjk, "field 'iv_movie_subtitle'", ImageView.class);
    // player_mask, like view_progress_bar, is bound without a class check.
    target.player_mask = Utils.findRequiredView(source, R.id.ielb, "field 'player_mask'");
    target.tv_subtitle = Utils.findRequiredViewAsType(source, R.id.ifnb, "field 'tv_subtitle'", TextView.class);
    target.tv_progress_message = Utils.findRequiredViewAsType(source, R.id.icxi, "field 'tv_progress_message'", TextView.class);
    // tv_already_down, ly_VG and gestureIndicator must be declared in the layout as these
    // app-specific view classes, or the class check throws.
    target.tv_already_down = Utils.findRequiredViewAsType(source, R.id.ieur, "field 'tv_already_down'", MyTypeTextView.class);
    // The WebView is required like every other view here, so the layout must include it even when
    // playback never uses it.
    target.webview = Utils.findRequiredViewAsType(source, R.id.inhz, "field 'webview'", WebView.class);
    target.control_progress_bar2 = Utils.findRequiredViewAsType(source, R.id.ifqa, "field 'control_progress_bar2'", LinearLayout.class);
    target.ly_VG = Utils.findRequiredViewAsType(source, R.id.ifuq, "field 'ly_VG'", VideoGestureRelativeLayout.class);
    target.gestureIndicator = Utils.findRequiredViewAsType(source, R.id.iiwj, "field 'gestureIndicator'", ShowChangeLayout.class);
    target.ivScreenLock = Utils.findRequiredViewAsType(source, R.id.iopw, "field 'ivScreenLock'", ImageView.class);
    // The binding order follows the unbind order below, so adding a view means adding a line in
    // both places.
    target.lv_movie_more = Utils.findRequiredViewAsType(source, R.id.iacr, "field 'lv_movie_more'", RecyclerView.class);
    target.tv_x_speed = Utils.findRequiredViewAsType(source, R.id.iqqc, "field 'tv_x_speed'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the views can still be
    // cleared through it.
    MoviePlayerActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same 42 fields the constructor bound, in the same order. A field added in one
    // list but not the other would either stay bound or never be set.
    target.player_view = null;
    target.rl_control = null;
    target.rl_playerview_container = null;
    target.progressCurrentTime = null;
    target.progressSeekBar = null;
    target.progressSeekBarPip = null;
    target.end_time = null;
    target.iv_screen_da = null;
    target.ly_screen_da = null;
    target.iv_back = null;
    target.iv_back2 = null;
    target.iv_pip = null;
    target.startOrStop = null;
    target.control_progress_bar = null;
    target.btn_retry = null;
    target.tv_title2 = null;
    target.view_progress_bar = null;
    target.ly_button = null;
    target.ll_down = null;
    target.ib_save_favorite = null;
    target.ib_share = null;
    target.iv_remove_ad = null;
    target.ll_adcontainer = null;
    target.rl_banner_all = null;
    target.iv_banner_close = null;
    target.ll_ad_stop_view = null;
    target.iv_native_close = null;
    target.ib_cast = null;
    target.ib_tv = null;
    target.rl_native_all = null;
    target.iv_movie_subtitle = null;
    target.player_mask = null;
    target.tv_subtitle = null;
    target.tv_progress_message = null;
    target.tv_already_down = null;
    target.webview = null;
    target.control_progress_bar2 = null;
    target.ly_VG = null;
    target.gestureIndicator = null;
    target.ivScreenLock = null;
    target.lv_movie_more = null;
    target.tv_x_speed = null;
  }
}
