/*
 * Runs on a pool thread after a failed online deletion with a code other than -2. It calls
 * saveSongsToPlaylist or saveSongsToCollection for the mode, broadcasts the matching action, then
 * closes the loading dialog.
 */
package com.galbefen.movcy.ui.adapter;

import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.manager.LocalBroadcastUtil;

class DeletePlaylistFailTask implements Runnable {

    final DeletePlaylistCallback callback;

    public DeletePlaylistFailTask(DeletePlaylistCallback callback) {
        this.callback = callback;
    }


    @Override
    public void run() {
        // A mode other than these two skips the cache and broadcast, but the dialog still closes.
        if (callback.mode == AlbumAdapter.MODE_CREATE) {
            UserDataCache.saveSongsToPlaylist(callback.uid, callback.playlistId);
            LocalBroadcastUtil.sendAction("CollectCreatePlaylist");
        } else if (callback.mode == AlbumAdapter.MODE_ONLINE_FAV) {
            UserDataCache.saveSongsToCollection(callback.uid, callback.playlistId);
            LocalBroadcastUtil.sendAction("CollectOnlineFavPlaylist");
        }
        callback.adapter.dismissDialog(callback.dialog);
    }
}
