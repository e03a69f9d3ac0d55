/*
 * Handles the reply to saveAlbumPlaylistWithCallback in the same way as AlbumSaveCallback, with
 * one added duty: the caller's AppUtils.PlaylistCallback learns the outcome. onFailed calls
 * onSongsAddFailed after the dialog closes and any toast is shown. onSuccess starts an
 * AlbumSaveWithCallbackTask in the pool, which calls onSongsAdded once its local writes finish.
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
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.StringResources;

import java.util.List;

final class AlbumSaveWithCallbackCallback implements ApiCallback3 {
    final List songItems;
    final UserInfo user;
    final Context context;
    /**
     * This class does not check it for null; both outcomes call it.
     */
    final AppUtils.PlaylistCallback callback;
    final LoadingDialog loadingDialog;
    final PlayList playList;

    AlbumSaveWithCallbackCallback(PlayList playList, List list, LoadingDialog loadingDialog, UserInfo userInfo, Context context, AppUtils.PlaylistCallback playlistCallback) {
        this.playList = playList;
        this.songItems = list;
        this.loadingDialog = loadingDialog;
        this.user = userInfo;
        this.context = context;
        this.callback = playlistCallback;
    }

    @Override
    public void onFailed(int code, String msg) {
        LogUtils.error("toUserSavePlaylist..error:" + msg);
        PlaylistSyncManager.dismissDialog(this.loadingDialog);
        if (code == -2) {
            ToastUtils.showLong(StringResources.getInstance().getString(334));
        }
        // Called for every failure code, not only for -2.
        this.callback.onSongsAddFailed();
    }

    @Override
    public void onSuccess(int code, String msg) {
        ThreadUtils.runInPool(new AlbumSaveWithCallbackTask(this));
    }
}
