/*
 * Looks up the playlist detail screen's views by resource id, stores them in the fields of a
 * PlaylistDetailActivity2, and attaches click handlers to the tappable ones. The work runs once,
 * in the two-argument constructor. Tappable views are also kept in private fields of this binder
 * so that unbind() can detach their listeners later. Almost every click is sent to the activity's
 * OnClickListener(View) with the clicked view, so the activity must tell the buttons apart by
 * their view. unbind() reverses the constructor and may be called only once.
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

public class PlaylistDetailActivity2_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set in the constructor and set back to null by unbind(), which
   * uses that null to detect a second call.
   */
  private PlaylistDetailActivity2 target;

  /**
   * This field and the View fields below it hold each view that received a listener, so unbind()
   * can remove the listener even after the activity's own fields are cleared.
   */
  private View playAllView;

  private View ivRightView;

  private View vEditView;

  private View editSearchView;

  private View favParentView;

  private View downloadAllView;

  private View shareView;

  private View cancelView;

  private View goLinkView;

  private View editCancelView;

  private View goSearchView;

  private View addSaveListView;

  private View addToDownloadView;

  /**
   * Holds the back view. It has a click listener but no matching field on the activity, so this
   * binder keeps the only reference to it.
   */
  private View backView;

  /**
   * Uses the window's decor view as the root for all id lookups, so every bound id must exist
   * somewhere in the activity's view tree.
   */
  @UiThread
  public PlaylistDetailActivity2_ViewBinding(PlaylistDetailActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup below throws if its id is missing from source, so a layout change that drops one
   * of these ids makes the screen fail while it is being built, not later.
   */
  @UiThread
  public PlaylistDetailActivity2_ViewBinding(final PlaylistDetailActivity2 target, View source) {
    this.target = target;

    // Reused for each view that needs both a field assignment and a click listener before being
    // stored in its binder field.
    View view;
    // findRequiredViewAsType finds the view and casts it in one step. The quoted description names
    // the target field and appears only in the error message when the view is absent or of the
    // wrong type.
    target.rootAnimation = Utils.findRequiredViewAsType(source, R.id.inqe, "field 'rootAnimation'", CoordinatorLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.ifia, "field 'mToolbar'", Toolbar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.ihzp, "field 'mListView'", RecyclerView.class);
    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.ipsy, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.mIvDrop = Utils.findRequiredViewAsType(source, R.id.ibaa, "field 'mIvDrop'", ImageView.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iajo, "field 'mIvCover'", ImageView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.ichg, "field 'mTvDesc'", TextView.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.iinx, "field 'mAppbarLayout'", AppBarLayout.class);
    // Found as a plain View first, because the same object is cast for the activity's LinearLayout
    // field, kept in playAllView, and given a listener.
    view = Utils.findRequiredView(source, R.id.ijul, "field 'mPlayAll' and method 'OnClickListener'");
    target.mPlayAll = Utils.castView(view, R.id.ijul, "field 'mPlayAll'", LinearLayout.class);
    playAllView = view;
    // The debouncing listener drops further clicks that arrive while a click is already being
    // dispatched. It passes the clicked view on so the shared handler can tell which control
    // fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickListener(v);
      }
    });
    // Stored as a plain View without a type check, so the activity can use only View methods on it
    // unless it casts it itself.
    target.mRlCtn = Utils.findRequiredView(source, R.id.ijzp, "field 'mRlCtn'");
    target.mCbExit = Utils.findRequiredViewAsType(source, R.id.inaz, "field 'mCbExit'", CheckBox.class);
    target.tv_select = Utils.findRequiredViewAsType(source, R.id.igip, "field 'tv_select'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iixp, "field 'mIvRight' and method 'onViewClicked'");
    target.mIvRight = Utils.castView(view, R.id.iixp, "field 'mIvRight'", ImageView.class);
    ivRightView = view;
    // Unlike the other clickable views, this one calls onViewClicked() with no argument, so that
    // handler cannot learn which view was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.igzh, "field 'mTvTitle'", TextView.class);
    // The field receives the uncast View, so no type check applies here, unlike the castView calls
    // used for mPlayAll and tv_cancel.
    view = Utils.findRequiredView(source, R.id.inob, "field 'mVEdit' and method 'OnClickListener'");
    target.mVEdit = view;
    vEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
    downloadAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.igox, "field 'ly_share' and method 'OnClickListener'");
    target.ly_share = view;
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickListener(v);
      }
    });
    // The loading and error views are bound as untyped Views with no listener; the activity only
    // holds them.
    target.loading = Utils.findRequiredView(source, R.id.ieoz, "field 'loading'");
    target.error = Utils.findRequiredView(source, R.id.inzx, "field 'error'");
    target.mTvSongs = Utils.findRequiredViewAsType(source, R.id.iouz, "field 'mTvSongs'", TextView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ifgn, "field 'adContainer'", LinearLayout.class);
    target.search_right_download = Utils.findRequiredViewAsType(source, R.id.icqx, "field 'search_right_download'", RelativeLayout.class);
    target.tv_search_num = Utils.findRequiredViewAsType(source, R.id.ireb, "field 'tv_search_num'", TextView.class);
    target.ly_all_edit_view = Utils.findRequiredView(source, R.id.iazq, "field 'ly_all_edit_view'");
    target.ly_all_search_view = Utils.findRequiredView(source, R.id.ikar, "field 'ly_all_search_view'");
    // castView checks that the found view really is a TextView before it is assigned, and throws
    // with the quoted description otherwise.
    view = Utils.findRequiredView(source, R.id.iqhq, "field 'tv_cancel' and method 'OnClickListener'");
    target.tv_cancel = Utils.castView(view, R.id.iqhq, "field 'tv_cancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ifar, "field 'ly_go_link' and method 'OnClickListener'");
    target.ly_go_link = view;
    goLinkView = view;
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
    editCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijlo, "field 'tv_gosearch' and method 'OnClickListener'");
    target.tv_gosearch = Utils.castView(view, R.id.ijlo, "field 'tv_gosearch'", TextView.class);
    goSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickListener(v);
      }
    });
    target.tv_select_num = Utils.findRequiredViewAsType(source, R.id.ilhp, "field 'tv_select_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.icos, "field 'ly_add_save_list' and method 'OnClickListener'");
    target.ly_add_save_list = view;
    addSaveListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ioil, "field 'ly_add_to_download' and method 'OnClickListener'");
    target.ly_add_to_download = view;
    addToDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickListener(v);
      }
    });
    target.iv_save_list = Utils.findRequiredViewAsType(source, R.id.iiyq, "field 'iv_save_list'", AppCompatImageView.class);
    target.iv_add_to_download = Utils.findRequiredViewAsType(source, R.id.iiwe, "field 'iv_add_to_download'", AppCompatImageView.class);
    target.tv_save_list = Utils.findRequiredViewAsType(source, R.id.iflo, "field 'tv_save_list'", TextView.class);
    target.tv_add_to_download = Utils.findRequiredViewAsType(source, R.id.ikeb, "field 'tv_add_to_download'", TextView.class);
    target.ly_botton_download_view = Utils.findRequiredView(source, R.id.ijav, "field 'ly_botton_download_view'");
    target.tv_download = Utils.findRequiredViewAsType(source, R.id.ikpa, "field 'tv_download'", TextView.class);
    target.tv_play_all = Utils.findRequiredViewAsType(source, R.id.icrf, "field 'tv_play_all'", TextView.class);
    target.tv_select_title = Utils.findRequiredViewAsType(source, R.id.iczx, "field 'tv_select_title'", TextView.class);
    target.tv_share_title = Utils.findRequiredViewAsType(source, R.id.inin, "field 'tv_share_title'", TextView.class);
    // The description names only a method and no field, because the activity has no field for this
    // view; it is reachable only through backView.
    view = Utils.findRequiredView(source, R.id.ifsg, "method 'OnClickListener'");
    backView = view;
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
    PlaylistDetailActivity2 target = this.target;
    // A second call finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a call that fails partway still counts as unbound.
    this.target = null;

    // Nulling every view field lets the activity drop its references to the old view hierarchy.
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
    target.tv_gosearch = null;
    target.tv_select_num = null;
    target.ly_add_save_list = null;
    target.ly_add_to_download = null;
    target.iv_save_list = null;
    target.iv_add_to_download = null;
    target.tv_save_list = null;
    target.tv_add_to_download = null;
    target.ly_botton_download_view = null;
    target.tv_download = null;
    target.tv_play_all = null;
    target.tv_select_title = null;
    target.tv_share_title = null;

    // The anonymous listeners capture the final target parameter, so removing them also drops the
    // views' references to the activity. The binder fields are then nulled for the same reason.
    playAllView.setOnClickListener(null);
    playAllView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    vEditView.setOnClickListener(null);
    vEditView = null;
    editSearchView.setOnClickListener(null);
    editSearchView = null;
    favParentView.setOnClickListener(null);
    favParentView = null;
    downloadAllView.setOnClickListener(null);
    downloadAllView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    goLinkView.setOnClickListener(null);
    goLinkView = null;
    editCancelView.setOnClickListener(null);
    editCancelView = null;
    goSearchView.setOnClickListener(null);
    goSearchView = null;
    addSaveListView.setOnClickListener(null);
    addSaveListView = null;
    addToDownloadView.setOnClickListener(null);
    addToDownloadView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
