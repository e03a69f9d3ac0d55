/*
 * Saves a just-collected album into local user data as a type-1 playlist, broadcasts the change
 * and then closes the loading dialog. It runs on a pool thread after FavCollectCallback.onSuccess
 * and reaches the helper's activity and album through that callback.
 */
package com.galbefen.movcy.util;

import android.text.TextUtils;

import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.manager.LocalBroadcastUtil;
import com.galbefen.movcy.mvc.model.PlaylistInfo;

class FavCollectRunnable implements Runnable{
    final FavCollectCallback callback;

    FavCollectRunnable(FavCollectCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // A title passed to the screen wins over the album's own name. A null or empty extra falls
        // back to album.name.
        String playListName = callback.helper.activity.getIntent()
                .getStringExtra(
                        "BUNDLE_KEY_TITLE");
        if (TextUtils
                .isEmpty(playListName)) {
            playListName = callback.helper.album.name;
        }
        PlaylistInfo userPlaylist = new PlaylistInfo();
        userPlaylist.uid = callback.uid;
        // Type 1 is the value AlbumFavoriteHelper.loadFavoriteState queries with.
        userPlaylist.playlistType = 1;
        userPlaylist.cover = callback.helper.album.cover;
        userPlaylist.name = playListName;
        userPlaylist.playlist_id = callback.albumId;
        userPlaylist.songs_cnts = 0;
        //保存歌单到本地
        UserDataCache
                .savePlaylist(
                        userPlaylist);

        // The same action is sent after a removal, so a single receiver can refresh on both.
        LocalBroadcastUtil
                .sendAction("CollectOnlineFavPlaylist");
        AlbumFavoriteHelper.dismissDialog(callback.dialog);
    }
}
