/*
 * Runs on the thread pool to fetch the page named by the detail's api_url, using its rq method and
 * no form data. A non-empty page goes to CloudResultTask on the main thread. An empty page or any
 * exception ends this movie's resolution through the downloader, so the queue moves on.
 */
package com.galbefen.movcy.downservice.movieservice;

import android.text.TextUtils;

import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.data.bean.DownMovieBean;
import com.galbefen.movcy.data.bean.MovieDetailResponse;

class CloudParseTask implements Runnable {
    final MovieDetailResponse rootJson;
    final MovieDownloader downloader;
    final DownMovieBean movie;

    CloudParseTask(MovieDownloader downloader, MovieDetailResponse rootJson, DownMovieBean movie) {
        this.downloader = downloader;
        this.rootJson = rootJson;
        this.movie = movie;
    }

    @Override
    public void run() {
        try {
            String html = downloader.fetchHtml(rootJson.data.rq, rootJson.data.api_url, null);
            if (!TextUtils.isEmpty(html)) {
                ThreadUtils.runOnMain(new CloudResultTask(this, html));
            } else {
                downloader.startTask(movie);
            }
        } catch (Exception e) {
            e.printStackTrace();
            downloader.onResolveFailed(movie, e.getMessage());
        }
    }
}
