/*
 * Fetches a movie's source page off the main thread with Jsoup and posts the HTML back through
 * HtmlFetchResult, which hands it to the activity. On an I/O failure a long toast is shown
 * instead, and nothing is posted.
 */
package com.galbefen.movcy.ui.activity;

import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.data.bean.MovieDetailResponse;
import com.galbefen.movcy.util.StringResources;

import java.io.IOException;

import org.jsoup.Jsoup;

class HtmlFetchTask implements Runnable {
    final MoviePlayerActivity activity;
    final MovieDetailResponse movieDetail;
    final String movieKey;

    HtmlFetchTask(MoviePlayerActivity activity, MovieDetailResponse movieDetail, String movieKey) {
        this.activity = activity;
        this.movieDetail = movieDetail;
        this.movieKey = movieKey;
    }

    @Override
    public void run() {
        try {
            // A POST carrying the m123_params form data is sent only when rq equals "POST"
            // exactly, case included; any other value sends a GET. maxBodySize(0) lifts Jsoup's
            // body size limit, and the timeout is 10 seconds.
            final String html = (movieDetail.data.rq.equals("POST") ?
                    Jsoup.connect(movieDetail.data.api_url).data((movieDetail.data.m123_params)).maxBodySize(0).timeout(10000).post()
                    : Jsoup.connect(movieDetail.data.api_url).maxBodySize(0).timeout(10000).get()).html();

            ThreadUtils.runOnMain(new HtmlFetchResult(this, html));
        } catch (IOException e) {
            // There is no retry on this path, and the activity gets no callback.
            e.printStackTrace();
            ToastUtils.showLong(StringResources.getInstance().getString(128));
        }
    }
}
