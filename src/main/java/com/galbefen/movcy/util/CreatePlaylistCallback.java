/*
 * Receives the server reply for createPlaylist and holds what the follow-up needs: the loading
 * dialog, name, uid, caller callback, context and songs. Both outcomes first close the dialog. A
 * parsed reply with a non-empty playlist_id leads to CreatePlaylistRunnable in a ThreadUtils pool
 * task; a failed request or unusable reply reports result 1, shows the failure toast and calls
 * onPlaylistFailed.
 */
package com.galbefen.movcy.util;

import android.content.Context;
import android.text.TextUtils;

import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.mvc.model.PlaylistCreateResponse;
import com.galbefen.movcy.ui.dialogs.LoadingDialog;

import java.util.List;

final class CreatePlaylistCallback implements ApiCallback3 {
    final LoadingDialog dialog;
    final String name;
    final String uid;
    final AppUtils.PlaylistCallback playlistCallback;
    final Context context;
    /**
     * Raw List as passed from createPlaylist; addSongsToAlbumPlaylist later receives it as a List
     * of Song.
     */
    final List songs;

    CreatePlaylistCallback(LoadingDialog dialog, String name, String uid, AppUtils.PlaylistCallback playlistCallback, Context context, List songs) {
        this.dialog = dialog;
        this.name = name;
        this.uid = uid;
        this.playlistCallback = playlistCallback;
        this.context = context;
        this.songs = songs;
    }

    @Override
    public void onFailed(int status, String message) {
        AppUtils.dismissDialog(dialog);
        PointReporter.reportListResult("2", "1", "1", name);
        ToastUtils.showLong(StringResources.getInstance().getString(121));
        playlistCallback.onPlaylistFailed();
    }

    @Override
    public void onSuccess(int status, String response) {
        AppUtils.dismissDialog(dialog);
        PlaylistCreateResponse playlistResponse = JsonUtils.fromJson2(response, PlaylistCreateResponse.class);

        if (playlistResponse != null && playlistResponse.data != null && !TextUtils.isEmpty(playlistResponse.data.playlist_id)) {
            ToastUtils.showLong(StringResources.getInstance().getString(40));
            PointReporter.reportListResult("2", "1", "2", name);
            // The caller's success callbacks come later, from the runnable, not from here.
            ThreadUtils.runInPool(new CreatePlaylistRunnable(this, playlistResponse));
        } else {
            ToastUtils.showLong(StringResources.getInstance().getString(121));
            playlistCallback.onPlaylistFailed();
            PointReporter.reportListResult("2", "1", "1", name);
        }
    }
}
