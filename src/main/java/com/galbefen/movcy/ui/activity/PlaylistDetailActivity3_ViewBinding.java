/*
 * Binds PlaylistDetailActivity3 to its layout by finding each view by id under a root view and
 * storing it in the matching activity field. Thirteen clickable views forward to the activity's
 * OnClickListener(View), which receives the clicked view. The mIvRight image instead calls
 * onViewClicked() with no argument. One view, ifsg, is bound only for its click and has no field
 * in the activity. Each clickable view is also held in a field here so unbind can remove its
 * listener after the activity's references are cleared; unbind succeeds once and then throws.
 */
package com.galbefen.movcy.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.galbefen.movcy.R;

public class PlaylistDetailActivity3_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; unbind uses null here to detect a repeated call.
   */
  private PlaylistDetailActivity3 target;

  private View mPlayAllView;

  private View mIvRightView;

  private View mVEditView;

  private View editSearchView;

  private View favParentView;

  private View lyDownloadAllView;

  private View lyShareView;

  private View tvCancelView;

  private View lyGoLinkView;

  private View tvEditCancelView;

  private View tvGosearchView;

  private View lyAddSaveListView;

  private View lyAddToDownloadView;

  /**
   * The only reference to the ifsg view, since the activity keeps no field for it; without it
   * unbind could not detach that listener.
   */
  private View clickOnlyView;

  @UiThread
  public PlaylistDetailActivity3_ViewBinding(PlaylistDetailActivity3 target) {
    // Passing the decor view makes every lookup search the full window hierarchy, including the
    // toolbar and app bar.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaylistDetailActivity3_ViewBinding(final PlaylistDetailActivity3 target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is absent from source, and the typed form also throws if the
    // view is of another class. Lookups run in sequence, so a throw leaves the earlier fields
    // bound and the later ones null.
    target.rootAnimation = Utils.findRequiredViewAsType(source, R.id.inqe, "field 'rootAnimation'", CoordinatorLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.ifia, "field 'mToolbar'", Toolbar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.ihzp, "field 'mListView'", RecyclerView.class);
    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.ipsy, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.mIvDrop = Utils.findRequiredViewAsType(source, R.id.ibaa, "field 'mIvDrop'", ImageView.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iajo, "field 'mIvCover'", ImageView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.ichg, "field 'mTvDesc'", TextView.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.iinx, "field 'mAppbarLayout'", AppBarLayout.class);
    // The view is fetched once as a plain View and then checked as a LinearLayout, so the field,
    // the listener and mPlayAllView all hold the same object.
    view = Utils.findRequiredView(source, R.id.ijul, "field 'mPlayAll' and method 'OnClickListener'");
    target.mPlayAll = Utils.castView(view, R.id.ijul, "field 'mPlayAll'", LinearLayout.class);
    mPlayAllView = view;
    // The debouncing listener drops further clicks on any debounced view until a runnable posted
    // after the first click has run, so a fast double tap calls OnClickListener once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickListener(v);
      }
    });
    // mRlCtn is typed as plain View, so it is stored without a class check.
    target.mRlCtn = Utils.findRequiredView(source, R.id.ijzp, "field 'mRlCtn'");
    target.mCbExit = Utils.findRequiredViewAsType(source, R.id.inaz, "field 'mCbExit'", CheckBox.class);
    target.tv_select = Utils.findRequiredViewAsType(source, R.id.igip, "field 'tv_select'", TextView.class);
    // This is the one click binding that calls onViewClicked instead of OnClickListener, and the
    // clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.iixp, "field 'mIvRight' and method 'onViewClicked'");
    target.mIvRight = Utils.castView(view, R.id.iixp, "field 'mIvRight'", ImageView.class);
    mIvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.igzh, "field 'mTvTitle'", TextView.class);
    // mVEdit and several later click targets are stored as plain View, while tv_cancel,
    // tv_edit_cancel and tv_gosearch are cast to TextView; either way the same view reaches the
    // listener.
    view = Utils.findRequiredView(source, R.id.inob, "field 'mVEdit' and method 'OnClickListener'");
    target.mVEdit = view;
    mVEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Thirteen views share this entry point, so OnClickListener has to branch on the id of v
        // to know which was tapped.
        target.OnClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.igcz, "field 'edit_search' and method 'OnClickListener'");
    target.edit_search = view;
    editSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickListener(v);
      }
    });
    target.mVAddToplaylist = Utils.findRequiredView(source, R.id.iloz, "field 'mVAddToplaylist'");
    target.mIvSave = Utils.findRequiredViewAsType(source, R.id.iohc, "field 'mIvSave'", ImageView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.ieva, "field 'mTvSave'", TextView.class);
    view = Utils.findRequiredView(source, R.id.icgf, "field 'favParent' and method 'OnClickListener'");
    target.favParent = view;
    favParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iflw, "field 'ly_download_all' and method 'OnClickListener'");
    target.ly_download_all = view;
    lyDownloadAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.igox, "field 'ly_share' and method 'OnClickListener'");
    target.ly_share = view;
    lyShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickListener(v);
      }
    });
    // loading and error are bound as plain View fields, and neither gets a listener here.
    target.loading = Utils.findRequiredView(source, R.id.ieoz, "field 'loading'");
    target.error = Utils.findRequiredView(source, R.id.inzx, "field 'error'");
    target.mTvSongs = Utils.findRequiredViewAsType(source, R.id.iouz, "field 'mTvSongs'", TextView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ifgn, "field 'adContainer'", LinearLayout.class);
    target.search_right_download = Utils.findRequiredViewAsType(source, R.id.icqx, "field 'search_right_download'", RelativeLayout.class);
    target.tv_search_num = Utils.findRequiredViewAsType(source, R.id.ireb, "field 'tv_search_num'", TextView.class);
    target.ly_all_edit_view = Utils.findRequiredView(source, R.id.iazq, "field 'ly_all_edit_view'");
    target.ly_all_search_view = Utils.findRequiredView(source, R.id.ikar, "field 'ly_all_search_view'");
    view = Utils.findRequiredView(source, R.id.iqhq, "field 'tv_cancel' and method 'OnClickListener'");
    target.tv_cancel = Utils.castView(view, R.id.iqhq, "field 'tv_cancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ifar, "field 'ly_go_link' and method 'OnClickListener'");
    target.ly_go_link = view;
    lyGoLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickListener(v);
      }
    });
    target.ly_all_edit_child_view = Utils.findRequiredView(source, R.id.iigl, "field 'ly_all_edit_child_view'");
    target.tv_search_context = Utils.findRequiredViewAsType(source, R.id.injl, "field 'tv_search_context'", TextView.class);
    view = Utils.findRequiredView(source, R.id.igon, "field 'tv_edit_cancel' and method 'OnClickListener'");
    target.tv_edit_cancel = Utils.castView(view, R.id.igon, "field 'tv_edit_cancel'", TextView.class);
    tvEditCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickListener(v);
      }
    });
    target.tv_download = Utils.findRequiredViewAsType(source, R.id.ikpa, "field 'tv_download'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ijlo, "field 'tv_gosearch' and method 'OnClickListener'");
    target.tv_gosearch = Utils.castView(view, R.id.ijlo, "field 'tv_gosearch'", TextView.class);
    tvGosearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickListener(v);
      }
    });
    target.tv_select_num = Utils.findRequiredViewAsType(source, R.id.ilhp, "field 'tv_select_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.icos, "field 'ly_add_save_list' and method 'OnClickListener'");
    target.ly_add_save_list = view;
    lyAddSaveListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ioil, "field 'ly_add_to_download' and method 'OnClickListener'");
    target.ly_add_to_download = view;
    lyAddToDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickListener(v);
      }
    });
    // The save and download icons are typed as AppCompatImageView, so the layout must hold that
    // class or a subclass at these ids or the type check throws.
    target.iv_save_list = Utils.findRequiredViewAsType(source, R.id.iiyq, "field 'iv_save_list'", AppCompatImageView.class);
    target.iv_add_to_download = Utils.findRequiredViewAsType(source, R.id.iiwe, "field 'iv_add_to_download'", AppCompatImageView.class);
    target.tv_save_list = Utils.findRequiredViewAsType(source, R.id.iflo, "field 'tv_save_list'", TextView.class);
    target.tv_add_to_download = Utils.findRequiredViewAsType(source, R.id.ikeb, "field 'tv_add_to_download'", TextView.class);
    target.tv_play_all = Utils.findRequiredViewAsType(source, R.id.icrf, "field 'tv_play_all'", TextView.class);
    target.tv_select_title = Utils.findRequiredViewAsType(source, R.id.iczx, "field 'tv_select_title'", TextView.class);
    target.tv_share_title = Utils.findRequiredViewAsType(source, R.id.inin, "field 'tv_share_title'", TextView.class);
    target.ly_botton_download_view = Utils.findRequiredView(source, R.id.ijav, "field 'ly_botton_download_view'");
    // btn_retry is stored as a plain View and gets no listener in this binding.
    target.btn_retry = Utils.findRequiredView(source, R.id.igke, "field 'btn_retry'");
    // This lookup's description names only the method, because the view has no activity field and
    // is kept only in clickOnlyView.
    view = Utils.findRequiredView(source, R.id.ifsg, "method 'OnClickListener'");
    clickOnlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickListener(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target first makes a second unbind throw the IllegalStateException instead of
    // repeating the work.
    PlaylistDetailActivity3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All forty-nine activity fields bound above are set back to null, so the activity no longer
    // refers to the layout through them.
    target.rootAnimation = null;
    target.mToolbar = null;
    target.mListView = null;
    target.mCollapsingToolbar = null;
    target.mIvDrop = null;
    target.mIvCover = null;
    target.mTvDesc = null;
    target.mAppbarLayout = null;
    target.mPlayAll = null;
    target.mRlCtn = null;
    target.mCbExit = null;
    target.tv_select = null;
    target.mIvRight = null;
    target.mTvTitle = null;
    target.mVEdit = null;
    target.edit_search = null;
    target.mVAddToplaylist = null;
    target.mIvSave = null;
    target.mTvSave = null;
    target.favParent = null;
    target.ly_download_all = null;
    target.ly_share = null;
    target.loading = null;
    target.error = null;
    target.mTvSongs = null;
    target.adContainer = null;
    target.search_right_download = null;
    target.tv_search_num = null;
    target.ly_all_edit_view = null;
    target.ly_all_search_view = null;
    target.tv_cancel = null;
    target.ly_go_link = null;
    target.ly_all_edit_child_view = null;
    target.tv_search_context = null;
    target.tv_edit_cancel = null;
    target.tv_download = null;
    target.tv_gosearch = null;
    target.tv_select_num = null;
    target.ly_add_save_list = null;
    target.ly_add_to_download = null;
    target.iv_save_list = null;
    target.iv_add_to_download = null;
    target.tv_save_list = null;
    target.tv_add_to_download = null;
    target.tv_play_all = null;
    target.tv_select_title = null;
    target.tv_share_title = null;
    target.ly_botton_download_view = null;
    target.btn_retry = null;

    // Listeners are removed through this object's own fields because the activity's references
    // were nulled just above, and the ifsg view never had an activity field.
    mPlayAllView.setOnClickListener(null);
    mPlayAllView = null;
    mIvRightView.setOnClickListener(null);
    mIvRightView = null;
    mVEditView.setOnClickListener(null);
    mVEditView = null;
    editSearchView.setOnClickListener(null);
    editSearchView = null;
    favParentView.setOnClickListener(null);
    favParentView = null;
    lyDownloadAllView.setOnClickListener(null);
    lyDownloadAllView = null;
    lyShareView.setOnClickListener(null);
    lyShareView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    lyGoLinkView.setOnClickListener(null);
    lyGoLinkView = null;
    tvEditCancelView.setOnClickListener(null);
    tvEditCancelView = null;
    tvGosearchView.setOnClickListener(null);
    tvGosearchView = null;
    lyAddSaveListView.setOnClickListener(null);
    lyAddSaveListView = null;
    lyAddToDownloadView.setOnClickListener(null);
    lyAddToDownloadView = null;
    // Clearing the last kept view leaves this object with no references to the layout.
    clickOnlyView.setOnClickListener(null);
    clickOnlyView = null;
  }
}
