/*
 * Handles the server reply to a batch delete started by MediaSelectFragment. A reply whose body is
 * present and has status 200 passes the work to SaveToDbTask on a pool thread, which later queues
 * UiRefreshTask on the main thread. Any other outcome dismisses the loading dialog here and shows
 * a toast.
 */
package com.galbefen.movcy.ui.fragment;

import com.galbefen.movcy.common.LogUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.data.bean.CommonResponse;
import com.galbefen.movcy.data.event.ICallback;
import com.galbefen.movcy.ui.dialogs.LoadingDialog;
import com.galbefen.movcy.util.StringResources;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

class DeleteCallback extends ICallback<CommonResponse> {
    final MediaSelectFragment fragment;
    /**
     * The LocalVideo entries the user selected. SaveToDbTask deletes them from the database, and
     * UiRefreshTask removes them from the fragment's list.
     */
    final List songs;
    final LoadingDialog dialog;

    DeleteCallback(MediaSelectFragment fragment, List songs, LoadingDialog dialog) {
        this.fragment = fragment;
        this.songs = songs;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Call<CommonResponse> call, Throwable t) {
        super.onFailure(call, t);
        LogUtils.error("cloud 批量删除..error:" + t.toString());
        dialog.dismiss();
        ToastUtils.showLong(StringResources.getInstance().getString(334));
    }

    @Override
    public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
        super.onResponse(call, response);
        if (response.body() != null && response.body().getStatus() == 200) {
            ThreadUtils.runInPool(new SaveToDbTask(this));
        } else {
            dialog.dismiss();
            ToastUtils.showLong("fail");
        }
    }

}
