/*
 * Handles the reply to the add-or-remove request started by FavCheckCallback, using that
 * callback's activity and button. On success it shows one of two strings chosen by wasFav, but
 * only when a button was passed in. After an add it also marks the favourites column in the
 * red-point playlist. Failures are ignored.
 */
package com.galbefen.movcy.ui.activity;

import com.galbefen.movcy.data.bean.StatusResponse;
import com.galbefen.movcy.data.newnet.ApiCallback2;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;

class FavToggleCallback extends ApiCallback2<StatusResponse> {
    /*package*/ final FavCheckCallback checkCallback;
    /*package*/ final boolean wasFav;

    /*package*/ FavToggleCallback(FavCheckCallback checkCallback, boolean wasFav) {
        this.checkCallback = checkCallback;
        this.wasFav = wasFav;
    }

    @Override
    public void onSuccess(StatusResponse data) {
        if (checkCallback.button != null) {
            ToastUtil.showToast(checkCallback.activity, StringResources.getInstance().getString(wasFav ? 395 : 316));
        }
        if (!wasFav) {
            AppUtils.insertRedPointPlaylist("", "column_fav_video", true, true);
        }
    }

    @Override
    public void onFailure(String errMsg) {
    }

    @Override
    public void onFinish() {
    }
}
