/*
 * Scrapes quality URLs from an API page on the thread pool. It fetches the detail's api_url with
 * its rq method and the m123_params form data, runs six regexes over the page and Base64-decodes
 * each capture. The results go to ParseResultTask on the main thread. An empty page fails the
 * item, and any exception moves the item to the cloud path through resolveInBackground.
 */
package com.galbefen.movcy.downservice.movieservice;

import android.text.TextUtils;
import android.util.Base64;

import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.ads.config.AdManager;
import com.galbefen.movcy.data.bean.AppConfigResponse;
import com.galbefen.movcy.data.bean.DownMovieBean;
import com.galbefen.movcy.data.bean.MovieDetailResponse;

import java.util.HashMap;

class ParseTask implements Runnable {
    final MovieDetailResponse rootJson;
    final HashMap params;
    final DownMovieBean movie;
    final MovieDownloader downloader;

    ParseTask(MovieDownloader downloader,
              MovieDetailResponse rootJson, HashMap params, DownMovieBean movie) {
        this.downloader = downloader;
        this.rootJson = rootJson;
        this.params = params;
        this.movie = movie;
    }

    @Override
    public void run() {
        try {
            String html = downloader.fetchHtml(rootJson.data.rq, rootJson.data.api_url, params);
            if (TextUtils.isEmpty(html)) {
                downloader.onResolveFailed(movie, "");
                return;
            }

            String url_720p;
            String url_360p;
            String url_1080p;
            String url_720p_2;
            String url_360p_2;
            String url_1080p_2;
            // 优先使用 Tab9 配置中的正则，否则使用默认正则
            AppConfigResponse.DataBean.Tab9Bean tab9Bean = AdManager.getInstance().getTab9Bean();
            // The Tab9 regexes are used when tab9Bean exists and its 720p or 360p regex is
            // non-empty. Any of the other Tab9 regexes that is unset matches nothing and gives "".
            // A null m720p throws here and lands in the catch.
            if (tab9Bean != null && (!tab9Bean.m720p.isEmpty() || !tab9Bean.m360p.isEmpty())) {
                url_720p = downloader.matchFirstGroup(tab9Bean.m720p, html);
                url_720p_2 = downloader.matchFirstGroup(tab9Bean.movie_720p_2, html);
                url_360p = downloader.matchFirstGroup(tab9Bean.m360p, html);
                url_360p_2 = downloader.matchFirstGroup(tab9Bean.movie_360p_2, html);
                url_1080p = downloader.matchFirstGroup(tab9Bean.m1080p, html);
                url_1080p_2 = downloader.matchFirstGroup(tab9Bean.movie_1080p_2, html);
            } else {
                url_720p = downloader.matchFirstGroup(downloader.pattern720p, html);
                url_720p_2 = downloader.matchFirstGroup(downloader.pattern720p2, html);
                url_360p = downloader.matchFirstGroup(downloader.pattern360p, html);
                url_360p_2 = downloader.matchFirstGroup(downloader.pattern360p2, html);
                url_1080p = downloader.matchFirstGroup(downloader.pattern1080p, html);
                url_1080p_2 = downloader.matchFirstGroup(downloader.pattern1080p2, html);
            }
            // An empty capture decodes to an empty string, so a missing quality stays empty for
            // ParseResultTask. A capture that is not valid Base64 throws and sends the item to the
            // catch.
            url_720p = new String(Base64.decode(url_720p.getBytes(), Base64.DEFAULT));
            url_360p = new String(Base64.decode(url_360p.getBytes(), Base64.DEFAULT));
            url_1080p = new String(Base64.decode(url_1080p.getBytes(), Base64.DEFAULT));
            url_720p_2 = new String(Base64.decode(url_720p_2.getBytes(), Base64.DEFAULT));
            url_360p_2 = new String(Base64.decode(url_360p_2.getBytes(), Base64.DEFAULT));
            url_1080p_2 = new String(Base64.decode(url_1080p_2.getBytes(), Base64.DEFAULT));
            ThreadUtils.runOnMain(new ParseResultTask(this, url_720p, url_360p, url_1080p, html, url_720p_2, url_360p_2, url_1080p_2));
            System.out.println();
        } catch (Exception e) {
            // Exceptions from a missing detail field, a null Tab9 regex or bad Base64 all send the
            // item to the cloud path rather than failing it.
            downloader.resolveInBackground(rootJson, movie);
            e.printStackTrace();
        }
    }
}
