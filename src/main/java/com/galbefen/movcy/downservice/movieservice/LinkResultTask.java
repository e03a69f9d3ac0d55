/*
 * Runs on the main thread with LinkParseTask's results. If neither 720p nor 360p was found, the
 * page html goes to cloud parsing; otherwise all three links are stored and playback starts with
 * the 1080p one.
 */
package com.galbefen.movcy.downservice.movieservice;

import com.galbefen.movcy.data.bean.TvDownloadBean;

class LinkResultTask implements Runnable {
    final LinkParseTask parent;
    final String url720;
    final String url360;
    final String html;
    final String url1080;

    LinkResultTask(LinkParseTask parent, String url720, String url360, String html, String url1080) {
        this.parent = parent;
        this.url720 = url720;
        this.url360 = url360;
        this.html = html;
        this.url1080 = url1080;
    }

    @Override
    public void run() {
        if (url720.isEmpty() && url360.isEmpty()) {
            parent.manager.parseCloudUrls(html, parent.download);
        } else {
            TvDownloadBean download = parent.download;
            download.isPlayv_720p = url720;
            download.isPlayv_360p = url360;
            download.isPlayv_1080p = url1080;
            // Type 3 marks 1080p as the one tried, so a failure in playUrl moves on to 720p and
            // then 360p.
            download.isPlayNowUrlType = 3;
            parent.manager.playUrl(url1080, download);
        }
    }
}
