/*
 * Looks up the views of SongListActivity's layout, stores them in the activity's fields, and
 * attaches click listeners that forward to the activity's handlers. The constructor does all of
 * the binding in one pass. unbind reverses it by first clearing every activity field and then
 * detaching the listeners through view references that this class keeps for itself. The target
 * reference doubles as the bound flag, so an instance can be unbound only once and a second call
 * throws. The annotations mark every call as belonging on the UI thread.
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

/**
 * Implements Unbinder, so callers can release these bindings through that interface alone.
 */
public class SongListActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null in unbind, and that null is how a repeated unbind
   * is detected.
   */
  private SongListActivity target;

  /**
   * Each of these private View fields keeps a view that received a click listener. They are needed
   * because unbind nulls the activity's fields first, so these copies are the only way left to
   * reach the listeners and remove them. backView has no activity field at all.
   */
  private View playAllView;

  private View rightIconView;

  private View editViewContainer;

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

  private View backView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * window hierarchy rather than just the content view. The window must already hold the inflated
   * layout, or the required lookups fail.
   */
  @UiThread
  public SongListActivity_ViewBinding(SongListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SongListActivity_ViewBinding(final SongListActivity target, View source) {
    this.target = target;

    // Scratch variable, reused for every view that needs both a field and a click listener.
    View view;
    target.rootAnimation = Utils.findRequiredViewAsType(source, R.id.inqe, "field 'rootAnimation'", CoordinatorLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.ifia, "field 'mToolbar'", Toolbar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.ihzp, "field 'mListView'", RecyclerView.class);
    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.ipsy, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.mIvDrop = Utils.findRequiredViewAsType(source, R.id.ibaa, "field 'mIvDrop'", ImageView.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iajo, "field 'mIvCover'", ImageView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.ichg, "field 'mTvDesc'", TextView.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.iinx, "field 'mAppbarLayout'", AppBarLayout.class);
    // For a clickable typed view, the view is found once with findRequiredView. It is then passed
    // to Utils.c together with the field's type to set the activity field. The same untyped
    // reference is kept here and is the one that gets the listener.
    view = Utils.findRequiredView(source, R.id.ijul, "field 'mPlayAll' and method 'OnClickListener'");
    target.mPlayAll = Utils.castView(view, R.id.ijul, "field 'mPlayAll'", LinearLayout.class);
    playAllView = view;
    // Clicks go through ButterKnife's DebouncingOnClickListener, which ignores clicks arriving
    // before it re-enables itself on a later main-thread pass. The clicked view is forwarded, so
    // OnClickListener can tell the controls apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    // Plain views like mRlCtn are stored straight from findRequiredView with no type conversion.
    // The assignment compiles only because these fields are typed View.
    target.mRlCtn = Utils.findRequiredView(source, R.id.ijzp, "field 'mRlCtn'");
    target.mCbExit = Utils.findRequiredViewAsType(source, R.id.inaz, "field 'mCbExit'", CheckBox.class);
    target.tv_select = Utils.findRequiredViewAsType(source, R.id.igip, "field 'tv_select'", TextView.class);
    // mIvRight is the one control whose listener calls onViewClicked with no argument. That
    // handler therefore cannot see which view was clicked, and it is wired to this icon alone.
    view = Utils.findRequiredView(source, R.id.iixp, "field 'mIvRight' and method 'onViewClicked'");
    target.mIvRight = Utils.castView(view, R.id.iixp, "field 'mIvRight'", ImageView.class);
    rightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.igzh, "field 'mTvTitle'", TextView.class);
    // mVEdit, and the edit_search and ly_ views that follow, receive the raw View directly. Each
    // also gets the shared OnClickListener handler.
    view = Utils.findRequiredView(source, R.id.inob, "field 'mVEdit' and method 'OnClickListener'");
    target.mVEdit = view;
    editViewContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.igcz, "field 'edit_search' and method 'OnClickListener'");
    target.edit_search = view;
    editSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    // Views bound without a listener, such as this one, loading and error, get no click handling
    // from this class.
    target.mVAddToplaylist = Utils.findRequiredView(source, R.id.iloz, "field 'mVAddToplaylist'");
    target.mIvSave = Utils.findRequiredViewAsType(source, R.id.iohc, "field 'mIvSave'", ImageView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.ieva, "field 'mTvSave'", TextView.class);
    view = Utils.findRequiredView(source, R.id.icgf, "field 'favParent' and method 'OnClickListener'");
    target.favParent = view;
    favParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iflw, "field 'ly_download_all' and method 'OnClickListener'");
    target.ly_download_all = view;
    downloadAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.igox, "field 'ly_share' and method 'OnClickListener'");
    target.ly_share = view;
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    target.loading = Utils.findRequiredView(source, R.id.ieoz, "field 'loading'");
    target.error = Utils.findRequiredView(source, R.id.inzx, "field 'error'");
    target.mTvSongs = Utils.findRequiredViewAsType(source, R.id.iouz, "field 'mTvSongs'", TextView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ifgn, "field 'adContainer'", LinearLayout.class);
    target.search_right_download = Utils.findRequiredViewAsType(source, R.id.icqx, "field 'search_right_download'", RelativeLayout.class);
    target.tv_search_num = Utils.findRequiredViewAsType(source, R.id.ireb, "field 'tv_search_num'", TextView.class);
    target.ly_all_edit_view = Utils.findRequiredView(source, R.id.iazq, "field 'ly_all_edit_view'");
    target.ly_all_search_view = Utils.findRequiredView(source, R.id.ikar, "field 'ly_all_search_view'");
    // tv_cancel, tv_edit_cancel and tv_gosearch follow the typed pattern. Each is found once,
    // converted for its field, and the raw view is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.iqhq, "field 'tv_cancel' and method 'OnClickListener'");
    target.tv_cancel = Utils.castView(view, R.id.iqhq, "field 'tv_cancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ifar, "field 'ly_go_link' and method 'OnClickListener'");
    target.ly_go_link = view;
    goLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    target.ly_all_edit_child_view = Utils.findRequiredView(source, R.id.iigl, "field 'ly_all_edit_child_view'");
    target.tv_search_context = Utils.findRequiredViewAsType(source, R.id.injl, "field 'tv_search_context'", TextView.class);
    view = Utils.findRequiredView(source, R.id.igon, "field 'tv_edit_cancel' and method 'OnClickListener'");
    target.tv_edit_cancel = Utils.castView(view, R.id.igon, "field 'tv_edit_cancel'", TextView.class);
    editCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijlo, "field 'tv_gosearch' and method 'OnClickListener'");
    target.tv_gosearch = Utils.castView(view, R.id.ijlo, "field 'tv_gosearch'", TextView.class);
    goSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    target.tv_select_num = Utils.findRequiredViewAsType(source, R.id.ilhp, "field 'tv_select_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.icos, "field 'ly_add_save_list' and method 'OnClickListener'");
    target.ly_add_save_list = view;
    addSaveListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ioil, "field 'ly_add_to_download' and method 'OnClickListener'");
    target.ly_add_to_download = view;
    addToDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    target.iv_save_list = Utils.findRequiredViewAsType(source, R.id.iiyq, "field 'iv_save_list'", AppCompatImageView.class);
    target.iv_add_to_download = Utils.findRequiredViewAsType(source, R.id.iiwe, "field 'iv_add_to_download'", AppCompatImageView.class);
    target.tv_save_list = Utils.findRequiredViewAsType(source, R.id.iflo, "field 'tv_save_list'", TextView.class);
    target.tv_add_to_download = Utils.findRequiredViewAsType(source, R.id.ikeb, "field 'tv_add_to_download'", TextView.class);
    target.ly_botton_download_view = Utils.findRequiredView(source, R.id.ijav, "field 'ly_botton_download_view'");
    target.tv_download = Utils.findRequiredViewAsType(source, R.id.ikpa, "field 'tv_download'", TextView.class);
    target.tv_shuffle = Utils.findRequiredViewAsType(source, R.id.irlw, "field 'tv_shuffle'", TextView.class);
    target.tv_select_title = Utils.findRequiredViewAsType(source, R.id.iczx, "field 'tv_select_title'", TextView.class);
    target.tv_share_title = Utils.findRequiredViewAsType(source, R.id.inin, "field 'tv_share_title'", TextView.class);
    // R.id.ifsg binds only a method and no activity field, so this view is held solely in
    // backView. OnClickListener receives it like the other views and must recognise its id.
    view = Utils.findRequiredView(source, R.id.ifsg, "method 'OnClickListener'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
  }

  /**
   * Releases everything the constructor set, in two phases: activity fields first, then listeners.
   * It must be called at most once per instance, and afterwards this object holds no views.
   */
  @Override
  @CallSuper
  public void unbind() {
    SongListActivity target = this.target;
    // A null target means unbind already ran. A second call therefore fails at once instead of
    // working on views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the steps below, so even if a later step throws, another unbind call still
    // reports the bindings as cleared.
    this.target = null;

    // Nulling every bound field lets the view hierarchy be collected even while the activity
    // object lives on. Any activity code that reads these fields after unbind gets null.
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
    target.tv_shuffle = null;
    target.tv_select_title = null;
    target.tv_share_title = null;

    // Each anonymous listener captures the activity. A view that outlives the binding would
    // otherwise keep the activity reachable and still forward clicks to it.
    playAllView.setOnClickListener(null);
    playAllView = null;
    rightIconView.setOnClickListener(null);
    rightIconView = null;
    editViewContainer.setOnClickListener(null);
    editViewContainer = null;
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
    // This is the last of the fourteen listeners set in the constructor. Every view kept in the
    // private fields must be released here, or its listener stays attached.
    backView.setOnClickListener(null);
    backView = null;
  }
}
