/*
 * Receives the server's reply to the album save started by PlaylistSyncManager.saveAlbumPlaylist.
 * It carries that call's playlist, songs, dialog, user and context forward. On failure it logs the
 * message, closes the loading dialog and shows a long toast only when the code is -2. On success
 * it passes itself to an AlbumSaveTask run through ThreadUtils.runInPool, which writes the local
 * database from these fields.
 */
package com.galbefen.movcy.download;

import android.content.Context;

import com.galbefen.movcy.common.LogUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.mvc.model.UserInfo;
import com.galbefen.movcy.ui.dialogs.LoadingDialog;
import com.galbefen.movcy.util.StringResources;

import java.util.List;

final class AlbumSaveCallback implements ApiCallback3 {
    /**
     * This is a raw list. AlbumSaveTask reads it as Song elements and adds its size to the new
     * playlist's song count.
     */
    final List songItems;
    final UserInfo user;
    final Context context;
    final LoadingDialog loadingDialog;
    final PlayList playList;

    AlbumSaveCallback(PlayList playList, List list, LoadingDialog loadingDialog, UserInfo userInfo, Context context) {
        this.playList = playList;
        this.songItems = list;
        this.loadingDialog = loadingDialog;
        this.user = userInfo;
        this.context = context;
    }

    @Override
    public void onFailed(int code, String msg) {
        LogUtils.error("toUserSavePlaylist..error:" + msg);
        PlaylistSyncManager.dismissDialog(this.loadingDialog);
        if (code == -2) {
            ToastUtils.showLong(StringResources.getInstance().getString(334));
        }
    }

    @Override
    public void onSuccess(int code, String msg) {
        // No database work happens here. The task reads every field of this object, so those
        // fields must still describe the save that was sent.
        ThreadUtils.runInPool(new AlbumSaveTask(this));
    }
}
