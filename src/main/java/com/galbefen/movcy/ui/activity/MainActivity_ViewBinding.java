/*
 * Connects MainActivity's annotated view fields and click handlers to the views in its inflated
 * layout. The constructor looks up each view id under a root view, checks its type, stores it in a
 * field on the activity, and for clickable ids attaches a ButterKnife DebouncingOnClickListener
 * that forwards to one of the activity's handler methods. Every view given a listener is also kept
 * in a private field here, so unbind() can later detach that listener. unbind() reverses the whole
 * setup once: it nulls the activity's view fields and clears every listener. A second call throws.
 */
package com.galbefen.movcy.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;
import com.galbefen.movcy.ui.widget.ClearEditText;
import com.galbefen.movcy.ui.widget.NoScrollViewPager;
import com.galbefen.movcy.view.ScrollTextView;

/**
 * Holds the bound activity and the clickable views; an instance is only usable between
 * construction and the first unbind() call.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind(); a null value is how unbind() detects that
   * bindings were already cleared.
   */
  private MainActivity target;

  /**
   * Each of these View fields keeps a view that got a click listener, so unbind() can remove it.
   * The anonymous listeners capture the activity, so a listener left attached would keep the
   * activity reachable through the view.
   */
  private View viewGoSearch;

  private View viewSetting;

  private View viewTv;

  private View viewIconPlay;

  private View viewIconAdtime;

  private View viewHome;

  private View viewHomeNew;

  private View viewFeedback;

  private View viewMine;

  private View viewIconSetting;

  private View viewNoAds;

  private View viewMe;

  private View viewHomeSearch;

  private View viewHomeMovie;

  private View viewMovieScreen;

  private View viewMovieGoSearch;

  private View viewRetry;

  private View viewHomeExamine1;

  private View viewHomeExamine2;

  private View viewClick;

  private View viewTask;

  private View viewSearch;

  private View viewMainClick;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set. Otherwise each required lookup fails and the constructor throws on the first missing
   * id.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Runs every lookup in order and stops at the first failure. Fields assigned before a failing id
   * stay set on the target, and later ones stay unassigned.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent under source or the
    // view is not the given class. The quoted description is placed in that exception message, so
    // it names the field that failed.
    target.title = Utils.findRequiredViewAsType(source, R.id.ikur, "field 'title'", TextView.class);
    target.toolbar_title2 = Utils.findRequiredViewAsType(source, R.id.ibkk, "field 'toolbar_title2'", TextView.class);
    // A plain findRequiredView does no cast, so this field accepts any View subclass in the
    // layout.
    target.ly_toolbar_title2 = Utils.findRequiredView(source, R.id.iajl, "field 'ly_toolbar_title2'");
    // This local is reused for every id that needs both a field and a listener; each block copies
    // it into its own private field before it is reassigned.
    View view;
    // The description names both the field and the handler, so a missing id reports everything
    // that depended on it.
    view = Utils.findRequiredView(source, R.id.ijlo, "field 'mTvGoSearch' and method 'goSearch'");
    // castView checks the type of the view that was already found, so the lookup happens once and
    // serves both the field and the listener.
    target.mTvGoSearch = Utils.castView(view, R.id.ijlo, "field 'mTvGoSearch'", LinearLayout.class);
    viewGoSearch = view;
    // A DebouncingOnClickListener drops a click that arrives before the main thread has run the
    // re-enable it posts after the previous click. Its enabled flag is shared by all such
    // listeners, so two bound views tapped in the same frame fire only one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goSearch();
      }
    });
    // mLlSetting, mRlTv, mLlHome, mLlHomeNew, ll_me, rl_home_search, rl_home_movie and both
    // ll_home_examine views all call onAction(v). That handler receives the clicked view and has
    // to tell these sources apart itself, for example by id.
    view = Utils.findRequiredView(source, R.id.ilsu, "field 'mLlSetting' and method 'onAction'");
    target.mLlSetting = Utils.castView(view, R.id.ilsu, "field 'mLlSetting'", RelativeLayout.class);
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icwc, "field 'mRlTv' and method 'onAction'");
    target.mRlTv = Utils.castView(view, R.id.icwc, "field 'mRlTv'", RelativeLayout.class);
    viewTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAction(v);
      }
    });
    // Views bound only as fields get no listener here. Any click handling for them must be set up
    // by the activity itself.
    target.fl_record = Utils.findRequiredViewAsType(source, R.id.ibjn, "field 'fl_record'", RelativeLayout.class);
    target.tv_record_txt = Utils.findRequiredViewAsType(source, R.id.icec, "field 'tv_record_txt'", TextView.class);
    target.tv_record_go = Utils.findRequiredViewAsType(source, R.id.ioal, "field 'tv_record_go'", TextView.class);
    // The pager is found as the NoScrollViewPager subclass. If the layout declares a different
    // pager class at this id, the constructor throws.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.ilas, "field 'mViewPager'", NoScrollViewPager.class);
    target.home = Utils.findRequiredViewAsType(source, R.id.ibbs, "field 'home'", ImageView.class);
    target.fl_notice = Utils.findRequiredViewAsType(source, R.id.iecu, "field 'fl_notice'", FrameLayout.class);
    target.homeNew = Utils.findRequiredViewAsType(source, R.id.ioqb, "field 'homeNew'", ImageView.class);
    target.action_home_search = Utils.findRequiredViewAsType(source, R.id.ifyq, "field 'action_home_search'", ImageView.class);
    target.me = Utils.findRequiredViewAsType(source, R.id.ihsp, "field 'me'", ImageView.class);
    target.action_setting = Utils.findRequiredViewAsType(source, R.id.iaer, "field 'action_setting'", ImageView.class);
    target.action_tv = Utils.findRequiredViewAsType(source, R.id.iebj, "field 'action_tv'", ImageView.class);
    // onViewClicked takes no argument, so it cannot tell which view was clicked. This id is its
    // only caller among the bindings here.
    view = Utils.findRequiredView(source, R.id.ilij, "field 'mIvIconPlay' and method 'onViewClicked'");
    target.mIvIconPlay = Utils.castView(view, R.id.ilij, "field 'mIvIconPlay'", ImageView.class);
    viewIconPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // mIvIconTask is stored without a listener; the onViewTask handler is wired to a separate id
    // further down.
    target.mIvIconTask = Utils.findRequiredViewAsType(source, R.id.iorh, "field 'mIvIconTask'", LinearLayout.class);
    // onViewAdTime is reached only from this view among the bindings here.
    view = Utils.findRequiredView(source, R.id.iggf, "field 'iv_icon_adtime' and method 'onViewAdTime'");
    target.iv_icon_adtime = Utils.castView(view, R.id.iggf, "field 'iv_icon_adtime'", ImageView.class);
    viewIconAdtime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewAdTime();
      }
    });
    target.mTvMsgBox = Utils.findRequiredViewAsType(source, R.id.igpi, "field 'mTvMsgBox'", TextView.class);
    target.tv_message_size = Utils.findRequiredViewAsType(source, R.id.iqkn, "field 'tv_message_size'", TextView.class);
    target.tv_home_search = Utils.findRequiredViewAsType(source, R.id.ijoj, "field 'tv_home_search'", TextView.class);
    target.tv_search_hint = Utils.findRequiredViewAsType(source, R.id.iafl, "field 'tv_search_hint'", TextView.class);
    target.mLlSearch = Utils.findRequiredViewAsType(source, R.id.iarq, "field 'mLlSearch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ipki, "field 'mLlHome' and method 'onAction'");
    target.mLlHome = Utils.castView(view, R.id.ipki, "field 'mLlHome'", LinearLayout.class);
    viewHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iklb, "field 'mLlHomeNew' and method 'onAction'");
    target.mLlHomeNew = Utils.castView(view, R.id.iklb, "field 'mLlHomeNew'", LinearLayout.class);
    viewHomeNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAction(v);
      }
    });
    target.mRlRight = Utils.findRequiredViewAsType(source, R.id.irbf, "field 'mRlRight'", RelativeLayout.class);
    // The handler name is used exactly as the activity declares it; renaming it on the activity
    // means renaming it in this call as well.
    view = Utils.findRequiredView(source, R.id.ilnb, "field 'ivFeedback' and method 'onfeedBackClickd'");
    target.ivFeedback = Utils.castView(view, R.id.ilnb, "field 'ivFeedback'", ImageView.class);
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onfeedBackClickd();
      }
    });
    target.tv_home = Utils.findRequiredViewAsType(source, R.id.ieov, "field 'tv_home'", TextView.class);
    target.tv_home_new = Utils.findRequiredViewAsType(source, R.id.ifsi, "field 'tv_home_new'", TextView.class);
    target.tv_mine = Utils.findRequiredViewAsType(source, R.id.ihwj, "field 'tv_mine'", TextView.class);
    target.tv_tv = Utils.findRequiredViewAsType(source, R.id.ieji, "field 'tv_tv'", TextView.class);
    target.tv_setting = Utils.findRequiredViewAsType(source, R.id.iins, "field 'tv_setting'", TextView.class);
    target.tv_main_search = Utils.findRequiredViewAsType(source, R.id.ijnb, "field 'tv_main_search'", TextView.class);
    // view_down_dot and view_line are kept as plain View because no narrower type is requested.
    target.view_down_dot = Utils.findRequiredView(source, R.id.inxi, "field 'view_down_dot'");
    target.view_line = Utils.findRequiredView(source, R.id.inno, "field 'view_line'");
    // mEtSearch is bound only as a field, so any text or focus handling for it comes from the
    // activity.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.ikwi, "field 'mEtSearch'", ClearEditText.class);
    // ivMine, iv_icon_setting, iv_movie_screen, btn_retry and the view whose id has no field all
    // route to onClickListener(v), which must branch on the view it is given.
    view = Utils.findRequiredView(source, R.id.iqcv, "field 'ivMine' and method 'onClickListener'");
    target.ivMine = Utils.castView(view, R.id.iqcv, "field 'ivMine'", ImageView.class);
    viewMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iaqc, "field 'iv_icon_setting' and method 'onClickListener'");
    target.iv_icon_setting = Utils.castView(view, R.id.iaqc, "field 'iv_icon_setting'", ImageView.class);
    viewIconSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    // onMainClick(v) is shared between rl_no_ads and a second id that has no field, bound at the
    // end of the constructor.
    view = Utils.findRequiredView(source, R.id.ioss, "field 'rl_no_ads' and method 'onMainClick'");
    target.rl_no_ads = Utils.castView(view, R.id.ioss, "field 'rl_no_ads'", RelativeLayout.class);
    viewNoAds = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMainClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.inoy, "field 'll_me' and method 'onAction'");
    target.ll_me = Utils.castView(view, R.id.inoy, "field 'll_me'", RelativeLayout.class);
    viewMe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAction(v);
      }
    });
    // rl_radio_screen and sc_scrolltextview are field-only; ScrollTextView is checked as a type,
    // so the layout must declare that class at this id.
    target.rl_radio_screen = Utils.findRequiredViewAsType(source, R.id.iebh, "field 'rl_radio_screen'", RelativeLayout.class);
    target.sc_scrolltextview = Utils.findRequiredViewAsType(source, R.id.iokf, "field 'sc_scrolltextview'", ScrollTextView.class);
    view = Utils.findRequiredView(source, R.id.iger, "field 'rl_home_search' and method 'onAction'");
    target.rl_home_search = Utils.castView(view, R.id.iger, "field 'rl_home_search'", RelativeLayout.class);
    viewHomeSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijvo, "field 'rl_home_movie' and method 'onAction'");
    target.rl_home_movie = Utils.castView(view, R.id.ijvo, "field 'rl_home_movie'", RelativeLayout.class);
    viewHomeMovie = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAction(v);
      }
    });
    target.action_home_movie = Utils.findRequiredViewAsType(source, R.id.iecy, "field 'action_home_movie'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ijrf, "field 'iv_movie_screen' and method 'onClickListener'");
    target.iv_movie_screen = Utils.castView(view, R.id.ijrf, "field 'iv_movie_screen'", LinearLayout.class);
    viewMovieScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    target.tv_home_movie = Utils.findRequiredViewAsType(source, R.id.ibyu, "field 'tv_home_movie'", TextView.class);
    target.tv_filter = Utils.findRequiredViewAsType(source, R.id.iooa, "field 'tv_filter'", TextView.class);
    // goSearchMovie() takes no view, unlike the onAction or onClickListener routes, and is reached
    // only from this id.
    view = Utils.findRequiredView(source, R.id.iequ, "field 'tv_movie_gosearch' and method 'goSearchMovie'");
    target.tv_movie_gosearch = Utils.castView(view, R.id.iequ, "field 'tv_movie_gosearch'", LinearLayout.class);
    viewMovieGoSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goSearchMovie();
      }
    });
    // The retry button shares onClickListener with several image and layout views instead of
    // having a dedicated handler.
    view = Utils.findRequiredView(source, R.id.igke, "field 'btn_retry' and method 'onClickListener'");
    target.btn_retry = Utils.castView(view, R.id.igke, "field 'btn_retry'", Button.class);
    viewRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    target.ll_normal = Utils.findRequiredViewAsType(source, R.id.iblv, "field 'll_normal'", LinearLayout.class);
    target.ll_examine = Utils.findRequiredViewAsType(source, R.id.ikso, "field 'll_examine'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ihzb, "field 'll_home_examine1' and method 'onAction'");
    target.ll_home_examine1 = Utils.castView(view, R.id.ihzb, "field 'll_home_examine1'", LinearLayout.class);
    viewHomeExamine1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAction(v);
      }
    });
    target.action_home_examine1 = Utils.findRequiredViewAsType(source, R.id.ienu, "field 'action_home_examine1'", ImageView.class);
    target.tv_home_examine1 = Utils.findRequiredViewAsType(source, R.id.icff, "field 'tv_home_examine1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ihyr, "field 'll_home_examine2' and method 'onAction'");
    target.ll_home_examine2 = Utils.castView(view, R.id.ihyr, "field 'll_home_examine2'", LinearLayout.class);
    viewHomeExamine2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAction(v);
      }
    });
    target.action_home_examine2 = Utils.findRequiredViewAsType(source, R.id.ienw, "field 'action_home_examine2'", ImageView.class);
    target.tv_home_examine2 = Utils.findRequiredViewAsType(source, R.id.icfl, "field 'tv_home_examine2'", TextView.class);
    target.tvMeDownedNew = Utils.findRequiredViewAsType(source, R.id.ibke, "field 'tvMeDownedNew'", TextView.class);
    // Method-only bindings skip castView and assign no activity field. The view is still kept here
    // because unbind() must detach its listener.
    view = Utils.findRequiredView(source, R.id.ikil, "method 'onClickListener'");
    viewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    // onViewTask() is reached only through this id, even though the task icon field is bound to a
    // different one.
    view = Utils.findRequiredView(source, R.id.ijhc, "method 'onViewTask'");
    viewTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewTask();
      }
    });
    view = Utils.findRequiredView(source, R.id.iehe, "method 'onViewSearch'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewSearch();
      }
    });
    // This is the last lookup; reaching the end of the constructor means every required id was
    // present with the expected type.
    view = Utils.findRequiredView(source, R.id.iroh, "method 'onMainClick'");
    viewMainClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMainClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the nulling below can still
    // reach the activity.
    MainActivity target = this.target;
    // A second call finds target already null and throws. This keeps the listener fields from
    // being dereferenced after they were cleared to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means any call made while the rest of this method runs also fails
    // with the same exception.
    this.target = null;

    // Each activity field set in the constructor is nulled here, so views used after unbind() show
    // up as null references instead of stale views.
    target.title = null;
    target.toolbar_title2 = null;
    target.ly_toolbar_title2 = null;
    target.mTvGoSearch = null;
    target.mLlSetting = null;
    target.mRlTv = null;
    target.fl_record = null;
    target.tv_record_txt = null;
    target.tv_record_go = null;
    target.mViewPager = null;
    target.home = null;
    target.fl_notice = null;
    target.homeNew = null;
    target.action_home_search = null;
    target.me = null;
    target.action_setting = null;
    target.action_tv = null;
    target.mIvIconPlay = null;
    target.mIvIconTask = null;
    target.iv_icon_adtime = null;
    target.mTvMsgBox = null;
    target.tv_message_size = null;
    target.tv_home_search = null;
    target.tv_search_hint = null;
    target.mLlSearch = null;
    target.mLlHome = null;
    target.mLlHomeNew = null;
    target.mRlRight = null;
    target.ivFeedback = null;
    target.tv_home = null;
    target.tv_home_new = null;
    target.tv_mine = null;
    target.tv_tv = null;
    target.tv_setting = null;
    target.tv_main_search = null;
    target.view_down_dot = null;
    target.view_line = null;
    target.mEtSearch = null;
    target.ivMine = null;
    target.iv_icon_setting = null;
    target.rl_no_ads = null;
    target.ll_me = null;
    target.rl_radio_screen = null;
    target.sc_scrolltextview = null;
    target.rl_home_search = null;
    target.rl_home_movie = null;
    target.action_home_movie = null;
    target.iv_movie_screen = null;
    target.tv_home_movie = null;
    target.tv_filter = null;
    target.tv_movie_gosearch = null;
    target.btn_retry = null;
    target.ll_normal = null;
    target.ll_examine = null;
    target.ll_home_examine1 = null;
    target.action_home_examine1 = null;
    target.tv_home_examine1 = null;
    target.ll_home_examine2 = null;
    target.action_home_examine2 = null;
    target.tv_home_examine2 = null;
    target.tvMeDownedNew = null;

    // Passing null to setOnClickListener removes the debouncing listener, which drops that
    // listener's captured reference to the activity.
    viewGoSearch.setOnClickListener(null);
    // The private reference is cleared after its listener, so this binding no longer holds the
    // view either.
    viewGoSearch = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewTv.setOnClickListener(null);
    viewTv = null;
    viewIconPlay.setOnClickListener(null);
    viewIconPlay = null;
    viewIconAdtime.setOnClickListener(null);
    viewIconAdtime = null;
    viewHome.setOnClickListener(null);
    viewHome = null;
    viewHomeNew.setOnClickListener(null);
    viewHomeNew = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewMine.setOnClickListener(null);
    viewMine = null;
    viewIconSetting.setOnClickListener(null);
    viewIconSetting = null;
    viewNoAds.setOnClickListener(null);
    viewNoAds = null;
    viewMe.setOnClickListener(null);
    viewMe = null;
    viewHomeSearch.setOnClickListener(null);
    viewHomeSearch = null;
    viewHomeMovie.setOnClickListener(null);
    viewHomeMovie = null;
    viewMovieScreen.setOnClickListener(null);
    viewMovieScreen = null;
    viewMovieGoSearch.setOnClickListener(null);
    viewMovieGoSearch = null;
    viewRetry.setOnClickListener(null);
    viewRetry = null;
    viewHomeExamine1.setOnClickListener(null);
    viewHomeExamine1 = null;
    viewHomeExamine2.setOnClickListener(null);
    viewHomeExamine2 = null;
    // The four method-only views are cleared the same way as the others, though the activity never
    // held a field for them.
    viewClick.setOnClickListener(null);
    viewClick = null;
    viewTask.setOnClickListener(null);
    viewTask = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    // This is the last listener removed. Afterward the instance holds no views and no target, and
    // any later unbind() call throws.
    viewMainClick.setOnClickListener(null);
    viewMainClick = null;
  }
}
