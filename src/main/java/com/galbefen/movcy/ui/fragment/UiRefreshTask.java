/*
 * Last step of a batch delete, run on the main thread. It drops the deleted entries from the
 * fragment's list, refreshes the title, adapter and count label, then dismisses the loading
 * dialog.
 */
package com.galbefen.movcy.ui.fragment;

import com.galbefen.movcy.common.LogUtils;

class UiRefreshTask implements Runnable {
    final SaveToDbTask task;

    UiRefreshTask(SaveToDbTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        DeleteCallback callback= this.task.callback;
        callback.fragment.items.removeAll(callback.songs);
        callback.fragment.updateTitle();
        callback.fragment.adapter.notifyDataSetChanged();
        callback.fragment.updateSelectedCount(0);
        callback.dialog.dismiss();
        LogUtils.error("cloud 批量删除..success");
    }
}
