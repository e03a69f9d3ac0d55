/*
 * Main-thread continuation of StreamFetchTask. It receives the six decoded stream URLs and the
 * fetched page body, then either starts playback or falls back to cloud sources on the activity.
 */
package com.galbefen.movcy.ui.activity;

import com.galbefen.movcy.util.PointReporter;

import java.util.Date;

class StreamReadyRunnable implements Runnable {
    final StreamFetchTask task;
    final String url720;
    final String url360;
    final String url1080;
    final String pageBody;
    final String url720Alt;
    final String url360Alt;
    final String url1080Alt;

    StreamReadyRunnable(StreamFetchTask task,
                        String url720,
                        String url360,
                        String url1080,
                        String pageBody,
                        String url720Alt,
                        String url360Alt,
                        String url1080Alt) {
        this.task = task;
        this.url720 = url720;
        this.url360 = url360;
        this.url1080 = url1080;
        this.pageBody = pageBody;
        this.url720Alt = url720Alt;
        this.url360Alt = url360Alt;
        this.url1080Alt = url1080Alt;
    }

    @Override
    public void run() {
        MoviePlayerActivity2 activity = task.activity;
        // When autoPlay was cleared while the fetch ran, nothing happens, and detailRequestTime
        // keeps its start timestamp.
        if (!activity.autoPlay) {
            return;
        }
        // Turns the stored start time in milliseconds into whole elapsed seconds: a start of
        // 10,000 and a current time of 14,900 give 4900 / 1000 = 4.
        activity.detailRequestTime = (new Date().getTime() - activity.detailRequestTime) / 1000L;
        // Only the three primary URLs are checked. When all three are empty, any alternate URLs
        // are ignored and the page body goes to loadCloudSources after a no_url report.
        if (url720.isEmpty() && url360.isEmpty() && url1080.isEmpty()) {
            PointReporter.reportProcessLoad(task.sourceParam, activity.localState + "", "3", "no_url", "4", "", 0, "", "", activity.launchType, activity.playSourceType);
            activity.loadCloudSources(pageBody, task.sourceParam);
        } else {
            activity.playFirstAvailable(url720, url360, url1080, url720Alt, url360Alt, url1080Alt, "", "", task.sourceParam);
        }
    }
}
