/*
 * Main-thread continuation of SourceFallbackTask. It marks the activity active and turns the
 * stored start time into elapsed seconds. Then it starts the first usable of the six decoded URLs,
 * or moves to the next source when all six are empty.
 */
package com.galbefen.movcy.ui.activity;

import android.text.TextUtils;

import java.util.Date;

class SourceFallbackResult implements Runnable {
    private final SourceFallbackTask task;
    private final String play720p; private final String play360p; private final String play1080p;
    private final String play720pAlt; private final String play360pAlt; private final String play1080pAlt;

    SourceFallbackResult(SourceFallbackTask task, String play720p, String play360p, String play1080p,
                         String play720pAlt, String play360pAlt, String play1080pAlt) {
        this.task = task;
        this.play720p = play720p; this.play360p = play360p; this.play1080p = play1080p;
        this.play720pAlt = play720pAlt; this.play360pAlt = play360pAlt; this.play1080pAlt = play1080pAlt;
    }

    @Override
    public void run() {
        task.activity.isActive = true;
        // Before this line loadTime holds a start timestamp in milliseconds, and after it the
        // elapsed time in seconds. For example, a start 5,000 ms earlier gives 5000 / 1000 = 5.
        task.activity.loadTime = (new Date().getTime() - task.activity.loadTime) / 1000;
        // 执行播放视频操作
        if (TextUtils.isEmpty(play720p) && TextUtils.isEmpty(play360p) && TextUtils.isEmpty(play1080p)
                && TextUtils.isEmpty(play720pAlt) && TextUtils.isEmpty(play360pAlt) && TextUtils.isEmpty(play1080pAlt)) {
            // TextUtils.isEmpty treats null and an empty string alike, so a missing URL counts as
            // empty. All six must be empty to reach this branch.
            task.activity.tryNextSource(task.sourceKey, task.activity.defaultSourceIndex);
        } else {
            // The URLs are passed as primary 720p, 360p, 1080p, then the alternates. The three
            // trailing empty strings fill parameters that this path has no values for.
            task.activity.startFirstAvailableUrl(play720p, play360p, play1080p, play720pAlt, play360pAlt, play1080pAlt, "", "", "", task.sourceKey);
        }
    }
}
