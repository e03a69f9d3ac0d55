/*
 * Receives the server reply after collectPlaylist asks for a new, empty, named playlist. Both
 * outcomes first close the loading dialog. Success needs a parsed reply with a non-empty
 * playlist_id and hands it to CollectPlaylistRunnable through ThreadUtils.runInPool; a failed
 * request or unusable reply reports result 1 and shows the failure toast.
 */
package com.galbefen.movcy.util;

import android.text.TextUtils;

import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.mvc.model.PlaylistCreateResponse;
import com.galbefen.movcy.ui.dialogs.LoadingDialog;

final class CollectPlaylistCallback implements ApiCallback3 {
    final LoadingDialog dialog;
    final String name;
    final String uid;

    CollectPlaylistCallback(LoadingDialog dialog, String name, String uid) {
        this.dialog = dialog;
        this.name = name;
        this.uid = uid;
    }

    @Override
    public void onFailed(int status, String message) {
        AppUtils.dismissDialog(dialog);
        PointReporter.reportListResult("2", "1", "1", name);
        ToastUtils.showLong(StringResources.getInstance().getString(121));
    }

    @Override
    public void onSuccess(int status, String response) {
        AppUtils.dismissDialog(dialog);
        PlaylistCreateResponse playlistResponse = JsonUtils.fromJson2(response, PlaylistCreateResponse.class);

        // A reply that parses but lacks data or an id is handled like a failed request.
        if (playlistResponse != null && playlistResponse.data != null && !TextUtils.isEmpty(playlistResponse.data.playlist_id)) {
            ToastUtils.showLong(StringResources.getInstance().getString(40));
            PointReporter.reportListResult("2", "1", "2", name);
            ThreadUtils.runInPool(new CollectPlaylistRunnable(this, playlistResponse));
        } else {
            ToastUtils.showLong(StringResources.getInstance().getString(121));
            PointReporter.reportListResult("2", "1", "1", name);
        }
    }
}
