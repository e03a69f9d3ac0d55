/*
 * Receives the server's answer to a playlist deletion started by AlbumAdapter and hands the
 * follow-up work to a pool thread. For failure code -2 it instead shows a message and closes the
 * loading dialog directly. Its fields carry everything the follow-up tasks need.
 */
package com.galbefen.movcy.ui.adapter;

import com.galbefen.movcy.common.LogUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.ui.dialogs.LoadingDialog;
import com.galbefen.movcy.util.StringResources;

class DeletePlaylistCallback implements ApiCallback3 {
    final AlbumAdapter adapter;

    final int mode;
    final String uid;
    final String playlistId;
    final LoadingDialog dialog;

    DeletePlaylistCallback(AlbumAdapter adapter, int mode, String uid, String playlistId, LoadingDialog dialog) {
        this.adapter = adapter;
        this.mode = mode;
        this.uid = uid;
        this.playlistId = playlistId;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(int code, String msg) {
        ThreadUtils.runInPool(new DeletePlaylistSuccessTask(this));
    }

    @Override
    public void onFailed(int code, String msg) {
        LogUtils.error("userDeletePlaylist..error:" + msg);
        // Code -2 skips the UserDataCache step. Any other failure code runs the same cache step as
        // success, without the RxBus post.
        if (code == -2) {
            ToastUtils.showLong(StringResources.getInstance().getString(334));
            adapter.dismissDialog(dialog);
        } else {
            ThreadUtils.runInPool(new DeletePlaylistFailTask(this));
        }
    }

}
