/*
 * Main-thread end of a favorites save. It reports success to the caller's ObjectCallback with code
 * 200 and the value 1, then shows one of two toasts chosen by type. Type 1 and type 0 each have
 * their own string; any other type still reports success but shows no toast.
 */
package com.galbefen.movcy.download;

import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;

class FavoritesSaveDoneTask implements Runnable {
    final FavoritesSaveTask saveTask;

    FavoritesSaveDoneTask(FavoritesSaveTask saveTask) {
        this.saveTask = saveTask;
    }

    @Override
    public void run() {
        // Runs before the toast and for every type.
        this.saveTask.saveCallback.objectCallback.onSuccess(200, Integer.valueOf(1));
        if (this.saveTask.saveCallback.type == 1) {
            ToastUtil.showToast(this.saveTask.saveCallback.context, StringResources.getInstance().getString(67));
        } else if (this.saveTask.saveCallback.type == 0) {
            ToastUtil.showToast(this.saveTask.saveCallback.context, StringResources.getInstance().getString(579));
        }
    }
}
