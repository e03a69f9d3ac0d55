/*
 * Queries the download list, splits it into local audio, non-audio and the undownloaded subsets of
 * each, and posts the four lists to the main thread via ApplyCountsTask.
 */
package com.galbefen.movcy.ui.fragment;

import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.download.DownloadListHelper;
import com.galbefen.movcy.data.bean.DownloadItem;

import java.util.List;

class RefreshTask implements Runnable {
    final MineFragment fragment;
    final boolean refreshAll;
    RefreshTask(MineFragment fragment, boolean refreshAll) {
        this.fragment = fragment;
        this.refreshAll = refreshAll;
    }
    @Override
    public void run() {
        // The list is queried once, so all four filtered lists come from the same snapshot.
        List<DownloadItem> downloadList = DownloadListHelper.queryDownloadList();
        List<DownloadItem> audioList = DownloadListHelper.filterLocalAudios(downloadList);
        List<DownloadItem> videoList = DownloadListHelper.filterNonAudioList(downloadList);
        List<DownloadItem> undownloadedAudioList = DownloadListHelper.filterUndownloadedAudios(downloadList);
        List<DownloadItem> undownloadedVideoList = DownloadListHelper.filterUndownloadedNonAudio(downloadList);
        // refreshAll is not used here; ApplyCountsTask reads it back from this task.
        ThreadUtils.runOnMain(new ApplyCountsTask(this, audioList, videoList, undownloadedAudioList, undownloadedVideoList));
    }
}
