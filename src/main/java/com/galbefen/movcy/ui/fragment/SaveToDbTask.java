/*
 * Runs on a pool thread after a successful delete reply. It removes the selected entries through
 * DownloadDao, broadcasts SaveToDb_Mydl, then posts UiRefreshTask to the main thread.
 */
package com.galbefen.movcy.ui.fragment;

import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.database.DownloadDao;
import com.galbefen.movcy.manager.LocalBroadcastUtil;

class SaveToDbTask implements Runnable {
    final DeleteCallback callback;

    SaveToDbTask(DeleteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        DownloadDao.deleteList(this.callback.songs);
        LocalBroadcastUtil.sendAction("SaveToDb_Mydl");
        ThreadUtils.runOnMain(new UiRefreshTask(this));
    }

}
