/*
 * Background job with the same extraction steps as StreamFetchTask: fetch the API page, match six
 * stream patterns and three extra sources, Base64-decode them, and post a FallbackReadyRunnable to
 * the main thread. It writes hydraxUrl, hlsUrl and uptoboxUrl onto the shared activity before the
 * stream URLs are decoded. Failure handling differs: there is no retry counter, and any exception
 * immediately re-enables autoPlay and calls dispatchPlayback.
 */
package com.galbefen.movcy.ui.activity;

import android.util.Base64;

import com.galbefen.movcy.ads.config.AdManager;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.data.bean.AppConfigResponse;
import com.galbefen.movcy.data.bean.MovieDetailResponse;

import java.util.HashMap;

class FallbackFetchTask implements Runnable {
    final MoviePlayerActivity2 activity;
    final MovieDetailResponse response;
    final HashMap headers;
    final String sourceParam;

    FallbackFetchTask(MoviePlayerActivity2 activity,
                      MovieDetailResponse response,
                      HashMap headers,
                      String sourceParam) {
        this.activity = activity;
        this.response = response;
        this.headers = headers;
        this.sourceParam = sourceParam;
    }

    @Override
    public void run() {
        String encoded720;
        String encoded360;
        String encoded1080;
        String url720Alt;
        String url360Alt;
        String url1080Alt;
        try {
            MoviePlayerActivity2 activity = this.activity;
            String content = activity.fetchPageBody(response.data.rq, response.data.api_url, headers);
            AppConfigResponse.DataBean.Tab9Bean tab9Bean = AdManager.getInstance().getTab9Bean();
            String encoded720Alt;
            String encoded360Alt;
            String encoded1080Alt;
            // Remote patterns are used when the tab9 bean exists and its 720p or 360p pattern is
            // non-empty. Otherwise the activity's picasa patterns apply.
            if (tab9Bean != null && (!tab9Bean.m720p.isEmpty() || !tab9Bean.m360p.isEmpty())) {
                encoded720 = activity.findRegexGroup(tab9Bean.m720p, content);
                encoded720Alt = activity.findRegexGroup(tab9Bean.movie_720p_2, content);
                encoded360 = activity.findRegexGroup(tab9Bean.m360p, content);
                encoded360Alt = activity.findRegexGroup(tab9Bean.movie_360p_2, content);
                encoded1080 = activity.findRegexGroup(tab9Bean.m1080p, content);
                encoded1080Alt = activity.findRegexGroup(tab9Bean.movie_1080p_2, content);
            } else {
                encoded720 = activity.findRegexGroup(activity.picasa720Pattern, content);
                encoded720Alt = activity.findRegexGroup(activity.picasa720Pattern2, content);
                encoded360 = activity.findRegexGroup(activity.picasa360Pattern, content);
                encoded360Alt = activity.findRegexGroup(activity.picasa360Pattern2, content);
                encoded1080 = activity.findRegexGroup(activity.picasa1080Pattern, content);
                encoded1080Alt = activity.findRegexGroup(activity.picasa1080Pattern2, content);
            }
            // If any of these three decodes throws, the fields after it keep their previous values
            // and the stream URLs are never posted.
            activity.hydraxUrl = new String(Base64.decode(activity.findRegexGroup(activity.hydraxPattern, content).getBytes(), Base64.DEFAULT));
            activity.hlsUrl = new String(Base64.decode(activity.findRegexGroup(activity.hlsPattern, content).getBytes(), Base64.DEFAULT));
            activity.uptoboxUrl = new String(Base64.decode(activity.findRegexGroup(activity.uptoboxPattern, content).getBytes(), Base64.DEFAULT));
            // The HLS path is relative; prepend the scheme and host of the API URL.
            String prefix = response.data.api_url.substring(0, response.data.api_url.indexOf("//") + 2);
            // Host extraction: with "//" at index 6, prefix is the first 8 characters and
            // hostAndRest runs from index 8 to the end. Without a slash after the host, the
            // whole rest is the host.
            String hostAndRest = response.data.api_url.substring(
                    response.data.api_url.indexOf("//") + 2,
                    response.data.api_url.length()
            );
            String host = hostAndRest.indexOf("/") >= 0 ? hostAndRest.substring(0, hostAndRest.indexOf("/")) : hostAndRest;
            activity.hlsUrl = prefix + host + activity.hlsUrl;

            // The decoded values go only into the runnable. Nothing here checks whether they are
            // empty; FallbackReadyRunnable makes that check.
            String url720 = new String(Base64.decode(encoded720.getBytes(), Base64.DEFAULT));
            String url360 = new String(Base64.decode(encoded360.getBytes(), Base64.DEFAULT));
            String url1080 = new String(Base64.decode(encoded1080.getBytes(), Base64.DEFAULT));
            url720Alt = new String(Base64.decode(encoded720Alt.getBytes(), Base64.DEFAULT));
            url360Alt = new String(Base64.decode(encoded360Alt.getBytes(), Base64.DEFAULT));
            url1080Alt = new String(Base64.decode(encoded1080Alt.getBytes(), Base64.DEFAULT));
            // Success is handed to the main thread, where autoPlay is set and the play-or-dispatch
            // choice is made.
            ThreadUtils.runOnMain(new FallbackReadyRunnable(this, url720, url360, url1080, url720Alt, url360Alt, url1080Alt));
            System.out.println();
        } catch (Exception e) {
            e.printStackTrace();
            // For every exception type, the catch block sets autoPlay and calls dispatchPlayback
            // directly on the thread that ran this task, without posting to the main thread.
            activity.autoPlay = true;
            activity.dispatchPlayback(true, sourceParam);
        }
    }
}
