package com.galbefen.movcy.download;

import com.galbefen.movcy.mvc.model.PlaylistInfo;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;

/**
 * Shows the added toast, then fetches the real song count from the server.
 */
class AlbumSaveWithCallbackDoneTask implements Runnable {
    final AlbumSaveWithCallbackTask this$0;
    final PlaylistInfo val$playlist;

    AlbumSaveWithCallbackDoneTask(AlbumSaveWithCallbackTask this$0, PlaylistInfo playlistRecord) {
        this.this$0 = this$0;
        this.val$playlist = playlistRecord;
    }

    @Override
    public void run() {
        ToastUtil.showToast(this.this$0.this$0.val$context, StringResources.getInstance().getString(67));
        PlaylistSyncManager.checkCreatePlaylistData(this.val$playlist);
    }
}
