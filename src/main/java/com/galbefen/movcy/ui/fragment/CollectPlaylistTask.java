/*
 * Runs off the calling thread after a successful create: stores the new playlist id for the user,
 * has the fragment reload its created playlists, dismisses the dialog again and broadcasts
 * "CollectCreatePlaylist".
 */
package com.galbefen.movcy.ui.fragment;

import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.manager.LocalBroadcastUtil;
import com.galbefen.movcy.mvc.model.PlaylistCreateResponse;

class CollectPlaylistTask implements Runnable {
    final CollectPlaylistCallback callback;
    final PlaylistCreateResponse response;

    CollectPlaylistTask(CollectPlaylistCallback callback, PlaylistCreateResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        // The callback only queues this task when playlist_id is non-empty.
        UserDataCache.createPlaylist(callback.uid, callback.playlistName, response.data.playlist_id);
        callback.fragment.loadCreatedPlaylists();
        callback.dialog.dismiss();
        LocalBroadcastUtil.sendAction("CollectCreatePlaylist");
    }
}
