/*
 * Looks up the lock-screen activity's views by resource id, stores them in the activity's fields,
 * and attaches click handlers to six of them. The constructor fills every field and listener at
 * once. It keeps the target and each clickable view so that unbind can undo the work. Unbind then
 * nulls the activity's fields and removes the listeners. A second call to unbind throws.
 */
package com.galbefen.movcy.newplayer.player;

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

public class MyLockScreenActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind detects that bindings
   * were already cleared.
   */
  private MyLockScreenActivity target;

  /**
   * Each view* field keeps the exact view that got a listener, so unbind can detach it without
   * another lookup.
   */
  private View viewPreMusic;

  private View viewNextMusic;

  private View viewPauseMusic;

  private View viewControl;

  private View viewMore;

  private View viewSetting;

  @UiThread
  public MyLockScreenActivity_ViewBinding(MyLockScreenActivity target) {
    // The window's decor view is the search root, so every id below is looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyLockScreenActivity_ViewBinding(final MyLockScreenActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, with the
    // quoted field name in the message, so the layout must contain every id bound here.
    target.mTime = Utils.findRequiredViewAsType(source, R.id.icgw, "field 'mTime'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.iehu, "field 'mDate'", TextView.class);
    target.ivBkg = Utils.findRequiredViewAsType(source, R.id.igsg, "field 'ivBkg'", ImageView.class);
    // Clickable views are found first and then cast, so the same instance is stored in the field,
    // kept for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.ijvl, "field 'ivPreMusic' and method 'onClickController'");
    target.ivPreMusic = Utils.castView(view, R.id.ijvl, "field 'ivPreMusic'", ImageView.class);
    viewPreMusic = view;
    // ButterKnife's debouncing listener ignores a click that follows another one in quick
    // succession, so rapid taps reach the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The view is passed on so onClickController can tell which control fired, since previous,
        // next, pause, the control area and settings all share it.
        target.onClickController(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ifif, "field 'ivNextMusic' and method 'onClickController'");
    target.ivNextMusic = Utils.castView(view, R.id.ifif, "field 'ivNextMusic'", ImageView.class);
    viewNextMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickController(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ipor, "field 'ivPauseMusic' and method 'onClickController'");
    target.ivPauseMusic = Utils.castView(view, R.id.ipor, "field 'ivPauseMusic'", ImageView.class);
    viewPauseMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickController(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ihwf, "field 'rlControl' and method 'onClickController'");
    target.rlControl = Utils.castView(view, R.id.ihwf, "field 'rlControl'", RelativeLayout.class);
    viewControl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickController(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iqew, "field 'ivMore' and method 'onMoreClickListener'");
    target.ivMore = Utils.castView(view, R.id.iqew, "field 'ivMore'", ImageView.class);
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other clickable views, the more button calls a handler that takes no view
        // argument.
        target.onMoreClickListener();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.ieni, "field 'progressBar'", ProgressBar.class);
    target.song_name = Utils.findRequiredViewAsType(source, R.id.ieie, "field 'song_name'", TextView.class);
    target.singer_name = Utils.findRequiredViewAsType(source, R.id.ihfx, "field 'singer_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ifgw, "field 'iv_setting' and method 'onClickController'");
    target.iv_setting = Utils.castView(view, R.id.ifgw, "field 'iv_setting'", ImageView.class);
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickController(v);
      }
    });
    // ivClose is bound without a click listener here.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iqqi, "field 'ivClose'", ImageView.class);
    target.ll_ad_view = Utils.findRequiredViewAsType(source, R.id.illb, "field 'll_ad_view'", LinearLayout.class);
    target.framBanner = Utils.findRequiredViewAsType(source, R.id.ihel, "field 'framBanner'", RelativeLayout.class);
    target.tv_clide_to_unlock = Utils.findRequiredViewAsType(source, R.id.ipyg, "field 'tv_clide_to_unlock'", MyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLockScreenActivity target = this.target;
    // Calling unbind twice fails loudly instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field leaves the activity holding no view references after unbinding.
    target.mTime = null;
    target.mDate = null;
    target.ivBkg = null;
    target.ivPreMusic = null;
    target.ivNextMusic = null;
    target.ivPauseMusic = null;
    target.rlControl = null;
    target.ivMore = null;
    target.progressBar = null;
    target.song_name = null;
    target.singer_name = null;
    target.iv_setting = null;
    target.ivClose = null;
    target.ll_ad_view = null;
    target.framBanner = null;
    target.tv_clide_to_unlock = null;

    // Each anonymous listener captures the activity, so removing it breaks the link from the view
    // back to the activity.
    viewPreMusic.setOnClickListener(null);
    viewPreMusic = null;
    viewNextMusic.setOnClickListener(null);
    viewNextMusic = null;
    viewPauseMusic.setOnClickListener(null);
    viewPauseMusic = null;
    viewControl.setOnClickListener(null);
    viewControl = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
  }
}
