/*
 * Main-thread continuation of SourceResolveTask, and it acts only while the activity's isActive
 * flag is true. It converts the stored start time to elapsed seconds, then plays the first usable
 * decoded URL. When the three primary URLs are all empty, it instead reports a no_url event and
 * passes the fetched page HTML to requestMovieSource.
 */
package com.galbefen.movcy.ui.activity;

import com.galbefen.movcy.util.PointReporter;

import java.util.Date;

class SourceResolveResult implements Runnable {
    private final SourceResolveTask task;
    private final String play720p; private final String play360p; private final String play1080p; private final String pageHtml;
    private final String play720pAlt; private final String play360pAlt; private final String play1080pAlt;

    SourceResolveResult(SourceResolveTask task, String play720p, String play360p, String play1080p, String pageHtml,
                        String play720pAlt, String play360pAlt, String play1080pAlt) {
        this.task = task;
        this.play720p = play720p; this.play360p = play360p; this.play1080p = play1080p; this.pageHtml = pageHtml;
        this.play720pAlt = play720pAlt; this.play360pAlt = play360pAlt; this.play1080pAlt = play1080pAlt;
    }

    @Override
    public void run() {
        // When isActive is false nothing happens, and loadTime is not converted either.
        if (task.activity.isActive) {
            // Milliseconds since the start become seconds; for example, 3,000 ms gives 3.
            task.activity.loadTime = (new Date().getTime() - task.activity.loadTime) / 1000;
            // 执行播放视频操作
            if (play720p.isEmpty() && play360p.isEmpty() && play1080p.isEmpty()){
                PointReporter.reportProcessLoad(task.sourceKey,task.activity.cacheState+"",
                        "3","no_url","4","",0,"","",
                        task.activity.lineIndex,task.activity.sourceRetry);
                // The page HTML already fetched by the task is reused instead of being loaded
                // again.
                task.activity.requestMovieSource(pageHtml,task.sourceKey);
            }else {
                task.activity.startFirstAvailableUrl(play720p, play360p, play1080p,play720pAlt, play360pAlt, play1080pAlt,"","","",task.sourceKey);
            }
        }
    }
}
