/*
 * Last step of an album save whose playlist had no cached local list. It shows a toast from
 * StringResources through the context held by the original AlbumSaveCallback, then passes the
 * saved PlaylistInfo to PlaylistSyncManager.checkCreatePlaylistData so its song count is replaced
 * with the server's figure.
 */
package com.galbefen.movcy.download;

import com.galbefen.movcy.mvc.model.PlaylistInfo;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;

class AlbumSaveDoneTask implements Runnable {
    final AlbumSaveTask saveTask;
    final PlaylistInfo playlist;

    AlbumSaveDoneTask(AlbumSaveTask saveTask, PlaylistInfo playlistRecord) {
        this.saveTask = saveTask;
        this.playlist = playlistRecord;
    }

    @Override
    public void run() {
        ToastUtil.showToast(this.saveTask.saveCallback.context, StringResources.getInstance().getString(67));
        PlaylistSyncManager.checkCreatePlaylistData(this.playlist);
    }
}
