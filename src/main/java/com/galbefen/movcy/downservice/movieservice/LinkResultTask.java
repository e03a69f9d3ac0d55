package com.galbefen.movcy.downservice.movieservice;

import com.galbefen.movcy.data.bean.TvDownloadBean;

/**
 * Main-thread step: when no 720p or 360p link was found, it falls back to cloud parsing of the
 * html. Otherwise it starts with 1080p.
 */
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
            parent.manager.parseCloudUrls(html, parent.asyn);
        } else {
            TvDownloadBean asyn = parent.asyn;
            asyn.isPlayv_720p = url720;
            asyn.isPlayv_360p = url360;
            asyn.isPlayv_1080p = url1080;
            asyn.isPlayNowUrlType = 3;
            parent.manager.playUrl(url1080, asyn);
        }
    }
}
