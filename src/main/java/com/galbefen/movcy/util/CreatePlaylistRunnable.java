/*
 * Finishes a successful server create: records the playlist in UserDataCache, announces it, tells
 * the caller it exists, then adds the songs to it.
 */
package com.galbefen.movcy.util;

import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.manager.LocalBroadcastUtil;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.mvc.model.PlaylistCreateResponse;
import com.shapps.mintubeapp.event.RxBus;

class CreatePlaylistRunnable implements Runnable {
    final CreatePlaylistCallback callback;
    final PlaylistCreateResponse response;

    CreatePlaylistRunnable(CreatePlaylistCallback callback, PlaylistCreateResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        UserDataCache.createPlaylist(callback.uid, callback.name, response.data.playlist_id);
        LocalBroadcastUtil.sendAction("CollectCreatePlaylist");
        RxBus.getInstance().post("create_diy_PlayList");
        callback.playlistCallback.onPlaylistCreated();

        PlayList favoritePlaylist = new PlayList();
        // Only albumId is set on the new PlayList, carrying the server's playlist id into
        // addSongsToAlbumPlaylist; its other fields keep their defaults.
        favoritePlaylist.albumId = response.data.playlist_id;
        AppUtils.addSongsToAlbumPlaylist(favoritePlaylist, callback.context, callback.songs, callback.playlistCallback);
    }
}
