/*
 * Receives the playlist search result for a PlaylistLoader and acts on the fragment according to
 * its taskType. A failure either spends one shared retry by starting a fresh load or, at zero,
 * posts the error runnable and reports the link; a success with at least one song resets the retry
 * budget and then saves, plays or lists the songs.
 */
package com.galbefen.movcy.ui.fragment;

import android.view.View;

import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.data.bean.PlaylistResponse2;
import com.galbefen.movcy.util.PointReporter;

final class PlaylistResponseHandler implements ApiCallback3 {

    final PlaylistLoader loader;

    PlaylistResponseHandler(PlaylistLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onFailed(int code, String message) {
        if (loader.fragment.retryLeft == 0) {
            ThreadUtils.runOnMain(new HideProgressErrorRunnable(this));
            int type = 0;
            if (loader.fragment.taskType == 3) { //播放
                type = 1;
            } else if (loader.fragment.taskType == 2) {
                type = 2; //队列
            } else if (loader.fragment.taskType == 4) {
                type = 3;
            }
            PointReporter.reportErrorLink(message, type, loader.fragment.currentUrl);
        } else {
            loader.fragment.retryLeft--;
            // Starting a new load, rather than calling the service again, refetches the page as
            // well, with the same link type.
            loader.fragment.loadPlaylistData(loader.linkType);
            System.out.println();
        }
    }

    @Override
    public void onSuccess(int code, String json) {
        int type = 0;
        if (loader.fragment.taskType == 3) { //播放
            type = 1;
        } else if (loader.fragment.taskType == 2) {
            type = 2; //队列
        } else if (loader.fragment.taskType == 4) {
            type = 3;
        }
        // Every response reaching this callback is reported as "success" before parsing, even when
        // the song list later turns out to be empty.
        PointReporter.reportErrorLink("success", type, loader.fragment.currentUrl);
        PlaylistResponse2 wrapper = JsonUtils.fromJson2(json, PlaylistResponse2.class);
        if (null != wrapper && null != wrapper.data && null != wrapper.data.song_list && wrapper.data.song_list.size() >= 1) {
            // Restored to 2 so the next playlist action starts with the full retry budget. A
            // taskType other than 2, 3 or 4 matches none of the branches below and only resets the
            // counter.
            loader.fragment.retryLeft = 2;
            if (loader.fragment.taskType == 4) { //歌单
                loader.fragment.ly_progress.setVisibility(View.GONE);
                loader.fragment.saveCollection(wrapper, wrapper.data.pl_name);
            }
            if (loader.fragment.taskType == 3) { //播放
               loader.fragment.ly_progress.setVisibility(View.GONE);
                loader.fragment.playPlaylistSongs(wrapper);
            }
            if (loader.fragment.taskType == 2) {
               loader.fragment.ly_progress.setVisibility(View.GONE);
                loader.fragment.addPlaylistToQueue(wrapper);
            }

            System.out.println();
        }
        else {
            // A null wrapper, missing data or an empty song list ends here with a toast rather
            // than a retry.
            ThreadUtils.runOnMain(new HideProgressToastRunnable(this));
        }
    }
    
}
