/*
 * Finishes a successful collect: records the new playlist id with the callback's uid and name in
 * UserDataCache, then announces it through the CollectCreatePlaylist local broadcast and the
 * create_diy_PlayList RxBus event.
 */
package com.galbefen.movcy.util;

import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.manager.LocalBroadcastUtil;
import com.galbefen.movcy.mvc.model.PlaylistCreateResponse;
import com.shapps.mintubeapp.event.RxBus;

class CollectPlaylistRunnable implements Runnable {
    final CollectPlaylistCallback callback;
    final PlaylistCreateResponse response;

    CollectPlaylistRunnable(CollectPlaylistCallback callback, PlaylistCreateResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        UserDataCache.createPlaylist(callback.uid, callback.name, response.data.playlist_id);
        LocalBroadcastUtil.sendAction("CollectCreatePlaylist");
        RxBus.getInstance().post("create_diy_PlayList");
    }
}
