/*
 * Runs the episode download queue stored in LiteOrm: the add methods store rows as type 1,
 * startDownload marks them 2, onDownloadFailed marks them 5, and a main-looper handler picks the
 * next type 1 row. Starting a row resolves a playable link, through the signed share-link API for
 * videofrom 2 or the series detail and own-link APIs otherwise, with page scraping by
 * LinkParseTask, DetailFetchTask or WebVideoScraper as later routes. playUrl hands a working link
 * to DownloadHelper and on failure steps from 1080p to 720p to 360p before the next route. The
 * idle flag and runningCount gate startDownload. Favorites and play history are stored here too.
 */
package com.galbefen.movcy.downservice.movieservice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.data.bean.CloudParsingResponse;
import com.galbefen.movcy.data.bean.DownloadRequest;
import com.galbefen.movcy.data.bean.MovieDetailBean;
import com.galbefen.movcy.data.bean.MovieFavoriteBean;
import com.galbefen.movcy.data.bean.SharedLinkResponse;
import com.galbefen.movcy.data.bean.TvDownloadBean;
import com.galbefen.movcy.data.bean.TvSeriesDetailResponse;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.DownloadHelper;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.LanguageUtil;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;
import com.shapps.mintubeapp.utils.SettingsPointUtil;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.Jsoup;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TvDownloadManager {

    private static TvDownloadManager instance;

    /**
     * startDownload backs off while runningCount is above this. With runningCount at its base of 1
     * the first start passes and raises it to 2, so the next call sees 2 > 1 and waits until
     * onDownloadFailed or syncRunningState brings it back to 1.
     */
    private final int concurrency = 1;
    /**
     * Built-in regexes, set in the constructor, that LinkParseTask uses when the remote config has
     * no 720p or 360p pattern.
     */
    String pattern720p, pattern360p, pattern1080p;
    /**
     * Source from the last successful shareMsrcLink in resolveSourceLink; reused together with
     * mflxUrl when that is set.
     */
    private String source;
    /**
     * The base value is 1, not 0; onDownloadFailed never lowers it below 1, and syncRunningState
     * resets it to 1.
     */
    public int runningCount = 1;
    private Context context = AppContext.getContext();
    /**
     * Bound to the main looper, so starts triggered from pool threads (refreshAndNotify in
     * addDownloads, onDownloadFailed in the fetch tasks) run on the main thread. what 0 starts the
     * next queued row through the gated startDownload; what 2 starts the row in obj directly.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 0://开始下一个任务
                    // The first type 1 row in query order wins; rows already started are type 2
                    // and are passed over.
                    List<TvDownloadBean> datas = LiteOrmHelper.getInstance().query(TvDownloadBean.class);
                    for (int i = 0; i < datas.size(); i++) {//查找等待中的项目
                        TvDownloadBean data = datas.get(i);
                        if (data.type == 1) {
                            // startDownload can still refuse because of idle or runningCount; the
                            // row then stays at type 1 until another what 0 message arrives.
                            startDownload(data);
                            return;
                        }
                    }
                    break;
                case 1:
                    if (context == null)
                        return;
                    String s = (String) msg.obj;
                    break;
                case 2://直接开始指定任务
                    TvDownloadBean data = (TvDownloadBean) msg.obj;
                    startDownloadDirect(data);
                    break;
            }
        }
    };
    private LiteOrm liteOrm;
    /**
     * Set to false when startDownload begins a job and back to true by onDownloadFailed or a
     * successful playUrl; while false, startDownload returns without touching the row.
     */
    private boolean idle = true;
    /**
     * Page URL from the signed share response; when non-empty, resolveSourceLink scrapes it
     * directly instead of requesting shareMsrcLink.
     */
    String mflxUrl = "";
    private String pendingText = "";

    public TvDownloadManager() {
        liteOrm = LiteOrmHelper.getInstance();
        // Each pattern captures the quoted "u" value after its quality label; the lazy {30,1000}
        // bound takes the shortest run of at least 30 characters that ends before a quote.
        pattern720p = "\"Picasaweb 720p\",\"u\":\"(.{30,1000}?)\"";
        pattern360p = "\"Picasaweb 360p\",\"u\":\"(.{30,1000}?)\"";
        pattern1080p = "\"Picasaweb 1080p\",\"u\":\"(.{30,1000}?)\"";
    }

    public static TvDownloadManager getInstance() {
        // Lazily creates the shared instance; the second null check inside the lock stops two
        // callers that both saw null from each creating one.
        if (instance == null)
            synchronized (DownloadManager2.class) {
                if (instance == null)
                    instance = new TvDownloadManager();
            }
        return instance;
    }

    /**
     * Finds the episode whose id matches the tv id in the series detail and resolves its links. If
     * none matches, the job fails.
     */
    private void loadSeriesInfo(final TvDownloadBean download) {
        // The list id (text before "@@TV" in the list_id field) selects the series, and the tv id
        // (text before the first "@@" in the tv id field) picks the episode below.
        com.galbefen.movcy.core.net.MovieDataManager.fetchTtDetail(getListId(download.getList_id()), new ApiCallback3() {
            @Override
            public void onSuccess(int code, String body2) {
                TvSeriesDetailResponse mList = JsonUtils.fromJson2(body2, TvSeriesDetailResponse.class);
                // A missing series list fails with the same "no_serie_info" as when no episode
                // matches.
                if (mList == null || mList.data == null || mList.data.serie_info == null) {
                    onDownloadFailed(download, "no_serie_info");
                    return;
                }
                for (int i = 0; i < mList.data.serie_info.size(); i++) {
                    TvSeriesDetailResponse.MovieTVSeriesDetailBean2 bean = mList.data.serie_info.get(i);
                    if (getTvId(download.getTvId()).equals(bean.id)) {
                        fetchPlayLinks(bean, download);
                        return;
                    }
                }
                onDownloadFailed(download, "no_serie_info");
            }

            @Override
            public void onFailed(int code, String msg) {
                onDownloadFailed(download, msg);
            }
        });
    }

    private void startShareParse(final TvDownloadBean download) { //远程解析
        fetchShareInfo(download);
    }

    /**
     * Collects group 1 of each match in order. A null or empty regex gives null rather than an
     * empty list, and a regex without a group 1 throws IndexOutOfBoundsException on the first
     * match.
     */
    private List<String> findAllGroups(String regex, String content) {
        if (regex == null || regex.isEmpty()) {
            return null;
        }
        List<String> allGroup = new ArrayList<>();
        Matcher m = Pattern.compile(regex).matcher(content);
        while (m.find()) {
            allGroup.add(m.toMatchResult().group(1));
            System.out.println();
        }
        return allGroup;
    }

    /**
     * Picks the page WebVideoScraper will load: the stored mflxUrl with the stored source when
     * mflxUrl is set, otherwise the source_link that shareMsrcLink returns for the list id. A
     * failed request or a response without source_link still calls fetchStreamUrl, with empty URL
     * and source, so oldSourceLink can serve as the fallback there.
     */
    private void resolveSourceLink( final TvDownloadBean download, String oldSourceLink) {
        if (!TextUtils.isEmpty(mflxUrl)) {
            //解析pageSource
            fetchStreamUrl(download, mflxUrl, source, oldSourceLink);

        } else {//请求Page再解析
            // Without a season id (nothing after "@@TV") no request is made and the job fails with
            // "no_List_id".
            if (!TextUtils.isEmpty(getSeasonId(download.getList_id()))) {
                com.galbefen.movcy.core.net.MovieDataManager.shareMsrcLink(getListId(download.getList_id()), new ApiCallback3() {
                    @Override
                    public void onSuccess(int code, String body2) {
                        MovieDetailBean mList = JsonUtils.fromJson2(body2, MovieDetailBean.class);
                        if (mList != null && mList.data != null && !TextUtils.isEmpty(mList.data.source_link)) {
                            // Kept in the field so a later call that reuses mflxUrl passes this
                            // source along.
                            source = mList.data.source;
                            fetchStreamUrl(download, mList.data.source_link, mList.data.source, oldSourceLink);
                        } else {
                            fetchStreamUrl(download, "", "", oldSourceLink);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        System.out.println();
                        fetchStreamUrl(download, "", "", oldSourceLink);
                    }
                });
            } else {
                onDownloadFailed(download, "no_List_id");
            }
        }
    }

    /**
     * Requests the episode's own links and takes the route that playingType selects; values other
     * than 0, 1 and 2 do nothing here, and a response without data fails the job with "no_data".
     */
    private void fetchPlayLinks(final TvSeriesDetailResponse.MovieTVSeriesDetailBean2 bean, final TvDownloadBean download) {
        com.galbefen.movcy.core.net.MovieDataManager.fetchTtOwnLink(getTvId(download.getTvId()), new ApiCallback3() {
            @Override
            public void onSuccess(int code, String body2) {
                SharedLinkResponse mList = JsonUtils.fromJson2(body2, SharedLinkResponse.class);
                if (mList != null && mList.data != null) {
                    String v_360p = mList.data.v_360p;
                    String v_720p = mList.data.v_720p;
                    String v_1080p = mList.data.v_1080p;

                    // playUrl calls loadSeriesInfo again after each failed round, so the route
                    // advances: 0 plays the direct links and sets 1; 1 scrapes the tt params page
                    // (fetchTtParams sets 2); 2 fetches the detail page (fetchDetailPage sets 3),
                    // after which a playUrl failure ends the job.
                    if (download.playingType == 0) {
                        // Only 360p and 720p are checked, so a lone 1080p link still triggers
                        // page parsing.
                        if (TextUtils.isEmpty(v_360p) && TextUtils.isEmpty(v_720p)) {
                            //解析PageSource,Request requestPage
                            fetchTtParams(bean, download);
                        } else {
                            download.playingType = 1;//播放视频链接
                            download.isPlayv_720p = v_720p;
                            download.isPlayv_360p = v_360p;
                            download.isPlayv_1080p = v_1080p;
                            download.isPlayNowUrlType = 3;
                            // isPlayNowUrlType 3 marks 1080p as the one tried, so playUrl's
                            // failure path tries 720p and then 360p next.
                            playUrl(v_1080p, download); //以1080p优先
                        }
                    } else if (download.playingType == 1) {
                        //解析PageSource,Request requestPage
                        fetchTtParams(bean, download);
                    } else if (download.playingType == 2) {
                        fetchDetailPage(bean, download);
                    }
                } else {
                    onDownloadFailed(download, "no_data");
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                onDownloadFailed(download, msg);
                System.out.println();
            }
        });
    }

    /**
     * Signed link request for videofrom 2 rows. Any direct link goes to applyPlayUrls; with none,
     * resolveSourceLink scrapes a page and keeps cflink as the fallback link. A failed or empty
     * response clears mflxUrl and scrapes with no fallback.
     */
    private void fetchShareInfo(final TvDownloadBean download) {
        String appName = LanguageUtil.getString(App.getApp());
        // Seconds since the epoch; the same value is sent as the time argument and folded, with
        // the app name, into the formatted token sent as notifyId.
        long timeNow = (System.currentTimeMillis() / 1000);
        Object[] args = {appName + timeNow};
        String notifyId = FileUtil.formatToken(context, FileUtil.TOKEN_KEY, FileUtil.TOKEN_FORMAT, args);

        com.galbefen.movcy.core.net.MovieDataManager.fetchTtOwnLinkSigned(getTvId(download.getTvId()), timeNow + "", notifyId, new ApiCallback3() {
            @Override
            public void onSuccess(int code, String body2) {
                SharedLinkResponse mList = JsonUtils.fromJson2(body2, SharedLinkResponse.class);
                if (mList == null || mList.data == null) {
                    mflxUrl = "";
                    resolveSourceLink(download, "");
                    return;
                }
                // mflxUrl is a field, so the value stays around for later jobs.
                mflxUrl = mList.data.mflx_url;
                // When all five link fields are empty nothing can be played directly; cflink then
                // travels to fetchStreamUrl as the link to play if scraping fails.
                if (TextUtils.isEmpty(mList.data.v_1080p) && TextUtils.isEmpty(mList.data.v_720p) && TextUtils.isEmpty(mList.data.v_360p) && TextUtils.isEmpty(mList.data.mflx_fast) && TextUtils.isEmpty(mList.data.mflx_vid)) {
                    resolveSourceLink(download, mList.data.cflink);
                } else {
                    applyPlayUrls(mList.data.v_720p, mList.data.v_360p, mList.data.v_1080p, mList.data.mflx_fast, mList.data.mflx_vid, download);
                }
                System.out.println();
            }

            @Override
            public void onFailed(int code, String msg) {
                mflxUrl = "";
                resolveSourceLink(download, "");
                System.out.println();
            }
        });
    }

    /**
     * Sets playingType 5, which for these videofrom 2 rows makes any later playUrl failure end the
     * job, then has WebVideoScraper load mflxurl for the season id with the given source. The
     * returned link, or oldSourceLink when scraping fails, is played with type 4 when it contains
     * ".m3u8" and type 5 otherwise. Without a season id the job fails with "no_season_Id".
     */
    private void fetchStreamUrl(final TvDownloadBean download, String mflxurl, String source, final String oldSourceLink) {
        download.playingType = 5;
        download.isPlayNowUrlType = 4;
        String seasonid_epid = getSeasonId(download.getList_id());
        if (!TextUtils.isEmpty(seasonid_epid)) {
            WebVideoScraper.ScrapeCallback callback = new WebVideoScraper.ScrapeCallback() {
                @Override
                public void onProgress(int percent) {
                }

                @Override
                public void onSuccess(String url) {

                    if (!url.contains(".m3u8")) {
                        download.isPlayNowUrlType = 5;
                    } else {
                        download.isPlayNowUrlType = 4;
                    }
                    playUrl(url, download);
                }

                @Override
                public void onFailed(String error) {
                    // With no fallback link, the scraper's error text becomes the failure reason.
                    if (!TextUtils.isEmpty(oldSourceLink)) {
                        if (!oldSourceLink.contains(".m3u8")) {
                            download.isPlayNowUrlType = 5;
                        } else {
                            download.isPlayNowUrlType = 4;
                        }
                        playUrl(oldSourceLink, download);
                    } else {

                        onDownloadFailed(download, error);
                    }
                }
            };

            WebVideoScraper handler = new WebVideoScraper();
            handler.start(seasonid_epid, "GET", mflxurl, source, callback);
        } else {
            onDownloadFailed(download, "no_season_Id");
        }
    }

    /**
     * The arguments are the 720p, 360p and 1080p links, then the fast and vid links. All five are
     * stored, and the first non-empty one in the order 1080p, 720p, 360p, fast, vid is played with
     * isPlayNowUrlType 3, 1, 2, 4 or 5. fetchShareInfo calls this only when at least one is
     * non-empty, so one branch always runs. Example: with only 360p and vid set, 360p plays with
     * type 2, and if it fails, playUrl's type 2 case re-scrapes through resolveSourceLink.
     */
    private void applyPlayUrls(String newVideoUrl0, String newVideoUrl1, String newVideoUrl2, String newVideoUrl3, String newVideoUrl4, TvDownloadBean download) {
        download.playingType = 4;
        download.isPlayv_1080p = newVideoUrl2;
        download.isPlayv_720p = newVideoUrl0;
        download.isPlayv_360p = newVideoUrl1;
        download.isPlayv_myfilxer = newVideoUrl3;
        download.isPlayv_myfilxer_vid = newVideoUrl4;
        if (!TextUtils.isEmpty(download.isPlayv_1080p)) {
            download.isPlayNowUrlType = 3;
            playUrl(download.isPlayv_1080p, download);
        } else if (!TextUtils.isEmpty(download.isPlayv_720p)) {
            download.isPlayNowUrlType = 1;
            playUrl(download.isPlayv_720p, download);
        } else if (!TextUtils.isEmpty(download.isPlayv_360p)) {
            download.isPlayNowUrlType = 2;
            playUrl(download.isPlayv_360p, download);
        } else if (!TextUtils.isEmpty(download.isPlayv_myfilxer)) {
            download.isPlayNowUrlType = 4;
            playUrl(download.isPlayv_myfilxer, download);
        } else if (!TextUtils.isEmpty(download.isPlayv_myfilxer_vid)) {
            download.isPlayNowUrlType = 5;
            playUrl(download.isPlayv_myfilxer_vid, download);
        }
    }

    /**
     * Gated start used by handler message 0. It returns early while another start holds idle
     * false, or when runningCount is above concurrency, in which case idle is given back.
     * Otherwise it takes a running slot, starts resolution for the row's source, marks the row
     * type 2 and posts its tv id.
     */
    private void startDownload(TvDownloadBean download) {
        if (download == null || download.getTvId() == null) {
            return;
        }
        if (!idle) {
            return;
        }
        idle = false;
        if (runningCount > concurrency) {
            idle = true;
            return;
        }
        runningCount++;
        if (download.videofrom == 2) { //远程请求
            startShareParse(download);
        } else {
            loadSeriesInfo(download);
        }

        download.type = 2;
        LiteOrmHelper.getInstance().update(download, ConflictAlgorithm.Replace);
        postTvIdEvent(download.getTvId());
    }

    /**
     * Same start without checking or changing idle or runningCount, reached through handler
     * message 2 from resumeTask, so a resumed row starts even while another job runs.
     */
    private void startDownloadDirect(TvDownloadBean download) {
        if (download == null || download.getTvId() == null) {
            return;
        }
        if (download.videofrom == 2) { //远程请求
            startShareParse(download);
        } else {
            loadSeriesInfo(download);
        }
        download.type = 2;
        LiteOrmHelper.getInstance().update(download, ConflictAlgorithm.Replace);
        postTvIdEvent(download.getTvId());
    }

    private void postTvIdEvent(String tvId) {
        EventBus.getDefault().post(tvId);
    }

    /**
     * Reports the failure, marks the stored row with the job's tv id as type 5 with the error
     * text, frees idle and one running slot, then sends what 0 so the handler starts the next
     * queued row. LinkParseTask and DetailFetchTask call this from their own threads; the handler
     * message puts the next start on the main thread.
     */
    final void onDownloadFailed(TvDownloadBean job, String error) {
        idle = true;
        PointReporter.reportYoutubeNameSource(job.getList_id(), job.listTitle, "mp4", "1", error, job.playingType == 1 ? 1 : 2, 12, job.getTvId(), job.title);
        DataBase liteOrm = LiteOrmHelper.getInstance();
        List<TvDownloadBean> datas = liteOrm.query(TvDownloadBean.class);
        // The row is looked up again by tv id rather than written from job, and only the first
        // match is changed.
        for (int i = 0; i < datas.size(); i++) {//更新列表状态
            TvDownloadBean data = datas.get(i);
            if (data != null && data.getTvId() != null && data.getTvId().equals(job.getTvId())) {
                data.type = 5;
                data.error_Analytical_Info = error;
                liteOrm.update(data, ConflictAlgorithm.Replace);
                break;
            }
        }
        // Jobs started via startDownloadDirect never incremented, so runningCount is not taken
        // below 1. syncRunningState resets it.
        if (runningCount > 1)
            runningCount--;
        Message msg = new Message();
        msg.what = 0;
        handler.sendMessage(msg);
        postTvIdEvent(job.getTvId());
    }

    /**
     * Fetches linkUrl; on success it frees idle, reports the result and hands the link to
     * DownloadHelper. On failure the next step depends on videofrom, playingType and
     * isPlayNowUrlType, as traced below.
     */
    final void playUrl(String linkUrl, final TvDownloadBean download) {
        com.galbefen.movcy.core.net.MovieDataManager.fetchTextAsyncThenNotify(linkUrl, new ApiCallback3() {
            @Override
            public void onSuccess(int code, String body2) {

                // The start is over once the link answers, so startDownload may accept another row
                // on the next what 0 message.
                idle = true;
                // A URL containing ".m3u8" is downloaded as "ts" segments; any other URL is
                // downloaded as "mp4".
                if (linkUrl.contains(".m3u8")) {
                    PointReporter.reportYoutubeNameSource(download.getList_id(), download.listTitle, "m3u8", "1", "success", download.playingType == 1 ? 1 : 2, 12, download.getTvId(), download.title);
                    LiteOrmHelper.getInstance().update(download, ConflictAlgorithm.Replace);
                    DownloadHelper.getInstance(AppContext.getContext()).updateTvDownload(AppContext.getContext(), download.title, download.getTvId(), "ts", linkUrl);
                } else {
                    PointReporter.reportYoutubeNameSource(download.getList_id(), download.listTitle, "mp4", "1", "success", download.playingType == 1 ? 1 : 2, 12, download.getTvId(), download.title);
                    LiteOrmHelper.getInstance().update(download, ConflictAlgorithm.Replace);
                    DownloadHelper.getInstance(AppContext.getContext()).updateTvDownload(AppContext.getContext(), download.title, download.getTvId(), "mp4", linkUrl);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // Example for videofrom 2 direct links (playingType 4): a start at 1080p (type 3)
                // fails over to 720p (type 1), then 360p (type 2), then resolveSourceLink with no
                // fallback. Links started at fast or vid (type 4 or 5) go straight to
                // resolveSourceLink.
                if (download.videofrom == 2) {
                    if (download.playingType == 4) {
                        if (download.isPlayNowUrlType == 3) {
                            download.isPlayNowUrlType = 1;
                            playUrl(download.isPlayv_720p, download); //以1080P试过，回调720
                        } else if (download.isPlayNowUrlType == 1) {
                            download.isPlayNowUrlType = 2;
                            playUrl(download.isPlayv_360p, download);  //以720P试过，回调360
                        } else { //重新解析源链接
                            resolveSourceLink( download, "");
                        }
                    } else {
                        // Scraped links (playingType 5) have no further route, so the job fails.
                        onDownloadFailed(download, msg);
                    }
                } else {

                    //1080 720 360
                    if (download.playingType != 3) {
                        // Same step-down for other sources. After 360p, loadSeriesInfo restarts
                        // and fetchPlayLinks takes the next route for the current playingType;
                        // only playingType 3, set by fetchDetailPage, has no next route and fails.
                        if (download.isPlayNowUrlType == 3) {//1080P 换720第二个；
                            download.isPlayNowUrlType = 1;
                            playUrl(download.isPlayv_720p, download); //以1080P试过，回调720

                        } else if (download.isPlayNowUrlType == 1) {//720P换360P第三个
                            download.isPlayNowUrlType = 2;
                            playUrl(download.isPlayv_360p, download);  //以720P试过，回调360P

                        } else {  //重新请求剧集信息
                            loadSeriesInfo(download);
                        }
                    } else {
                        onDownloadFailed(download, msg);
                    }
                }
            }
        });
    }

    /**
     * Sends the page html to the cloud parser and plays the best of 1080p, 720p and 360p. If none
     * is present, the job fails.
     */
    final void parseCloudUrls(String html, final TvDownloadBean download) {
        // The same shareMsrcLink call that resolveSourceLink makes with a list id receives the
        // whole page html here.
        com.galbefen.movcy.core.net.MovieDataManager.shareMsrcLink(html, new ApiCallback3() {
            @Override
            public void onSuccess(int code, String body2) {
                CloudParsingResponse mList = JsonUtils.fromJson2(body2, CloudParsingResponse.class);
                if (mList != null && mList.data != null) {
                    String v_360p = mList.data.v_360p;
                    String v_720p = mList.data.v_720p;
                    String v_1080p = mList.data.v_1080p;
                    //按1080，720，360优先级别播放
                    download.isPlayv_720p = v_720p;
                    download.isPlayv_360p = v_360p;
                    download.isPlayv_1080p = v_1080p;
                    // All three are stored first so playUrl's failure path can step down from
                    // whichever one starts. Example: with an empty 1080p and a 720p link, 720p
                    // plays with type 1, and its failure moves to 360p.
                    if (v_1080p != null && !v_1080p.isEmpty()) {
                        download.isPlayNowUrlType = 3;
                        playUrl(download.isPlayv_1080p, download);
                    } else if (download.isPlayv_720p != null && !download.isPlayv_720p.isEmpty()) {
                        download.isPlayNowUrlType = 1;
                        playUrl(download.isPlayv_720p, download);
                    } else if (download.isPlayv_360p != null && !download.isPlayv_360p.isEmpty()) {
                        download.isPlayNowUrlType = 2;
                        playUrl(download.isPlayv_360p, download);
                    } else {
                        onDownloadFailed(download, "no_links");
                    }
                } else {
                    onDownloadFailed(download, "no_data");
                }
                System.out.println();
            }

            @Override
            public void onFailed(int code, String msg) {
                onDownloadFailed(download, msg);
                System.out.println();
            }
        });
    }

    /**
     * Last route for non-share rows: playingType 3 makes a later playUrl failure end the job
     * instead of starting another round. The page is fetched by DetailFetchTask through
     * ThreadUtils.runInPool.
     */
    private void fetchDetailPage(final TvSeriesDetailResponse.MovieTVSeriesDetailBean2 bean, final TvDownloadBean download) {
        download.playingType = 3;//Request fetchDetailPage
        ThreadUtils.runInPool(new DetailFetchTask(this, bean, download));
    }

    public List<TvDownloadBean> queryByListId(String listId) {
        return LiteOrmHelper.getInstance().query(QueryBuilder.create(TvDownloadBean.class).whereIn("list_id", listId));
    }

    public List<TvDownloadBean> queryByTvId(String tvId) {
        return LiteOrmHelper.getInstance().query(QueryBuilder.create(TvDownloadBean.class).whereIn("tv_id", tvId));
    }

    public ArrayList<MovieFavoriteBean> queryFavorites() {
        return LiteOrmHelper.getInstance().query(MovieFavoriteBean.class);
    }

    /**
     * Splits on "&&". Null or empty input gives an empty list, and input without the separator
     * gives a one-item list. Example: "a&&b" gives [a, b]; String.split drops trailing empty
     * parts, so "a&&" gives [a].
     */
    public List<String> splitSources(String contentValue) {
        List<String> result = new ArrayList<>();
        if (TextUtils.isEmpty(contentValue)) {
            return result;
        }
        if (!contentValue.contains("&&")) {
            result.add(contentValue);
            return result;
        }
        String[] assets = contentValue.split("&&");
        if (assets.length > 0) {
            result.addAll(Arrays.asList(assets));
        }
        return result;
    }

    public String getListId(String tvId) {
        return tvId.split("@@TV")[0];
    }

    public String getTvId(String tvId) {
        return tvId.substring(0, tvId.indexOf("@@"));
    }

    public String getSeasonId(String tvId) {
        String[] map = tvId.split("@@TV");
        if (map.length > 1) {
            return map[1];
        }
        return "";
    }

    public ArrayList<DownloadRequest> queryHistory() {
        return LiteOrmHelper.getInstance().query(DownloadRequest.class);
    }

    /**
     * First stored history row for the movie id, or null when there is none.
     */
    public DownloadRequest queryHistoryByMovie(String movieId) {
        ArrayList<DownloadRequest> list = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownloadRequest.class).whereIn("movie_id", movieId));
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Each find overwrites the value, so the result is group 1 of the last match. No match, or a
     * null or empty regex, gives "". Example: a page with two "Picasaweb 720p" entries yields the
     * second link.
     */
    public String findFirstGroup(String regex, String content) {
        String FirstGroup = "";
        if (regex == null || regex.isEmpty()) {
            return "";
        }

        Matcher m = Pattern.compile(regex).matcher(content);
        while (m.find()) {
            FirstGroup = m.toMatchResult().group(1);
            System.out.println();
        }
        return FirstGroup;
    }

    /**
     * Drops the last three characters, so "abcdef" gives "abc"; null or empty gives "", and a one-
     * or two-character string throws StringIndexOutOfBoundsException.
     */
    public String trimLastThree(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return url.substring(0, url.length() - 3);
    }

    /**
     * Only the exact string "POST" sends body_request as form data; any other type does a GET and
     * ignores it. maxBodySize(0) removes jsoup's size limit and the timeout is 10 seconds. The
     * result is the parsed document serialised back to html, not the raw response, and network
     * failures reach the calling task as IOException.
     */
    public String requestPage( String requestType, String api_url, HashMap<String, String> body_request) throws IOException {
        String pageSource = "";
        if (requestType.equals("POST")) {
            pageSource = Jsoup.connect(api_url).data(body_request).maxBodySize(0).timeout(10000).post().html(); // 获取页面
        } else {
            pageSource = Jsoup.connect(api_url).maxBodySize(0).timeout(10000).get().html(); // 获取页面
        }
        return pageSource;
    }

    /**
     * True when any stored row has type 3; a null or empty result gives false.
     */
    public boolean hasRunningType3() {
        List<TvDownloadBean> datas = LiteOrmHelper.getInstance().query(TvDownloadBean.class);
        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                TvDownloadBean data = datas.get(i);
                if (data.type == 3) {
                    if(data.type != 6){
                        return true;
                    }
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * True when any stored row has a type other than 6; a null or empty table gives false.
     */
    public boolean hasUnfinished() {
        List<TvDownloadBean> datas = liteOrm.query(TvDownloadBean.class);
        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                TvDownloadBean data = datas.get(i);
                if (data.type != 6) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    public boolean isFavorite(String seriesId) {
        ArrayList<MovieFavoriteBean> list = LiteOrmHelper.getInstance().query(QueryBuilder.create(MovieFavoriteBean.class).whereIn("movie_id", seriesId));
        return (list != null && list.size() > 0) ? true : false;
    }

    /**
     * Sets playingType 2 before the hand-off, so if the links LinkParseTask finds also fail, the
     * next loadSeriesInfo round goes to fetchDetailPage. The episode's tt params become the POST
     * body.
     */
    public void fetchTtParams(final TvSeriesDetailResponse.MovieTVSeriesDetailBean2 bean, final TvDownloadBean download) {
        download.playingType = 2;//Request页面 先获取
        HashMap<String, String> body_request = bean.tt_123_params;
        ThreadUtils.runInPool(new LinkParseTask(this, bean, body_request, download));
    }

    /**
     * When the movie is absent, it stamps savedate, puts the new row first in the full list,
     * writes the list back with Replace and shows a toast. When present, it deletes the first row
     * with that movie id, without a toast.
     */
    public void toggleFavorite(final MovieFavoriteBean fav) {
        DataBase liteOrm = LiteOrmHelper.getInstance();
        System.out.println();
        if (!isFavorite(fav.movieId)) {
            fav.savedate = new Date();
            List<MovieFavoriteBean> datas = liteOrm.query(MovieFavoriteBean.class);
            if (datas.isEmpty())
                datas = new ArrayList<>();
            datas.add(0, fav);
            liteOrm.insert(datas, ConflictAlgorithm.Replace);
            ToastUtils.showLong(StringResources.getInstance().getString(68));
        } else {
            liteOrm.delete(
                    liteOrm.query(QueryBuilder.create(MovieFavoriteBean.class).whereIn("movie_id", fav.movieId)).get(0)
            );
        }
    }

    public void saveHistory(DownloadRequest mRequest) {
        DataBase liteOrm = LiteOrmHelper.getInstance();

        mRequest.savedate = new Date();
        DownloadRequest oldPlayed_Seriel = queryHistoryByMovie(mRequest.movieId);
        // A new entry for the same movie and list with progress 0 keeps the stored progress.
        // Example: a stored progress of 1200 for list L and a new request for L at 0 is saved with
        // 1200; a request for another list keeps 0.
        if (oldPlayed_Seriel != null && mRequest.listId.equals(oldPlayed_Seriel.listId) && mRequest.playProgress == 0) {
            mRequest.playProgress = oldPlayed_Seriel.playProgress;
        }

        List<DownloadRequest> datas = queryHistory();
        // History is capped at 1000 rows; the removed row is also deleted from the database.
        if (datas.size() >= 1000) {
            // The last row in query order is the one dropped.
            liteOrm.delete(datas.remove(datas.size() - 1));
            datas.add(0, mRequest);
        } else {
            datas.add(0, mRequest);
        }
        liteOrm.insert(datas, ConflictAlgorithm.Replace);
        System.out.println();
    }

    /**
     * Resets runningCount to 1 when no row is type 2 and none has downStatus 2 outside type 6, or
     * when the query returns null. playUrl's success leaves runningCount as it is, so after a
     * successful start the count comes back down only through this reset; refreshAndNotify calls
     * it before each what 0 message.
     */
    public void syncRunningState() {
        List<TvDownloadBean> datas = liteOrm.query(TvDownloadBean.class);
        if (datas != null) {
            boolean hasQueue = false;
            boolean hasDownloading = false;
            for (int i = 0; i < datas.size(); i++) {
                TvDownloadBean data = datas.get(i);
                if (data.type == 2) {
                    hasQueue = true;
                    break;
                }
            }
            for (int i = 0; i < datas.size(); i++) {
                TvDownloadBean data = datas.get(i);
                if (data.downStatus == 2 && data.type != 6) {
                    hasDownloading = true;
                    break;
                }
            }

            if (!hasQueue && !hasDownloading) {
                if (runningCount != 1)
                    runningCount = 1;
            }
        } else {
            runningCount = 1;
        }
    }

    /**
     * Moves every started row (type 2) back to queued (type 1) and writes the whole list back, so
     * later what 0 messages can pick them up again.
     */
    public void resetPendingTypes() {
        DataBase liteOrm = LiteOrmHelper.getInstance();
        List<TvDownloadBean> datas = liteOrm.query(TvDownloadBean.class);
        for (int i = 0; i < datas.size(); i++) {
            TvDownloadBean data = datas.get(i);
            if (data.type == 2) {
                data.type = 1;
            }
        }
        liteOrm.update(datas, ConflictAlgorithm.Replace);
    }

    /**
     * runningCount is reset first so the what 0 start that follows is not blocked by a stale
     * count.
     */
    public void refreshAndNotify() {
        syncRunningState();
        Message msg = new Message();
        msg.what = 0;
        handler.sendMessage(msg);
    }

    public void resumeTask(Context mContext, TvDownloadBean download) {
        download.type = 1;
        LiteOrmHelper.getInstance().update(download, ConflictAlgorithm.Replace);
        Message notifyMsg = new Message();
        notifyMsg.what = 2;
        notifyMsg.obj = download;
        handler.sendMessage(notifyMsg);
    }

    /**
     * Skips rows with downStatus 8 or type 6 or 2. Status 300 turns type 1 rows into 7, any other
     * status turns 7 back into 1, and type 5 rows stay. Every other row becomes type 3 and takes
     * the status, except that a non-300 status leaves downStatus 2 as it is. Example: status 300
     * on a type 0 row gives type 3 with downStatus 300; status 100 on a type 0 row at downStatus 2
     * gives type 3 with downStatus 2.
     */
    public void updateAllStatus(int status) {
        List<TvDownloadBean> datas = LiteOrmHelper.getInstance().query(TvDownloadBean.class);
        if (datas != null && datas.size() > 0) {
            TvDownloadBean data;
            for (int i = 0; i < datas.size(); i++) {
                data = datas.get(i);
                if (data.getDownStatus() == 8) {
                    continue;
                }
                if (data.type == 6 || data.type == 2) {
                    continue;
                }
                if (data.type == 1 || data.type == 7 || data.type == 5) {
                    int type1 = data.type;
                    if (type1 == 1) {
                        if (300 == status) {
                            data.type = 7;
                            LiteOrmHelper.getInstance().update(data, ConflictAlgorithm.Replace);
                        }
                    } else if (type1 == 7) {
                        if (300 != status) {
                            data.type = 1;
                            LiteOrmHelper.getInstance().update(data, ConflictAlgorithm.Replace);
                        }
                    }
                } else {
                    data.setType(3);
                    if (300 == status) {
                        data.setDownStatus(status);
                    } else if (data.getDownStatus() == 2) {
                        continue;
                    } else {
                        data.setDownStatus(status);
                    }

                }
            }
            // Writes the whole list back, including rows the loop skipped or already updated one
            // by one.
            LiteOrmHelper.getInstance().update(datas);
        }
    }

    /**
     * Incoming rows whose tv id is not stored are queued as type 1 and counted; stored rows with a
     * matching tv id are re-queued only if their type is 0. Inserts and updates run on the pool,
     * each followed by a red dot and refreshAndNotify, and a toast reports the added and skipped
     * counts.
     */
    public void addDownloads(final List<TvDownloadBean> data, final Context mContext) {
        if (data == null || data.size() < 1) {
            return;
        }

        final List<TvDownloadBean> successList = new ArrayList<TvDownloadBean>();
        final List<TvDownloadBean> redownLoadList = new ArrayList<TvDownloadBean>();
        int count = 0;
        final LiteOrm liteOrm = LiteOrmHelper.getInstance();
        List<TvDownloadBean> datas = liteOrm.query(TvDownloadBean.class);

        if (datas != null && datas.size() > 0) {//数据库中有现成的list
            TvDownloadBean incoming;
            TvDownloadBean stored;
            boolean canAdd;
            for (int i = 0; i < data.size(); i++) {
                incoming = data.get(i);
                canAdd = true;
                for (int j = 0; j < datas.size(); j++) {//遍历已经存在于下载列队的
                    stored = datas.get(j);
                    // A stored row matched by two incoming rows is re-queued once, since its type
                    // is already 1 after the first match.
                    if (incoming != null && incoming.getTvId() != null && stored != null && stored.getTvId() != null
                            &&
                            stored.getTvId().equals(incoming.getTvId())) {
                        if (stored.type == 0) {
                            stored.type = 1;
                            redownLoadList.add(stored);
                        }
                        canAdd = false;
                    }
                }

                if (canAdd) {
                    count++;
                    incoming.type = 1;
                    successList.add(incoming);
                }
            }

        } else {
            for (int i = 0; i < data.size(); i++) {
                TvDownloadBean temp = data.get(i);
                temp.type = 1;
                successList.add(temp);
            }
            count = successList.size();
        }

        //加入下载列队
        if (successList.size() > 0) {
            // refreshAndNotify follows the insert on the same pool thread, so the handler's query
            // sees the new rows.
            ThreadUtils.runInPool(new Runnable() {
                @Override
                public void run() {
                    liteOrm.insert(successList);
                    //红点
                    SettingsPointUtil.getInstance().addPoint("DOWN_POINT");
                    //其余的更新状态
                    refreshAndNotify();
                }
            });
        }
        if (redownLoadList.size() > 0) {
            ThreadUtils.runInPool(
                    new Runnable() {
                        @Override
                        public void run() {
                            liteOrm.update(redownLoadList);
                            //红点
                            SettingsPointUtil.getInstance().addPoint("DOWN_POINT");
                            //其余的更新状态
                            refreshAndNotify();
                        }
                    }

            );
        }

        // The counts are known before the pool writes finish, and the toast does not wait for
        // them. Example: 5 incoming rows with 2 already stored show 3 and 2.
        final String message = String.format(StringResources.getInstance().getString(323), count, data.size() - count);
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(AppContext.getContext(), message);
            }
        });
    }

    /**
     * Strips reserved characters from the title, list title and file name, reports the request,
     * then looks for a stored row with the same tv id and videofrom. A matching type 0 row is
     * re-queued and true is returned; any other matching row shows a toast and returns false.
     * Without a match, the row is inserted as type 1 with Replace, the red-dot flags are set and
     * the queue is nudged.
     */
    public boolean addDownload(TvDownloadBean data, final Context mContext) {
        if (data == null || data.getTvId() == null || data.getTvId().length() < 1) {
            return false;
        }

        // Removes backslash, slash, colon, star, question mark, double quote, dollar, angle
        // brackets, bar, hash and percent.
        Pattern p = Pattern.compile("[\\\\/:\\*\\?\\\"\\$<>\\|\\#\\%]");
        Matcher m = p.matcher(data.getTitle());
        data.setTitle(m.replaceAll(""));
        m = p.matcher(data.listTitle);
        data.listTitle = m.replaceAll("");
        m = p.matcher(data.getFileName());
        data.setFileName(m.replaceAll(""));
        PointReporter.reportYoutubeNameSource(data.getList_id(), data.listTitle, "mp4", "1", "", 1, 12, data.getTvId(), data.title);

        List<TvDownloadBean> datas = liteOrm.query(TvDownloadBean.class);
        boolean canAdd = true;
        boolean hasUpdate = false;
        TvDownloadBean temp2;
        if (datas != null && datas.size() > 0) {//数据库中有现成的list
            for (int i = 0; i < datas.size(); i++) {
                temp2 = datas.get(i);
                if (temp2 != null && temp2.getTvId() != null
                        && temp2.getTvId().equals(data.getTvId()))
                    if (temp2.videofrom == data.videofrom) {
                        if (temp2.type == 0) {
                            hasUpdate = true;//可重下载
                            temp2.type = 1;
                            liteOrm.update(temp2, ConflictAlgorithm.Replace);
                            ToastUtil.showToast(AppContext.getContext(), StringResources.getInstance().getString(126));
                            //红点
                            SettingsPointUtil.getInstance().addPoint("DOWN_POINT");
                            refreshAndNotify();
                            return true;
                        } else {
                            ToastUtil.showToast(AppContext.getContext(), StringResources.getInstance().getString(70));
                            return false;
                        }
                    } else {
                        canAdd = true;
                        continue;
                    }
            }
        }
        if (canAdd) {
            data.type = 1;
            liteOrm.insert(data, ConflictAlgorithm.Replace);
            ToastUtil.showToast(AppContext.getContext(), StringResources.getInstance().getString(126));
            refreshAndNotify();
            if (!hasUpdate) {
                //下载红点
                PrefUtils.putBoolean(mContext, "TV_DOWN_SAVE_RED_DOT", true);
            }
            //红点
            SettingsPointUtil.getInstance().addPoint("DOWN_POINT");

            return true;
        } else {
            return false;
        }
    }

    /** The finished episode downloads, as the library lists them. */
    public List<DownloadRequest> getDownloads() {
        List<DownloadRequest> list = new ArrayList<>();
        for (TvDownloadBean bean : LiteOrmHelper.getInstance().query(TvDownloadBean.class)) {
            // Only downStatus 8 counts as finished here; updateAllStatus also leaves these rows
            // alone.
            if (bean.downStatus == 8) {
                DownloadRequest request = new DownloadRequest();
                request.movieId = bean.getTvId();
                request.listId = bean.getList_id();
                request.title = bean.getTitle();
                request.postUrl = bean.downPosterUrl;
                request.videofrom = bean.videofrom;
                list.add(request);
            }
        }
        return list;
    }

    /** Deletes the episodes' download rows and their files. */
    public void deleteDownloads(List<DownloadRequest> downloads) {
        // Every row with the episode's tv id is removed, its file first; a null address skips only
        // the file delete.
        for (DownloadRequest request : downloads) {
            for (TvDownloadBean bean : queryByTvId(request.movieId)) {
                if (bean.getAddress() != null) {
                    new File(bean.getAddress()).delete();
                }
                LiteOrmHelper.getInstance().delete(bean);
            }
        }
    }

    public void deleteHistory(List<DownloadRequest> histories) {
        LiteOrmHelper.getInstance().delete(histories);
    }
}
