/*
 * Handles the result of a playlist creation request for MineFragment. Both outcomes first dismiss
 * the loading dialog, then show a toast and send a PointReporter.reportListResult event tagged
 * with the playlist name. Only a parsed response with a non-empty playlist id counts as success,
 * and that path hands the cache update and broadcast to AddPlaylistTask on the thread pool.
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

class CreatePlaylistCallback implements ApiCallback3 {
    final MineFragment fragment;
    final LoadingDialog dialog;
    final String playlistName;
    final String userId;

    CreatePlaylistCallback(MineFragment fragment, LoadingDialog dialog, String playlistName, String userId) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.playlistName = playlistName;
        this.userId = userId;
    }

    @Override
    public void onFailed(int i, String code) {
        fragment.dismissDialog(dialog);
        // The third argument "1" marks failure; onSuccess sends "2" when a playlist is created.
        PointReporter.reportListResult("2", "1", "1", playlistName);
        ToastUtils.showLong(StringResources.getInstance().getString(121));
    }

    @Override
    public void onSuccess(int i, String response) {
        fragment.dismissDialog(dialog);
        PlaylistCreateResponse bean = JsonUtils.fromJson2(response, PlaylistCreateResponse.class);

        // A null bean, missing data or empty id is handled exactly like onFailed, with the same
        // toast string and a "1" result.
        if (bean != null && bean.data != null && !TextUtils.isEmpty(bean.data.playlist_id)) {
            ToastUtils.showLong(StringResources.getInstance().getString(40));
            PointReporter.reportListResult("2", "1", "2", playlistName);
            ThreadUtils.runInPool(new AddPlaylistTask(this, bean));
        } else {
            ToastUtils.showLong(StringResources.getInstance().getString(121));
            PointReporter.reportListResult("2", "1", "1", playlistName);
        }
    }
}
