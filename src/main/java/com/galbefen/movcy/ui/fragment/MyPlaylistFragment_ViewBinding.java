/*
 * Connects the playlist fragment to its layout by finding 17 views by id and storing each in a
 * field of the fragment. The constructor fills the fields when the view is created, and unbind
 * sets every one of them back to null. The fields cover the created-list and online-favourites
 * sections: each has a header row, a title, a count label, a selection-mode icon and a MyListView,
 * plus a favourites row, a title and a SmartRefreshLayout. Each lookup is required, so a layout
 * missing any of these ids fails as soon as binding runs, not later when the field is used. The
 * binding object keeps the fragment only until unbind, and a second unbind throws.
 */
package com.galbefen.movcy.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;
import com.galbefen.movcy.ui.widget.MyListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyPlaylistFragment_ViewBinding implements Unbinder {
    private MyPlaylistFragment target;

    @UiThread
    public MyPlaylistFragment_ViewBinding(MyPlaylistFragment target, View source) {
        this.target = target;

        // Each lookup checks both that the id exists in source and that the view has the given
        // class; the quoted field name appears in the exception message when either check fails.
        target.ll_my_playlist_head = Utils.findRequiredViewAsType(source, R.id.iqrf, "field 'll_my_playlist_head'", LinearLayout.class);
        target.tvCreateSong = Utils.findRequiredViewAsType(source, R.id.iloq, "field 'tvCreateSong'", TextView.class);
        target.tvCreateSongNumber = Utils.findRequiredViewAsType(source, R.id.ihny, "field 'tvCreateSongNumber'", TextView.class);
        target.iv_create_song_select_type = Utils.findRequiredViewAsType(source, R.id.iaxg, "field 'iv_create_song_select_type'", ImageView.class);
        // The created and online-favourite lists use the app's MyListView type, so the layout must
        // declare that class for these ids or the type check fails.
        target.lv_create = Utils.findRequiredViewAsType(source, R.id.ibpf, "field 'lv_create'", MyListView.class);
        target.rl_favorites = Utils.findRequiredViewAsType(source, R.id.iibs, "field 'rl_favorites'", RelativeLayout.class);
        target.rl_me_create_song = Utils.findRequiredViewAsType(source, R.id.iepj, "field 'rl_me_create_song'", RelativeLayout.class);
        target.tvFavoriteSong = Utils.findRequiredViewAsType(source, R.id.ibco, "field 'tvFavoriteSong'", TextView.class);
        target.ll_online_fav_playlist = Utils.findRequiredViewAsType(source, R.id.ielq, "field 'll_online_fav_playlist'", LinearLayout.class);
        target.tvFavoriteSongNumber = Utils.findRequiredViewAsType(source, R.id.ijzf, "field 'tvFavoriteSongNumber'", TextView.class);
        target.lv_onlineFav = Utils.findRequiredViewAsType(source, R.id.ikru, "field 'lv_onlineFav'", MyListView.class);
        target.iv_favorite_song_select_type = Utils.findRequiredViewAsType(source, R.id.ingf, "field 'iv_favorite_song_select_type'", ImageView.class);
        target.favoritesIcon = Utils.findRequiredViewAsType(source, R.id.iqns, "field 'favoritesIcon'", ImageView.class);
        target.favoritesSize = Utils.findRequiredViewAsType(source, R.id.iecj, "field 'favoritesSize'", TextView.class);
        target.title_create = Utils.findRequiredViewAsType(source, R.id.igsk, "field 'title_create'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.igzh, "field 'title'", TextView.class);
        // The refresh container is the SmartRefreshLayout library view; a plain layout under this
        // id fails the type check.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ifpe, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyPlaylistFragment target = this.target;
        // Calling unbind twice throws, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its own reference before clearing fields, so this object no longer
        // holds the fragment once unbind returns.
        this.target = null;

        // Every bound field is set to null, so code that runs in the fragment after unbind must
        // check for null before it touches these views.
        target.ll_my_playlist_head = null;
        target.tvCreateSong = null;
        target.tvCreateSongNumber = null;
        target.iv_create_song_select_type = null;
        target.lv_create = null;
        target.rl_favorites = null;
        target.rl_me_create_song = null;
        target.tvFavoriteSong = null;
        target.ll_online_fav_playlist = null;
        target.tvFavoriteSongNumber = null;
        target.lv_onlineFav = null;
        target.iv_favorite_song_select_type = null;
        target.favoritesIcon = null;
        target.favoritesSize = null;
        target.title_create = null;
        target.title = null;
        target.smartRefreshLayout = null;
    }
}
