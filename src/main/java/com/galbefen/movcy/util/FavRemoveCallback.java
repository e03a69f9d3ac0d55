/*
 * Handles the server reply to a remove-from-collection request started by
 * AlbumFavoriteHelper.removeFromCollections. On failure it restores the helper's flag, closes the
 * loading dialog and shows a message only for code -2. On success it shows a message, redraws the
 * button from the already-false flag and queues FavRemoveRunnable, which closes the dialog.
 */
package com.galbefen.movcy.util;

import com.galbefen.movcy.common.LogUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.ui.dialogs.LoadingDialog;

class FavRemoveCallback implements ApiCallback3 {
    final AlbumFavoriteHelper helper;
    final String albumId;
    final String uid;
    final LoadingDialog dialog;

    FavRemoveCallback(AlbumFavoriteHelper helper, String albumId, String uid, LoadingDialog dialog) {
        this.helper = helper;
        this.albumId = albumId;
        this.uid = uid;
        this.dialog = dialog;
    }

    @Override
    public void onFailed(int code, String msg) {
        LogUtils.error("toUserAddCollections..error:" + msg);
        // Inverting brings the flag back to true, which matches the button that was never redrawn.
        helper.isFavorite = !helper.isFavorite;
        AlbumFavoriteHelper.dismissDialog(dialog);
        if (code == -2) {
            ToastUtils.showLong(
                    StringResources.getInstance().getString(334));
        }
    }

    @Override
    public void onSuccess(int code, String data) {
        // Shows the same message as the guest delete path in AlbumFavoriteHelper.
        ToastUtil.showToast(AppContext.getContext(), StringResources.getInstance().getString(346));
        helper.updateFavoriteView();
        AppUtils.insertRedPointPlaylist(albumId, albumId,true, helper.isFavorite);
        ThreadUtils.runInPool(new FavRemoveRunnable(this));

    }
}
