/*
 * Receives the reply to the favorites add or remove sent by saveSongsToPlaylistWithCallback. type
 * carries that call's actionType; it later decides whether FavoritesSaveTask inserts (1) or
 * deletes (0) rows, and which toast shows. A failure reports to objectCallback, logs, closes the
 * dialog and shows a toast only for code -2. A success starts a FavoritesSaveTask in the pool.
 */
package com.galbefen.movcy.download;

import android.content.Context;

import com.galbefen.movcy.common.LogUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.net.ObjectCallback;
import com.galbefen.movcy.mvc.model.UserInfo;
import com.galbefen.movcy.ui.dialogs.LoadingDialog;
import com.galbefen.movcy.util.StringResources;

import java.util.List;

final class FavoritesSaveCallback implements ApiCallback3 {
    final List songs;
    final UserInfo user;
    /**
     * Holds actionType as given. Downstream, only the values 0 and 1 change the database or the
     * toast.
     */
    final int type;
    final Context context;
    final LoadingDialog loadingDialog;
    final ObjectCallback objectCallback;

    FavoritesSaveCallback(List list, UserInfo userInfo, int i, LoadingDialog loadingDialog, ObjectCallback objectCallback, Context context) {
        this.songs = list;
        this.user = userInfo;
        this.type = i;
        this.loadingDialog = loadingDialog;
        this.objectCallback = objectCallback;
        this.context = context;
    }

    @Override
    public void onFailed(int code, String msg) {
        // objectCallback hears of the failure first, always with code -1, whatever code the server
        // gave.
        this.objectCallback.onFailed(-1, msg);
        LogUtils.error("toUserFavPlaylist..error:" + msg);
        PlaylistSyncManager.dismissDialog(this.loadingDialog);
        if (code == -2) {
            ToastUtils.showLong(StringResources.getInstance().getString(334));
        }
    }

    @Override
    public void onSuccess(int code, String msg) {
        // The local table is touched only after the server accepted the change.
        ThreadUtils.runInPool(new FavoritesSaveTask(this));
    }
}
