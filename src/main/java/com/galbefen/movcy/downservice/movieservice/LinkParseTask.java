/*
 * Fetches an episode page with the given params, extracts 720p, 360p and 1080p link strings by
 * regex, Base64-decodes them and hands them, with the html, to a LinkResultTask through
 * ThreadUtils.runOnMain. The regexes come from the remote Tab9Bean config when it has them,
 * otherwise from the manager's built-in patterns. fetchTtParams submits this with
 * ThreadUtils.runInPool after setting playingType 2.
 */
package com.galbefen.movcy.downservice.movieservice;

import android.util.Base64;

import com.galbefen.movcy.ads.config.AdManager;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.data.bean.AppConfigResponse;
import com.galbefen.movcy.data.bean.TvDownloadBean;
import com.galbefen.movcy.data.bean.TvSeriesDetailResponse;

import java.io.IOException;
import java.util.HashMap;

class LinkParseTask implements Runnable {
    final TvDownloadManager manager;
    final TvSeriesDetailResponse.MovieTVSeriesDetailBean2 bean;
    /**
     * Form data for the page request; requestPage sends it only when the request type is "POST".
     */
    final HashMap ttParams;
    final TvDownloadBean download;

    LinkParseTask(TvDownloadManager manager, TvSeriesDetailResponse.MovieTVSeriesDetailBean2 bean, HashMap ttParams, TvDownloadBean download) {
        this.manager = manager;
        this.bean = bean;
        this.ttParams = ttParams;
        this.download = download;
    }

    @Override
    public void run() {
        try {
            String html
                    = manager.requestPage( bean.rq, bean.api_url, ttParams);
            AppConfigResponse.DataBean.Tab9Bean jsonBean = AdManager.getInstance().getTab9Bean();

            String first720pGrop = "", first360pGrop = "", first1080pGrop = "";
            // The config is used when its 720p or 360p pattern is non-empty; m1080p is not part of
            // the test, and an empty pattern makes findFirstGroup return "".
            if (jsonBean != null && (
                    !jsonBean.m720p.isEmpty() ||
                            !jsonBean.m360p.isEmpty())) {
                first720pGrop = manager.findFirstGroup(jsonBean.m720p, html);
                first360pGrop = manager.findFirstGroup(jsonBean.m360p, html);
                first1080pGrop = manager.findFirstGroup(jsonBean.m1080p, html);
            } else {
                first720pGrop = manager.findFirstGroup(manager.pattern720p, html);
                first360pGrop = manager.findFirstGroup(manager.pattern360p, html);
                first1080pGrop = manager.findFirstGroup(manager.pattern1080p, html);
            }

            // A pattern with no match leaves its group empty, and that decodes to an empty string,
            // which LinkResultTask reads as that quality missing.
            String url720 = new String(Base64.decode(first720pGrop.getBytes(), Base64.DEFAULT));
            String url360 = new String(Base64.decode(first360pGrop.getBytes(), Base64.DEFAULT));
            String url1080 = new String(Base64.decode(first1080pGrop.getBytes(), Base64.DEFAULT));

            ThreadUtils.runOnMain(new LinkResultTask(this, url720, url360, html, url1080));

            System.out.println();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // I/O and runtime errors (bad Base64, missing patterns) fail the job.
            manager.onDownloadFailed(download, e.getMessage());
        }
    }
}
