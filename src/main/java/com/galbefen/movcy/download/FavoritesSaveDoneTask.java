package com.galbefen.movcy.download;

import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;

/**
 * Reports success on the main thread and shows a toast that depends on the type. The caller always
 * receives the value 1.
 */
class FavoritesSaveDoneTask implements Runnable {
    final FavoritesSaveTask this$0;

    FavoritesSaveDoneTask(FavoritesSaveTask this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        this.this$0.this$0.val$objectCallback.onSuccess(200, Integer.valueOf(1));
        if (this.this$0.this$0.val$type == 1) {
            ToastUtil.showToast(this.this$0.this$0.val$context, StringResources.getInstance().getString(67));
        } else if (this.this$0.this$0.val$type == 0) {
            ToastUtil.showToast(this.this$0.this$0.val$context, StringResources.getInstance().getString(579));
        }
    }
}
