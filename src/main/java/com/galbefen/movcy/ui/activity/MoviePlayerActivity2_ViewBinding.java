/*
 * Connects the view fields of MoviePlayerActivity2 to views in its layout and later releases them,
 * following ButterKnife's Unbinder contract. Construction looks up every view under a root by
 * resource ID and assigns it straight onto the activity's package-visible fields. unbind reverses
 * this by setting each of those fields to null. Binding must come first and unbind may run only
 * once, since a second call throws. Code in the activity may use these fields only between binding
 * and unbinding, because afterwards every one of them is null.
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

public class MoviePlayerActivity2_ViewBinding implements Unbinder {
    /**
     * The bound activity. It is non-null from construction until unbind, and its null state is
     * what marks the bindings as cleared.
     */
    private MoviePlayerActivity2 target;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set or the first lookup fails.
     */
    @UiThread
    public MoviePlayerActivity2_ViewBinding(MoviePlayerActivity2 target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup searches source by ID. ButterKnife's Utils throws IllegalStateException, naming
     * the field in the message, when a view is missing or is not of the requested class. Because
     * the assignments run in sequence, a failure leaves earlier fields set and later ones
     * untouched.
     */
    @UiThread
    public MoviePlayerActivity2_ViewBinding(MoviePlayerActivity2 target, View source) {
        this.target = target;

        // The quoted text is used only in the error message, so it should be updated to match if
        // the field is renamed.
        target.player_view = Utils.findRequiredViewAsType(source, R.id.icwx, "field 'player_view'", PlayerView.class);
        target.rl_control = Utils.findRequiredViewAsType(source, R.id.ihwf, "field 'rl_control'", RelativeLayout.class);
        target.rl_playerview_container = Utils.findRequiredViewAsType(source, R.id.ikjb, "field 'rl_playerview_container'", RelativeLayout.class);
        target.progressCurrentTime = Utils.findRequiredViewAsType(source, R.id.ilqs, "field 'progressCurrentTime'", TextView.class);
        target.progressSeekBar = Utils.findRequiredViewAsType(source, R.id.ifbh, "field 'progressSeekBar'", SeekBar.class);
        target.end_time = Utils.findRequiredViewAsType(source, R.id.iggj, "field 'end_time'", TextView.class);
        target.iv_screen_da = Utils.findRequiredViewAsType(source, R.id.ijqz, "field 'iv_screen_da'", ImageView.class);
        target.ly_screen_da = Utils.findRequiredViewAsType(source, R.id.ibhg, "field 'ly_screen_da'", LinearLayout.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.ifsg, "field 'iv_back'", ImageView.class);
        target.iv_back2 = Utils.findRequiredViewAsType(source, R.id.ignv, "field 'iv_back2'", ImageView.class);
        target.startOrStop = Utils.findRequiredViewAsType(source, R.id.ikqg, "field 'startOrStop'", ImageView.class);
        target.control_progress_bar = Utils.findRequiredViewAsType(source, R.id.ieni, "field 'control_progress_bar'", ProgressBar.class);
        target.btn_retry = Utils.findRequiredViewAsType(source, R.id.igke, "field 'btn_retry'", Button.class);
        target.rl_more_info = Utils.findRequiredViewAsType(source, R.id.iohe, "field 'rl_more_info'", RelativeLayout.class);
        target.tv_title2 = Utils.findRequiredViewAsType(source, R.id.iqfk, "field 'tv_title2'", TextView.class);
        // view_progress_bar is bound with findRequiredView, which only checks that a view with
        // this ID exists and makes no class check.
        target.view_progress_bar = Utils.findRequiredView(source, R.id.ifiq, "field 'view_progress_bar'");
        target.ly_button = Utils.findRequiredViewAsType(source, R.id.ioeo, "field 'ly_button'", LinearLayout.class);
        target.ll_down = Utils.findRequiredViewAsType(source, R.id.iibi, "field 'll_down'", RelativeLayout.class);
        target.ib_save_favorite = Utils.findRequiredViewAsType(source, R.id.ifwu, "field 'ib_save_favorite'", ImageView.class);
        target.ib_share = Utils.findRequiredViewAsType(source, R.id.iknp, "field 'ib_share'", ImageView.class);
        // The ad-related fields from here down follow the same rule as the rest: each ID must be
        // present in every layout this activity inflates, or construction throws.
        target.ll_adcontainer = Utils.findRequiredViewAsType(source, R.id.ilur, "field 'll_adcontainer'", LinearLayout.class);
        target.rl_banner_all = Utils.findRequiredViewAsType(source, R.id.iqej, "field 'rl_banner_all'", RelativeLayout.class);
        target.iv_banner_close = Utils.findRequiredViewAsType(source, R.id.iluw, "field 'iv_banner_close'", ImageView.class);
        target.ll_ad_stop_view = Utils.findRequiredViewAsType(source, R.id.igwq, "field 'll_ad_stop_view'", LinearLayout.class);
        target.iv_native_close = Utils.findRequiredViewAsType(source, R.id.ilru, "field 'iv_native_close'", ImageView.class);
        target.ib_cast = Utils.findRequiredViewAsType(source, R.id.ibqf, "field 'ib_cast'", ImageView.class);
        target.ib_tv = Utils.findRequiredViewAsType(source, R.id.ipof, "field 'ib_tv'", ImageView.class);
        target.rl_native_all = Utils.findRequiredViewAsType(source, R.id.inva, "field 'rl_native_all'", RelativeLayout.class);
        target.iv_movie_subtitle = Utils.findRequiredViewAsType(source, R.id.ifjk, "field 'iv_movie_subtitle'", ImageView.class);
        // player_mask also uses findRequiredView, so whatever view carries this ID is assigned
        // without a type check.
        target.player_mask = Utils.findRequiredView(source, R.id.ielb, "field 'player_mask'");
        target.tv_subtitle = Utils.findRequiredViewAsType(source, R.id.ifnb, "field 'tv_subtitle'", TextView.class);
        target.tv_progress_message = Utils.findRequiredViewAsType(source, R.id.icxi, "field 'tv_progress_message'", TextView.class);
        // The requested class is the app's MyTypeTextView, so the layout must use that subclass at
        // this ID and not a plain TextView.
        target.tv_already_down = Utils.findRequiredViewAsType(source, R.id.ieur, "field 'tv_already_down'", MyTypeTextView.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.inhz, "field 'webview'", WebView.class);
        target.control_progress_bar2 = Utils.findRequiredViewAsType(source, R.id.ifqa, "field 'control_progress_bar2'", LinearLayout.class);
        // ly_VG and gestureIndicator use the app's own gesture view classes. Replacing them with stock layouts
        // in the XML would fail this class check at bind time.
        target.ly_VG = Utils.findRequiredViewAsType(source, R.id.ifuq, "field 'ly_VG'", VideoGestureRelativeLayout.class);
        target.gestureIndicator = Utils.findRequiredViewAsType(source, R.id.iiwj, "field 'gestureIndicator'", ShowChangeLayout.class);
        target.ivScreenLock = Utils.findRequiredViewAsType(source, R.id.iopw, "field 'ivScreenLock'", ImageView.class);
        // The RecyclerView is bound last, so it is the field left unset if any earlier lookup
        // throws.
        target.lv_movie_more = Utils.findRequiredViewAsType(source, R.id.iacr, "field 'lv_movie_more'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MoviePlayerActivity2 target = this.target;
        // A second call to unbind fails here, before any field is touched.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so this binding stops referencing the activity
        // while the local copy is still used below.
        this.target = null;

        // Every field set in the constructor is nulled here, which lets the view hierarchy be
        // released while the activity object lives on. This list must stay in step with the
        // constructor whenever fields are added or removed.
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
        target.rl_more_info = null;
        target.tv_title2 = null;
        target.view_progress_bar = null;
        target.ly_button = null;
        target.ll_down = null;
        target.ib_save_favorite = null;
        target.ib_share = null;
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
    }
}
