/*
 * Main-thread continuation of FallbackFetchTask. It re-enables autoPlay, records elapsed request
 * time, and either plays the first usable of six decoded URLs or hands control to
 * dispatchPlayback.
 */
package com.galbefen.movcy.ui.activity;

import android.text.TextUtils;

import java.util.Date;

class FallbackReadyRunnable implements Runnable {
    final FallbackFetchTask task;
    final String url720;
    final String url360;
    final String url1080;
    final String url720Alt;
    final String url360Alt;
    final String url1080Alt;

    FallbackReadyRunnable(FallbackFetchTask task,
                          String url720,
                          String url360,
                          String url1080,
                          String url720Alt,
                          String url360Alt,
                          String url1080Alt) {
        this.task = task;
        this.url720 = url720;
        this.url360 = url360;
        this.url1080 = url1080;
        this.url720Alt = url720Alt;
        this.url360Alt = url360Alt;
        this.url1080Alt = url1080Alt;
    }

    @Override
    public void run() {
        MoviePlayerActivity2 activity = task.activity;
        // autoPlay is forced on before anything else, unlike StreamReadyRunnable, which returns
        // early when autoPlay is off.
        activity.autoPlay = true;
        activity.detailRequestTime = (new Date().getTime() - activity.detailRequestTime) / 1000L;
        // All six URLs, alternates included, must be null or empty to take the dispatchPlayback
        // branch. Any single non-empty one sends control to playFirstAvailable.
        if (TextUtils.isEmpty(url720)
                && TextUtils.isEmpty(url360)
                && TextUtils.isEmpty(url1080)
                && TextUtils.isEmpty(url720Alt)
                && TextUtils.isEmpty(url360Alt)
                && TextUtils.isEmpty(url1080Alt)) {
            activity.dispatchPlayback(true, task.sourceParam);
        } else {
            activity.playFirstAvailable(url720, url360, url1080, url720Alt, url360Alt, url1080Alt, "", "", task.sourceParam);
        }
    }
}
