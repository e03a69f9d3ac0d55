/*
 * Handles the reply to a playlist-creation request. Every path first dismisses the loading dialog,
 * then shows a toast and reports the outcome with the playlist name. Only a reply carrying a
 * non-empty playlist_id counts as success, and it is handed to CollectPlaylistTask on a pool
 * thread for the follow-up work.
 */
package com.galbefen.movcy.ui.fragment;

import android.text.TextUtils;

import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.mvc.model.PlaylistCreateResponse;
import com.galbefen.movcy.ui.dialogs.LoadingDialog;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.StringResources;

class CollectPlaylistCallback implements ApiCallback3 {
    final String playlistName;
    final String uid;
    final LoadingDialog dialog;
    final MyPlaylistFragment fragment;

    CollectPlaylistCallback(MyPlaylistFragment fragment, String playlistName, String uid, LoadingDialog dialog) {
        this.fragment = fragment;
        this.playlistName = playlistName;
        this.uid = uid;
        this.dialog = dialog;
    }

    @Override
    public void onFailed(int code, String msg) {
        dialog.dismiss();

        PointReporter.reportListResult("2", "1", "1", playlistName);
        ToastUtils.showLong(StringResources.getInstance().getString(121));
    }

    @Override
    public void onSuccess(int code, String msg) {
        dialog.dismiss();

        PlaylistCreateResponse response = JsonUtils.fromJson2(msg, PlaylistCreateResponse.class);
        // A reply that fails to parse, has no data or has an empty playlist_id is handled like
        // onFailed, so the task can read response.data.playlist_id without a check.
        if (response == null || response.data == null || TextUtils.isEmpty(response.data.playlist_id)) {
            ToastUtils.showLong(StringResources.getInstance().getString(121));
            PointReporter.reportListResult("2", "1", "1", playlistName);

            return;
        }

        ToastUtils.showLong(StringResources.getInstance().getString(40));
        // The third argument is "2" here but "1" on both failure paths, which marks the outcome.
        PointReporter.reportListResult("2", "1", "2", playlistName);

        // The task reads uid, name, dialog and fragment back from this callback.
        ThreadUtils.runInPool(new CollectPlaylistTask(this, response));
    }
}
