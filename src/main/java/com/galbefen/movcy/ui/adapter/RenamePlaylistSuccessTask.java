/*
 * Runs on a pool thread after the server accepts a rename. It passes uid, playlist id and new name
 * to UserDataCache.syncPlaylistSongs and broadcasts the created-playlist action. It then posts a
 * PlayListUpdatedEvent with a null argument on RxBus and closes the loading dialog.
 */
package com.galbefen.movcy.ui.adapter;

import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.common.LogUtils;
import com.galbefen.movcy.manager.LocalBroadcastUtil;
import com.galbefen.movcy.data.event.PlayListUpdatedEvent;
import com.shapps.mintubeapp.event.RxBus;

class RenamePlaylistSuccessTask implements Runnable {

    final RenamePlaylistCallback callback;

    public RenamePlaylistSuccessTask(RenamePlaylistCallback callback) {
        this.callback = callback;
    }


    @Override
    public void run() {
        UserDataCache.syncPlaylistSongs(callback.uid, callback.playlistId + "", callback.newName);
        LocalBroadcastUtil.sendAction("CollectCreatePlaylist");
        RxBus.getDefault().post(new PlayListUpdatedEvent(null));

        callback.adapter.dismissDialog(callback.dialog);
        LogUtils.info("userUpdateNamePlaylist..success");
    }
}
