/*
 * Runs after a successful server removal. It passes the user id and album id to UserDataCache,
 * broadcasts the shared collection-changed action and closes the loading dialog left open by
 * FavRemoveCallback.
 */
package com.galbefen.movcy.util;

import android.text.TextUtils;

import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.manager.LocalBroadcastUtil;

class FavRemoveRunnable implements Runnable {
    final FavRemoveCallback callback;

    FavRemoveRunnable(FavRemoveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        TextUtils.isEmpty(callback.helper.activity.getIntent()
                .getStringExtra(
                        "BUNDLE_KEY_TITLE"));
        UserDataCache
                .saveSongsToCollection(
                        callback.uid, callback.albumId);

        LocalBroadcastUtil
                .sendAction("CollectOnlineFavPlaylist");
        // Closing the dialog last keeps it up until the local update and the broadcast are done.
        AlbumFavoriteHelper.dismissDialog(callback.dialog);
    }
}
