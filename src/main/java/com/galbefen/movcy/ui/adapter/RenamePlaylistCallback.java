/*
 * Receives the server's answer to a playlist rename started by AlbumAdapter. Success and most
 * failures hand follow-up work to a pool thread. Code -2 instead shows a message and closes the
 * loading dialog on the calling thread, with no UserDataCache call.
 */
package com.galbefen.movcy.ui.adapter;

import com.galbefen.movcy.common.LogUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.ui.dialogs.LoadingDialog;
import com.galbefen.movcy.util.StringResources;

class RenamePlaylistCallback implements ApiCallback3 {
    final AlbumAdapter adapter;
    final String uid;
    final String playlistId;
    final String newName;
    final LoadingDialog dialog;

    RenamePlaylistCallback(AlbumAdapter adapter,String uid, String playlistId, String newName, LoadingDialog dialog) {
        this.adapter = adapter;
        this.uid = uid;
        this.playlistId = playlistId;
        this.newName = newName;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(int code, String msg) {
        ThreadUtils.runInPool(new RenamePlaylistSuccessTask(this));
    }

    @Override
    public void onFailed(int code, String msg) {
        LogUtils.error("userUpdateNamePlaylist..error:" + msg);
        if (code == -2) {
            ToastUtils.showLong(StringResources.getInstance().getString(334));
            adapter.dismissDialog(dialog);
        } else {
            // Failures other than -2 still pass the new name to UserDataCache, just as success
            // does.
            ThreadUtils.runInPool(new RenamePlaylistFailTask(this));
        }
    }
}
