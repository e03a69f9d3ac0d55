/*
 * Binds the views of the PlaylistDetailActivity layout to the activity's fields and routes their
 * clicks to the activity. It also undoes both when the screen goes away. The constructor looks up
 * each id under one root view and fails at once if an id is missing or has the wrong widget type.
 * Clickable views get a shared debouncing listener that calls back into the activity. Each
 * clickable view is also kept in a private field so unbind() can detach its listener later. The
 * activity reference lives in this object from construction until unbind(), which may run only
 * once.
 */
package com.galbefen.movcy.ui.activity;

import android.view.View;
import android.widget.Button;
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

public class PlaylistDetailActivity_ViewBinding implements Unbinder {
    private PlaylistDetailActivity target;

    /**
     * Private copies of every view that receives a click listener, one per clickable view.
     * unbind() uses them to remove the listeners without depending on the activity's fields. The
     * back view has no activity field at all, so backView is the only handle to it.
     */
    private View playAllView;
    private View rightView;
    private View editView;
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
     * Uses the window's decor view as the search root, so ids are looked up across the whole
     * activity window. The activity's content view must therefore already be set when this is
     * called.
     */
    @UiThread
    public PlaylistDetailActivity_ViewBinding(PlaylistDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup passes a description that ends up in the exception message, so a layout that
     * lacks an id fails here with the field name rather than later with a null pointer. The order
     * of lookups has no effect on the result, because each one reads the same source tree
     * independently.
     */
    @UiThread
    public PlaylistDetailActivity_ViewBinding(final PlaylistDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType both finds and casts the view. It throws if the view is absent or
        // is not the named class, so a layout change that swaps a widget type fails here.
        target.rootAnimation = Utils.findRequiredViewAsType(source, R.id.inqe, "field 'rootAnimation'", CoordinatorLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.ifia, "field 'mToolbar'", Toolbar.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.ihzp, "field 'mListView'", RecyclerView.class);
        target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.ipsy, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
        target.mIvDrop = Utils.findRequiredViewAsType(source, R.id.ibaa, "field 'mIvDrop'", ImageView.class);
        target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iajo, "field 'mIvCover'", ImageView.class);
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.ichg, "field 'mTvDesc'", TextView.class);
        target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.iinx, "field 'mAppbarLayout'", AppBarLayout.class);
        
        // Clickable views are found once as a plain View. castView then checks the type only for
        // the activity field, and the same uncast reference gets the listener and is kept for
        // unbind. The description names both the field and the handler, so a missing id reports
        // both uses.
        View temp = Utils.findRequiredView(source, R.id.ijul, "field 'mPlayAll' and method 'OnClickListener'");
        target.mPlayAll = Utils.castView(temp, R.id.ijul, "field 'mPlayAll'", LinearLayout.class);
        playAllView = temp;
        // DebouncingOnClickListener lets only one click through until the main thread has
        // processed its re-enable step. A quick double tap therefore calls the activity once. The
        // anonymous class captures the final target parameter and so holds the activity until the
        // listener is removed.
        temp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // All these views share one activity handler that receives the clicked view, so
                // the handler has to tell its sources apart by that view.
                target.OnClickListener(view);
            }
        });

        // Fields declared as plain View need no cast, so findRequiredView alone is enough.
        target.mRlCtn = Utils.findRequiredView(source, R.id.ijzp, "field 'mRlCtn'");
        target.mCbExit = Utils.findRequiredViewAsType(source, R.id.inaz, "field 'mCbExit'", CheckBox.class);
        target.tv_select = Utils.findRequiredViewAsType(source, R.id.igip, "field 'tv_select'", TextView.class);
        
        // This view is the one clickable view wired to a different handler.
        temp = Utils.findRequiredView(source, R.id.iixp, "field 'mIvRight' and method 'onViewClicked'");
        target.mIvRight = Utils.castView(temp, R.id.iixp, "field 'mIvRight'", ImageView.class);
        rightView = temp;
        temp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // onViewClicked takes no argument, so unlike the shared handler it gets no
                // information about which view was tapped.
                target.onViewClicked();
            }
        });

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.igzh, "field 'mTvTitle'", TextView.class);
        
        // mVEdit is a plain View field, so the found view is stored directly with no castView
        // check.
        temp = Utils.findRequiredView(source, R.id.inob, "field 'mVEdit' and method 'OnClickListener'");
        target.mVEdit = temp;
        editView = temp;
        temp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClickListener(view);
            }
        });

        temp = Utils.findRequiredView(source, R.id.igcz, "field 'edit_search' and method 'OnClickListener'");
        target.edit_search = temp;
        editSearchView = temp;
        temp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClickListener(view);
            }
        });

        target.mVAddToplaylist = Utils.findRequiredView(source, R.id.iloz, "field 'mVAddToplaylist'");
        target.mIvSave = Utils.findRequiredViewAsType(source, R.id.iohc, "field 'mIvSave'", ImageView.class);
        target.mTvSave = Utils.findRequiredViewAsType(source, R.id.ieva, "field 'mTvSave'", TextView.class);
        
        temp = Utils.findRequiredView(source, R.id.icgf, "field 'favParent' and method 'OnClickListener'");
        target.favParent = temp;
        favParentView = temp;
        temp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClickListener(view);
            }
        });

        temp = Utils.findRequiredView(source, R.id.iflw, "field 'ly_download_all' and method 'OnClickListener'");
        target.ly_download_all = temp;
        downloadAllView = temp;
        temp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClickListener(view);
            }
        });

        temp = Utils.findRequiredView(source, R.id.igox, "field 'ly_share' and method 'OnClickListener'");
        target.ly_share = temp;
        shareView = temp;
        temp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClickListener(view);
            }
        });

        // loading and error are bound without a type check and without click handling. The
        // activity only gets references to them.
        target.loading = Utils.findRequiredView(source, R.id.ieoz, "field 'loading'");
        target.error = Utils.findRequiredView(source, R.id.inzx, "field 'error'");
        target.mTvSongs = Utils.findRequiredViewAsType(source, R.id.iouz, "field 'mTvSongs'", TextView.class);
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.ifgn, "field 'adContainer'", LinearLayout.class);
        target.search_right_download = Utils.findRequiredViewAsType(source, R.id.icqx, "field 'search_right_download'", RelativeLayout.class);
        target.tv_search_num = Utils.findRequiredViewAsType(source, R.id.ireb, "field 'tv_search_num'", TextView.class);
        target.btn_retry = Utils.findRequiredViewAsType(source, R.id.igke, "field 'btn_retry'", Button.class);
        target.ly_all_edit_view = Utils.findRequiredView(source, R.id.iazq, "field 'ly_all_edit_view'");
        target.ly_all_search_view = Utils.findRequiredView(source, R.id.ikar, "field 'ly_all_search_view'");

        // Here the field type is TextView, so castView enforces it, while the listener still goes
        // on the uncast reference kept in cancelView.
        temp = Utils.findRequiredView(source, R.id.iqhq, "field 'tv_cancel' and method 'OnClickListener'");
        target.tv_cancel = Utils.castView(temp, R.id.iqhq, "field 'tv_cancel'", TextView.class);
        cancelView = temp;
        temp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClickListener(view);
            }
        });

        temp = Utils.findRequiredView(source, R.id.ifar, "field 'ly_go_link' and method 'OnClickListener'");
        target.ly_go_link = temp;
        goLinkView = temp;
        temp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClickListener(view);
            }
        });

        target.ly_all_edit_child_view = Utils.findRequiredView(source, R.id.iigl, "field 'ly_all_edit_child_view'");
        target.tv_search_context = Utils.findRequiredViewAsType(source, R.id.injl, "field 'tv_search_context'", TextView.class);

        temp = Utils.findRequiredView(source, R.id.igon, "field 'tv_edit_cancel' and method 'OnClickListener'");
        target.tv_edit_cancel = Utils.castView(temp, R.id.igon, "field 'tv_edit_cancel'", TextView.class);
        editCancelView = temp;
        temp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClickListener(view);
            }
        });

        temp = Utils.findRequiredView(source, R.id.ijlo, "field 'tv_gosearch' and method 'OnClickListener'");
        target.tv_gosearch = Utils.castView(temp, R.id.ijlo, "field 'tv_gosearch'", TextView.class);
        goSearchView = temp;
        temp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClickListener(view);
            }
        });

        target.tv_select_num = Utils.findRequiredViewAsType(source, R.id.ilhp, "field 'tv_select_num'", TextView.class);

        temp = Utils.findRequiredView(source, R.id.icos, "field 'ly_add_save_list' and method 'OnClickListener'");
        target.ly_add_save_list = temp;
        addSaveListView = temp;
        temp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClickListener(view);
            }
        });

        temp = Utils.findRequiredView(source, R.id.ioil, "field 'ly_add_to_download' and method 'OnClickListener'");
        target.ly_add_to_download = temp;
        addToDownloadView = temp;
        temp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClickListener(view);
            }
        });

        target.iv_save_list = Utils.findRequiredViewAsType(source, R.id.iiyq, "field 'iv_save_list'", AppCompatImageView.class);
        target.iv_add_to_download = Utils.findRequiredViewAsType(source, R.id.iiwe, "field 'iv_add_to_download'", AppCompatImageView.class);
        target.tv_save_list = Utils.findRequiredViewAsType(source, R.id.iflo, "field 'tv_save_list'", TextView.class);
        target.tv_add_to_download = Utils.findRequiredViewAsType(source, R.id.ikeb, "field 'tv_add_to_download'", TextView.class);
        target.tv_download = Utils.findRequiredViewAsType(source, R.id.ikpa, "field 'tv_download'", TextView.class);
        target.tv_play_all = Utils.findRequiredViewAsType(source, R.id.icrf, "field 'tv_play_all'", TextView.class);
        target.tv_select_title = Utils.findRequiredViewAsType(source, R.id.iczx, "field 'tv_select_title'", TextView.class);
        target.tv_share_title = Utils.findRequiredViewAsType(source, R.id.inin, "field 'tv_share_title'", TextView.class);
        target.ly_botton_download_view = Utils.findRequiredView(source, R.id.ijav, "field 'ly_botton_download_view'");

        // This view is bound only for its click, with no activity field, so the description
        // mentions just the method. backView is the only reference that unbind() can use to detach
        // it.
        temp = Utils.findRequiredView(source, R.id.ifsg, "method 'OnClickListener'");
        backView = temp;
        temp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClickListener(view);
            }
        });
    }

    /**
     * Releases the activity. It clears every activity field first, then removes each click
     * listener, since those anonymous listeners hold the activity through the captured target. A
     * second call throws, because target is nulled at the start.
     */
    @CallSuper
    @Override
    public void unbind() {
        PlaylistDetailActivity target = this.target;
        // Reading this.target into a local and nulling the field before any other work is what
        // makes a repeated unbind() fail, rather than clearing the views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields stops the activity from keeping the view tree
        // reachable after this point. Code that reads these fields after unbind() will see null.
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
        target.btn_retry = null;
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
        target.tv_download = null;
        target.tv_play_all = null;
        target.tv_select_title = null;
        target.tv_share_title = null;
        target.ly_botton_download_view = null;

        // Listeners are set to null through the privately kept views rather than through the
        // activity fields, which are already cleared above. Without this step each view would keep
        // a listener that references the activity.
        playAllView.setOnClickListener(null);
        playAllView = null;
        rightView.setOnClickListener(null);
        rightView = null;
        editView.setOnClickListener(null);
        editView = null;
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
        // The back view is detached last, in the same way as the others, even though no activity
        // field ever pointed to it.
        backView.setOnClickListener(null);
        backView = null;
    }
}
