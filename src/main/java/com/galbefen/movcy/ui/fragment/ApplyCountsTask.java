/*
 * Holds the four download lists built by RefreshTask. When run, it passes them with that task's
 * refreshAll flag to MineFragment.updateDownloadCounts; RefreshTask posts it through
 * ThreadUtils.runOnMain.
 */
package com.galbefen.movcy.ui.fragment;

import java.util.List;

class ApplyCountsTask implements Runnable {
    final RefreshTask refreshTask;

    final List audioList;

    final List videoList;

    final List undownloadedAudioList;

    final List undownloadedVideoList;

    ApplyCountsTask(RefreshTask refreshTask, List audioList, List videoList, List undownloadedAudioList, List undownloadedVideoList) {
        this.refreshTask = refreshTask;

        this.audioList = audioList;

        this.videoList = videoList;

        this.undownloadedAudioList = undownloadedAudioList;

        this.undownloadedVideoList = undownloadedVideoList;
    }
    @Override
    public void run() {
        // refreshAll is read from the originating RefreshTask instead of being stored in this
        // task.
        refreshTask.fragment.updateDownloadCounts(refreshTask.refreshAll, audioList, videoList,
                undownloadedAudioList, undownloadedVideoList);
    }
}
