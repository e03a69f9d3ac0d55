/*
 * Creates a named playlist on the server for the user id stored under PERSONAL_UID, showing a
 * loading dialog while the request runs. A response carrying a playlist id leads to a toast, a
 * report and a background write to the user cache followed by a local broadcast; any other
 * response or a failed request shows another toast and a report whose third argument is "1"
 * instead of "2".
 */
package com.galbefen.movcy.download;

import android.content.Context;
import android.text.TextUtils;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.manager.LocalBroadcastUtil;
import com.galbefen.movcy.mvc.model.PlaylistCreateResponse;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.net.ObjectCallback;
import com.galbefen.movcy.ui.dialogs.LoadingDialog;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;

public class CollectPlaylistHelper {
    /**
     * Dismisses only a dialog that exists and is showing, so both callback branches can call it
     * unconditionally.
     */
    static void dismissDialog(LoadingDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    private void createPlaylist(Context context, String name, ObjectCallback callback) {
        // A missing context or empty name returns silently, with no dialog and no request.
        if (context == null || TextUtils.isEmpty(name)) {
            return;
        }
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessageText(AppContext.getString(R.string.text_loading));
        loadingDialog.show();
        // An empty uid is passed on when no id has been stored.
        final String uid = PrefUtils.getString(App.getInstance(), "PERSONAL_UID", "");
        MovieDataManager.createPlaylist(uid, name, new ApiCallback3() {
            @Override
            public void onSuccess(int status, String data) {
                dismissDialog(loadingDialog);
                PlaylistCreateResponse response = JsonUtils.fromJson2(data, PlaylistCreateResponse.class);
                // Each link is checked because parsing can yield null or a response without data
                // or a playlist id.
                if (response != null && response.data != null && !TextUtils.isEmpty(response.data.playlist_id)) {
                    ToastUtils.showShort(StringResources.getInstance().getString(40));
                    PointReporter.reportListResult("2", "1", "2", name);
                    // The cache write and the broadcast run together on a pool thread, and the
                    // broadcast is sent only after the cache call returns.
                    ThreadUtils.runInPool(new Runnable() {
                        @Override
                        public void run() {
                            UserDataCache.createPlaylist(uid, name, response.data.playlist_id);
                            LocalBroadcastUtil.sendAction("CollectCreatePlaylist");
                        }
                    });
                } else {
                    ToastUtils.showShort(StringResources.getInstance().getString(121));
                    PointReporter.reportListResult("2", "1", "1", name);
                }
            }

            @Override
            public void onFailed(int status, String data) {
                dismissDialog(loadingDialog);
                PointReporter.reportListResult("2", "1", "1", name);
                ToastUtils.showShort(StringResources.getInstance().getString(121));
            }
        });
    }
}
