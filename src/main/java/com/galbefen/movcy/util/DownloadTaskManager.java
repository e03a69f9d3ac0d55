/*
 * The song and video downloads as the main screen and the format popup see them: queue one, tell
 * whether one is running, and park or release all queued ones (status 300 parks them, any other
 * status queues them again). The download manager holds the tasks.
 */
package com.galbefen.movcy.util;

import android.content.Context;

import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;

import java.util.ArrayList;
import java.util.List;

public class DownloadTaskManager {

    private static final DownloadTaskManager INSTANCE = new DownloadTaskManager();

    public static DownloadTaskManager getInstance() {
        return INSTANCE;
    }

    public void addTask(DownloadItem item, Context context) {
        List<DownloadItem> items = new ArrayList<>();
        items.add(item);
        DownloadManager2.getInstance().startDownload(items, context);
    }

    public boolean hasRunning() {
        return DownloadManager2.getInstance().hasDownloading();
    }

    public void pauseAll() {
        DownloadManager2.getInstance().updateAllStatus(300);
    }

    public void resumeAll() {
        DownloadManager2.getInstance().updateAllStatus(1);
        DownloadManager2.getInstance().refreshState();
    }
}
