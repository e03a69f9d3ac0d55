/*
 * Connects TvPlayerActivity to the views of its player layout. The constructor looks up each view
 * by id under a root view, checks it against the field's declared type and stores it straight into
 * the activity's fields. unbind later sets those same fields back to null. The binding keeps only
 * the activity reference as state, and it has to be built after the layout is inflated, because
 * each lookup is made once, at construction.
 */
package com.galbefen.movcy.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.galbefen.movcy.R;
import com.galbefen.movcy.view.videogesture.ShowChangeLayout;
import com.galbefen.movcy.view.videogesture.VideoGestureRelativeLayout;

/**
 * Binds the movie player screen's views; no listeners are attached here, so unbind only clears
 * fields.
 */
public class TvPlayerActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are written. It is non-null from construction until unbind, and
   * unbind treats null here as the sign that bindings were already cleared.
   */
  private TvPlayerActivity target;

  /**
   * For use from an activity. The decor view holds the layout only once setContentView has run, so
   * calling this earlier makes the first required lookup throw.
   */
  @UiThread
  public TvPlayerActivity_ViewBinding(TvPlayerActivity target) {
    // Searches the whole window from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Drops the activity's references to the bound views and leaves the views themselves untouched.
   * After this call, any activity code that reads these fields gets null.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the resets below while the activity
    // stays reachable.
    TvPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Unbind may run only once; clearing target makes a repeat call throw.
    this.target = null;

    // This must clear exactly the fields the constructor assigns. A field bound below without a
    // matching line here stays referenced by the activity after unbind.
    target.player_view = null;
    target.rl_control = null;
    target.rl_playerview_container = null;
    target.progressCurrentTime = null;
    target.progressSeekBar = null;
    target.end_time = null;
    target.iv_screen_da = null;
    target.ly_screen_da = null;
    target.iv_back = null;
    target.iv_back2 = null;
    target.startOrStop = null;
    target.control_progress_bar = null;
    target.btn_retry = null;
    target.tv_movie_info1 = null;
    target.tv_movie_info2 = null;
    target.tv_movie_info3 = null;
    target.tv_movie_info4 = null;
    target.tv_movie_info5 = null;
    target.tv_title = null;
    target.tv_title2 = null;
    target.tv_stars_num = null;
    target.ly_movie_info = null;
    target.scroll_view = null;
    target.view_progress_bar = null;
    target.ly_button = null;
    target.ll_down = null;
    target.ib_save_favorite = null;
    target.ib_share = null;
    target.recyclerView = null;
    target.iv_stars = null;
    target.ll_ad_view = null;
    target.ll_adcontainer = null;
    target.rl_banner_all = null;
    target.iv_banner_close = null;
    target.ll_ad_stop_view = null;
    target.iv_native_close = null;
    target.rl_native_all = null;
    target.iv_movie_subtitle = null;
    target.tv_subtitle = null;
    target.ib_cast = null;
    target.ib_tv = null;
    target.ivScreenLock = null;
    target.ly_VG = null;
    // Last of the resets. The gesture views are cleared like the plain ones, so gesture handling
    // in the activity must not touch them after unbind.
    target.gestureIndicator = null;
  }

  /**
   * Works with any root, not only a window. Lookups search source and its descendants, so views
   * nested in child or included layouts still bind as long as each id is found.
   */
  @UiThread
  public TvPlayerActivity_ViewBinding(TvPlayerActivity target, View source) {
    // Set before the lookups. If a lookup throws partway, the fields assigned up to that point
    // stay set on the activity, and no binding is returned that could clear them.
    this.target = target;

    // Every lookup is required: a layout missing any of these ids makes construction throw, even
    // for views shown only sometimes, such as the ad and subtitle ones.
    target.player_view = Utils.findRequiredViewAsType(source, R.id.icwx, "field 'player_view'", PlayerView.class);
    // Lookup and cast happen together. A view found under this id but of another class fails here,
    // at bind time, not at first use in the activity. The quoted description only feeds that error
    // message.
    target.rl_control = Utils.findRequiredViewAsType(source, R.id.ihwf, "field 'rl_control'", RelativeLayout.class);
    target.rl_playerview_container = Utils.findRequiredViewAsType(source, R.id.ikjb, "field 'rl_playerview_container'", RelativeLayout.class);
    target.progressCurrentTime = Utils.findRequiredViewAsType(source, R.id.ilqs, "field 'progressCurrentTime'", TextView.class);
    target.progressSeekBar = Utils.findRequiredViewAsType(source, R.id.ifbh, "field 'progressSeekBar'", SeekBar.class);
    target.end_time = Utils.findRequiredViewAsType(source, R.id.iggj, "field 'end_time'", TextView.class);
    target.iv_screen_da = Utils.findRequiredViewAsType(source, R.id.ijqz, "field 'iv_screen_da'", ImageView.class);
    target.ly_screen_da = Utils.findRequiredViewAsType(source, R.id.ibhg, "field 'ly_screen_da'", LinearLayout.class);
    // The two back icons are bound from separate ids, and neither lookup is optional.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.ifsg, "field 'iv_back'", ImageView.class);
    target.iv_back2 = Utils.findRequiredViewAsType(source, R.id.ignv, "field 'iv_back2'", ImageView.class);
    target.startOrStop = Utils.findRequiredViewAsType(source, R.id.ikqg, "field 'startOrStop'", ImageView.class);
    // Uses the same id as the progress bar on the music player screen; the lookup is scoped to
    // this activity's own layout.
    target.control_progress_bar = Utils.findRequiredViewAsType(source, R.id.ieni, "field 'control_progress_bar'", ProgressBar.class);
    // Bound as Button. Any subclass of Button declared in the layout passes, because the cast
    // check accepts subclasses of the requested type.
    target.btn_retry = Utils.findRequiredViewAsType(source, R.id.igke, "field 'btn_retry'", Button.class);
    target.tv_movie_info1 = Utils.findRequiredViewAsType(source, R.id.igkx, "field 'tv_movie_info1'", TextView.class);
    target.tv_movie_info2 = Utils.findRequiredViewAsType(source, R.id.igla, "field 'tv_movie_info2'", TextView.class);
    target.tv_movie_info3 = Utils.findRequiredViewAsType(source, R.id.igll, "field 'tv_movie_info3'", TextView.class);
    target.tv_movie_info4 = Utils.findRequiredViewAsType(source, R.id.igkp, "field 'tv_movie_info4'", TextView.class);
    target.tv_movie_info5 = Utils.findRequiredViewAsType(source, R.id.igkq, "field 'tv_movie_info5'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.ihwp, "field 'tv_title'", TextView.class);
    target.tv_title2 = Utils.findRequiredViewAsType(source, R.id.iqfk, "field 'tv_title2'", TextView.class);
    target.tv_stars_num = Utils.findRequiredViewAsType(source, R.id.icso, "field 'tv_stars_num'", TextView.class);
    target.ly_movie_info = Utils.findRequiredViewAsType(source, R.id.ilzn, "field 'ly_movie_info'", LinearLayout.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.icqj, "field 'scroll_view'", ScrollView.class);
    // Taken as a plain View without a type check, unlike the typed lookups around it.
    target.view_progress_bar = Utils.findRequiredView(source, R.id.ifiq, "field 'view_progress_bar'");
    target.ly_button = Utils.findRequiredViewAsType(source, R.id.ioeo, "field 'ly_button'", LinearLayout.class);
    // Bound as RelativeLayout despite its ll prefix. The layout must declare a RelativeLayout or a
    // subclass here, and a LinearLayout would fail the cast.
    target.ll_down = Utils.findRequiredViewAsType(source, R.id.iibi, "field 'll_down'", RelativeLayout.class);
    // Like ib_share, ib_cast and ib_tv, this is typed ImageView. An ImageButton in the layout is
    // accepted here because ImageButton extends ImageView.
    target.ib_save_favorite = Utils.findRequiredViewAsType(source, R.id.ifwu, "field 'ib_save_favorite'", ImageView.class);
    target.ib_share = Utils.findRequiredViewAsType(source, R.id.iknp, "field 'ib_share'", ImageView.class);
    // Only the field is set. No layout manager or adapter is attached here, so the activity must
    // supply both before the list can show anything.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ikca, "field 'recyclerView'", RecyclerView.class);
    target.iv_stars = Utils.findRequiredViewAsType(source, R.id.ioiu, "field 'iv_stars'", ImageView.class);
    target.ll_ad_view = Utils.findRequiredViewAsType(source, R.id.illb, "field 'll_ad_view'", LinearLayout.class);
    target.ll_adcontainer = Utils.findRequiredViewAsType(source, R.id.ilur, "field 'll_adcontainer'", LinearLayout.class);
    target.rl_banner_all = Utils.findRequiredViewAsType(source, R.id.iqej, "field 'rl_banner_all'", RelativeLayout.class);
    target.iv_banner_close = Utils.findRequiredViewAsType(source, R.id.iluw, "field 'iv_banner_close'", ImageView.class);
    target.ll_ad_stop_view = Utils.findRequiredViewAsType(source, R.id.igwq, "field 'll_ad_stop_view'", LinearLayout.class);
    target.iv_native_close = Utils.findRequiredViewAsType(source, R.id.ilru, "field 'iv_native_close'", ImageView.class);
    target.rl_native_all = Utils.findRequiredViewAsType(source, R.id.inva, "field 'rl_native_all'", RelativeLayout.class);
    target.iv_movie_subtitle = Utils.findRequiredViewAsType(source, R.id.ifjk, "field 'iv_movie_subtitle'", ImageView.class);
    target.tv_subtitle = Utils.findRequiredViewAsType(source, R.id.ifnb, "field 'tv_subtitle'", TextView.class);
    target.ib_cast = Utils.findRequiredViewAsType(source, R.id.ibqf, "field 'ib_cast'", ImageView.class);
    target.ib_tv = Utils.findRequiredViewAsType(source, R.id.ipof, "field 'ib_tv'", ImageView.class);
    target.ivScreenLock = Utils.findRequiredViewAsType(source, R.id.iopw, "field 'ivScreenLock'", ImageView.class);
    // The gesture layout and the change overlay are app classes, so the layout must declare these
    // exact types or the cast check throws.
    target.ly_VG = Utils.findRequiredViewAsType(source, R.id.ifuq, "field 'ly_VG'", VideoGestureRelativeLayout.class);
    target.gestureIndicator = Utils.findRequiredViewAsType(source, R.id.iiwj, "field 'gestureIndicator'", ShowChangeLayout.class);
  }
}
