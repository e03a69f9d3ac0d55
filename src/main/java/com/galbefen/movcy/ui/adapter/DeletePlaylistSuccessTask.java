/*
 * Runs on a pool thread after the server confirms a deletion. It calls the UserDataCache method
 * chosen by mode and broadcasts the matching action. It then posts the same "my_aa" RxBus signal
 * as the local delete path and closes the loading dialog.
 */
package com.galbefen.movcy.ui.adapter;

import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.common.LogUtils;
import com.galbefen.movcy.manager.LocalBroadcastUtil;
import com.shapps.mintubeapp.event.RxBus;

class DeletePlaylistSuccessTask implements Runnable {

    final DeletePlaylistCallback callback;

    public DeletePlaylistSuccessTask(DeletePlaylistCallback callback) {
        this.callback = callback;
    }


    @Override
    public void run() {
        if (callback.mode == AlbumAdapter.MODE_CREATE) {
            UserDataCache.saveSongsToPlaylist(callback.uid, callback.playlistId);
            LocalBroadcastUtil.sendAction("CollectCreatePlaylist");
        } else if (callback.mode == AlbumAdapter.MODE_ONLINE_FAV) {
            UserDataCache.saveSongsToCollection(callback.uid, callback.playlistId);
            LocalBroadcastUtil.sendAction("CollectOnlineFavPlaylist");
        }
        // Posted for every mode, unlike the cache step above.
        RxBus.getDefault().post("my_aa");
        callback.adapter.dismissDialog(callback.dialog);

        LogUtils.info("userDeletePlaylist..success");
    }
}
