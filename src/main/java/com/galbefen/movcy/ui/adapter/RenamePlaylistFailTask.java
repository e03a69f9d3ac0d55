/*
 * Runs on a pool thread after a failed rename with a code other than -2. It still passes uid,
 * playlist id and new name to UserDataCache.syncPlaylistSongs, then broadcasts the
 * created-playlist action and closes the loading dialog.
 */
package com.galbefen.movcy.ui.adapter;

import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.manager.LocalBroadcastUtil;

class RenamePlaylistFailTask implements Runnable {
    final RenamePlaylistCallback callback;

    public RenamePlaylistFailTask(RenamePlaylistCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        UserDataCache.syncPlaylistSongs(callback.uid, callback.playlistId + "", callback.newName);
        LocalBroadcastUtil.sendAction("CollectCreatePlaylist");
        callback.adapter.dismissDialog(callback.dialog);
    }
}
