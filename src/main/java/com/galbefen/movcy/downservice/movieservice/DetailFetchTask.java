/*
 * Fetches the episode page named by the bean's request type, URL and tt params, then passes the
 * html through ThreadUtils.runOnMain to a DetailResultTask for cloud parsing. fetchDetailPage
 * submits this with ThreadUtils.runInPool, and any exception fails the download with its message.
 */
package com.galbefen.movcy.downservice.movieservice;

import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.data.bean.TvDownloadBean;
import com.galbefen.movcy.data.bean.TvSeriesDetailResponse;

class DetailFetchTask implements Runnable {
    final TvDownloadManager manager;
    final TvSeriesDetailResponse.MovieTVSeriesDetailBean2 bean;
    final TvDownloadBean download;

    DetailFetchTask(TvDownloadManager manager, TvSeriesDetailResponse.MovieTVSeriesDetailBean2 bean, TvDownloadBean download) {
        this.manager = manager;
        this.bean = bean;
        this.download = download;
    }

    @Override
    public void run() {
        try {
            String html = manager.requestPage( bean.rq, bean.api_url, bean.tt_123_params);

            ThreadUtils.runOnMain(new DetailResultTask(this, html));
        } catch (Exception e) {
            e.printStackTrace();
            manager.onDownloadFailed(download, e.getMessage());
        }
    }
}
