/*
 * Background job that downloads the API page with Jsoup, either by POST with m123_params or by a
 * plain GET. It posts the resulting text to the main thread through HtmlResultRunnable.
 */
package com.galbefen.movcy.ui.activity;

import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.data.bean.MovieDetailResponse;
import com.galbefen.movcy.util.StringResources;

import java.io.IOException;

import org.jsoup.Jsoup;

class UrlRunnable implements Runnable {
    final MoviePlayerActivity2 activity;
    final MovieDetailResponse response;
    final String sourceParam;

    UrlRunnable(MoviePlayerActivity2 activity,
                  MovieDetailResponse response,
                  String sourceParam) {
        this.activity = activity;
        this.response = response;
        this.sourceParam = sourceParam;
    }

    @Override
    public void run() {
        try {
            // Only an exact "POST" in rq selects the post branch; any other value, including
            // "post", issues a GET. Both branches chain the same n and d calls before sending the
            // request.
            String html = (response.data.rq.equals("POST")
                    ? Jsoup.connect(response.data.api_url)
                            .data(response.data.m123_params)
                            .maxBodySize(0)
                            .timeout(10000)
                            .post()
                    : Jsoup.connect(response.data.api_url)
                            .maxBodySize(0)
                            .timeout(10000)
                            .get()).html();
            ThreadUtils.runOnMain(new HtmlResultRunnable(this, html));
        } catch (IOException ex) {
            ex.printStackTrace();
            ToastUtils.showLong(StringResources.getInstance().getString(128));
        }
    }
}
