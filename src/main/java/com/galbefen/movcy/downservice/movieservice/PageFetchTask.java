/*
 * Runs on a pool thread and downloads bean.api_url with Jsoup: a POST with tt_123_params when rq
 * is "POST", a GET otherwise, with no body size limit and a 10-second timeout. The page HTML
 * reaches parseCloudUrls on the main thread through PageFetchResultTask. An IOException reports
 * onUnresolved on the main thread, with no retry and no use of retryCount.
 */
package com.galbefen.movcy.downservice.movieservice;

import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.data.bean.TvSeriesDetailResponse;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.io.IOException;

/**
 * Fetches HTML from the API URL in background, then hands off to main thread.
 */
class PageFetchTask implements Runnable {
    final MovieSourceResolver resolver;
    final TvSeriesDetailResponse.MovieTVSeriesDetailBean2 bean;
    final FileMovieInfo info;
    final boolean playNow;
    final MovieSourceResolver.ResolveCallback callback;

    PageFetchTask(MovieSourceResolver resolver, TvSeriesDetailResponse.MovieTVSeriesDetailBean2 bean, FileMovieInfo info, boolean playNow, MovieSourceResolver.ResolveCallback callback) {
        this.resolver = resolver;
        this.bean = bean;
        this.info = info;
        this.playNow = playNow;
        this.callback = callback;
    }

    public void run() {
        try {
            Document fetched;
            // rq is compared case-sensitively, so any value other than exactly "POST" takes the
            // GET branch.
            if (bean.rq.equals("POST")) {
                fetched = Jsoup.connect(bean.api_url).data(bean.tt_123_params).maxBodySize(0)
                        .timeout(10000)
                        .post();
            } else {
                fetched = Jsoup.connect(bean.api_url).maxBodySize(0).timeout(10000).get();
            }
            String bodyText = fetched.html();
            ThreadUtils.runOnMain(new PageFetchResultTask(this, bodyText));
        } catch (IOException e) {
            e.printStackTrace();
            ThreadUtils.runOnMain(new Runnable() {
                public void run() {
                    callback.onUnresolved(info);
                }
            });
        }
    }
}
