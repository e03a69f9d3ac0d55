/*
 * Loads the page named by the detail response's api_url, with a POST of the given params when rq
 * is "POST" and a GET otherwise. It then pulls a 720p and a 360p match out of the HTML by regex
 * and Base64-decodes both. The decoded links and the HTML go to MovieDetailResultTask on the main
 * thread. An IO or runtime failure instead marks the movie failed with the exception's message.
 */
package com.galbefen.movcy.downservice.movieservice;

import android.util.Base64;

import com.galbefen.movcy.ads.config.AdManager;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.data.bean.AppConfigResponse;
import com.galbefen.movcy.data.bean.DownMovieBean;
import com.galbefen.movcy.data.bean.MovieDetailResponse;

import org.jsoup.nodes.Document;

import java.io.IOException;

class MovieDetailFetchTask implements Runnable {
    final DownloadManager2 manager;
    final MovieDetailResponse response;
    final java.util.HashMap params;
    final DownMovieBean movie;
    MovieDetailFetchTask(DownloadManager2 manager, MovieDetailResponse response, java.util.HashMap params, DownMovieBean movie) {
        this.manager = manager;
        this.response = response;
        this.params = params;
        this.movie = movie;
    }

    @Override
    public void run() {
        try {
            Document document;
            // The match is exact, so any other value, "post" included, takes the GET branch. A
            // null data or rq throws here and ends in markFailed.
            if (response.data.rq.equals("POST")) {
                // maxBodySize(0) removes jsoup's body size limit, so a long page is not cut off
                // before the links are matched. Either request waits at most 10 seconds.
                document = org.jsoup.Jsoup.connect(response.data.api_url).data(params).maxBodySize(0).timeout(10000).post();

            } else {
                document = org.jsoup.Jsoup.connect(response.data.api_url).maxBodySize(0).timeout(10000).get();
            }

            final String html = document.html();
            String mUrl720p = "";
            String mUrl360p ="";
            AppConfigResponse.DataBean.Tab9Bean tab9Bean= AdManager.getInstance().getTab9Bean();
            // If either Tab9Bean pattern is non-empty, both patterns are taken from Tab9Bean, so
            // an empty one there still goes to matchRegex. Only when both are empty, or there is
            // no Tab9Bean, are the manager's regex720p and regex360p used.
            if(tab9Bean!=null&&(!tab9Bean.m720p.isEmpty()||!tab9Bean.m360p.isEmpty())){
                mUrl720p=manager.matchRegex(tab9Bean.m720p,html);

                mUrl360p=manager.matchRegex(tab9Bean.m360p,html);

            } else {
                mUrl720p=manager.matchRegex(manager.regex720p,html);
                mUrl360p=manager.matchRegex(manager.regex360p,html);
            }

            // An empty match decodes to an empty string, and MovieDetailResultTask relies on that to
            // choose the cloud parse.
            final String url720 = new String(Base64.decode(mUrl720p.getBytes(), Base64.DEFAULT));
            final String url360 = new String(Base64.decode(mUrl360p.getBytes(), Base64.DEFAULT));
            ThreadUtils.runOnMain(new MovieDetailResultTask(this,url720,url360,html));
            System.out.println();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            manager.markFailed(movie, e.getMessage());
        }

    }
}
