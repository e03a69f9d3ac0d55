/*
 * Saves a newly created playlist to UserDataCache, then broadcasts the "CollectCreatePlaylist"
 * action. CreatePlaylistCallback submits it through ThreadUtils.runInPool after a successful
 * response.
 */
package com.galbefen.movcy.ui.fragment;

import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.manager.LocalBroadcastUtil;
import com.galbefen.movcy.mvc.model.PlaylistCreateResponse;

class AddPlaylistTask implements Runnable {
    final CreatePlaylistCallback callback;
    final PlaylistCreateResponse response;
    AddPlaylistTask(CreatePlaylistCallback callback, PlaylistCreateResponse response) {
        this.callback = callback;
        this.response = response;
    }
    @Override
    public void run() {
        // The playlist id comes from the server response, which the callback has already checked
        // is non-empty.
        UserDataCache.createPlaylist(callback.userId, callback.playlistName, response.data.playlist_id);
        LocalBroadcastUtil.sendAction("CollectCreatePlaylist");
    }
}
