/*
 * Fetches the page at the detail response's api_url on a pool thread, posting the m123_params form
 * when rq is "POST" and sending a GET otherwise. The page's HTML then goes to CloudFetchResultTask
 * on the main thread. An IOException instead marks the movie failed through the manager, which
 * frees the queue for the next record.
 */
package com.galbefen.movcy.downservice.movieservice;

import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.data.bean.DownMovieBean;
import com.galbefen.movcy.data.bean.MovieDetailResponse;

import org.jsoup.nodes.Document;

import java.io.IOException;

class CloudFetchTask implements Runnable {
    final DownloadManager2 manager;
    final MovieDetailResponse response;
    final DownMovieBean movie;
    CloudFetchTask(DownloadManager2 manager,MovieDetailResponse response,DownMovieBean movie){
        this.manager=manager;
        this.response=response;
        this.movie=movie;
    }
    @Override
    public void run() {
        try {
            Document document;
            if (response.data.rq.equals("POST")) {
                // maxBodySize(0) lifts Jsoup's body size limit so long pages are kept whole, and
                // each request waits at most 10 seconds.
                document = org.jsoup.Jsoup.connect(response.data.api_url).data(response.data.m123_params).maxBodySize(0).timeout(10000).post();

            } else {
                document = org.jsoup.Jsoup.connect(response.data.api_url).maxBodySize(0).timeout(10000).get();
            }

            final String html = document.html();
            ThreadUtils.runOnMain(new CloudFetchResultTask(this,html));

        } catch (IOException e) {
            e.printStackTrace();
            manager.markFailed(movie,e.getMessage());
        }

    }
}
