/*
 * Receives the result of the playlist parse request that PlaylistFetchTask starts, and reaches the
 * owning fragment through that task. A failure re-runs the fetch until the fragment's shared retry
 * counter hits zero, then hands off to FetchFailedRunnable. A response with at least one song
 * resets the counter and calls the fragment method that matches pendingAction. An empty or
 * unparsable response goes to EmptyResultRunnable.
 */
package com.galbefen.movcy.ui.fragment;

import android.view.View;

import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.data.bean.PlaylistResponse2;
import com.galbefen.movcy.util.PointReporter;

class PlaylistFetchCallback implements ApiCallback3 {

    final PlaylistFetchTask task;

    PlaylistFetchCallback(PlaylistFetchTask task) {
        this.task = task;
    }

    @Override
    public void onFailed(int errorCode, String errorMessage) {
        // retryCount is fragment state shared with PlaylistFetchTask, and each failure here
        // decrements it and starts a new fetch. Starting from 5, there are five more attempts
        // before the error dialog appears.
        if (task.fragment.retryCount == 0) {
            ThreadUtils.runOnMain(new FetchFailedRunnable(this));
        } else {
            task.fragment.retryCount--;
            task.fragment.fetchPlaylist(task.sourceType);
            System.out.println();
        }
    }

    @Override
    public void onSuccess(int statusCode, String responseBody) {
        //上报-判断联网（http）正常，解析的歌单增加有个数字进行标识
        PointReporter.reportErrorLink("success", task.fragment.pendingAction == 3 ? 1 : task.fragment.pendingAction == 2 ? 2
                : task.fragment.pendingAction == 4 ? 3 : 0, task.fragment.currentUrl);
        final PlaylistResponse2 response = JsonUtils.fromJson2(responseBody, PlaylistResponse2.class);
        if (response != null && response.data != null && response.data.song_list != null && response.data.song_list.size() >= 1) {
            task.fragment.retryCount = 5;
            if (task.fragment.pendingAction == 4) {
                //上报-点击保存到音乐库
                task.fragment.ly_progress.setVisibility(View.GONE);
                task.fragment.showAddToPlaylist(response);
            }
            if (task.fragment.pendingAction == 3) {
                //上报-点击播放歌单
                task.fragment.ly_progress.setVisibility(View.GONE);
                task.fragment.playPlaylistResult(response);
            }
            if (task.fragment.pendingAction == 2) {
                //上报-点击添加歌单到列表
                task.fragment.ly_progress.setVisibility(View.GONE);
                task.fragment.addListToQueue(response);
            }

            System.out.println();
        } else {
            ThreadUtils.runOnMain(new EmptyResultRunnable(this));
        }
    }
}
