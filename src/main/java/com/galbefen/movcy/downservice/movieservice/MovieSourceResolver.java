/*
 * Resolves a playable URL for an episode through a chain of fallbacks tracked by the state field:
 * shared links from fetchTtOwnLink (state 1), then scraping the episode's api_url (state 2), then
 * sending page HTML to cloud parsing (state 3). tryPlayUrl tests each candidate with
 * fetchTextAsyncThenNotify. When a test fails it steps down from 1080p to 720p to 360p using the
 * cached URLs, then reloads the series detail and enters the chain again. Callers hear the result
 * only through ResolveCallback. The getInstance object holds state, urlType, retryCount and the
 * cached URLs, so every resolution run through it reads and writes the same fields.
 */
package com.galbefen.movcy.downservice.movieservice;

import android.content.Context;
import android.text.TextUtils;

import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.data.bean.CloudParsingResponse;
import com.galbefen.movcy.data.bean.TvSeriesDetailResponse;
import com.galbefen.movcy.data.bean.SharedLinkResponse;
import com.galbefen.movcy.data.bean.TvDownloadBean;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MovieSourceResolver {
    private Context appContext = AppContext.getContext();
    /**
     * Group 1 captures, lazily, 30 to 1000 characters between the quotes after the quality label.
     * SourceFetchTask uses these built-in patterns only when the remote config has no patterns of
     * its own.
     */
    String pattern720p = "\"Picasaweb 720p\",\"u\":\"(.{30,1000}?)\"";
    String pattern360p = "\"Picasaweb 360p\",\"u\":\"(.{30,1000}?)\"";
    String pattern1080p = "\"Picasaweb 1080p\",\"u\":\"(.{30,1000}?)\"";
    /**
     * SourceFetchTask lowers this on each IOException and stops re-scraping when it reaches 0.
     * Starting from 5, that allows five fetch attempts in all (5→4→3→2→1 retry, →0 give up). Only
     * tryPlayUrl with playNow resets it.
     */
    int retryCount = 5;
    /**
     * Step-down candidates written by selectAndSaveUrl. cachedUrl1 holds the 720p link and
     * cachedUrl2 the 360p link, which tryPlayUrl tries in turn after a failed test.
     */
    private String cachedUrl3;
    private String cachedUrl2;
    private String cachedUrl1;
    // Resolve stage: 0 idle, 1 shared links used, 2 api page scraped, 3 cloud parsing
    private int state;
    /**
     * Moves to stage 2 and runs the HTTP fetch of bean.api_url on a pool thread. On an
     * IOException, SourceFetchTask calls this method again, limited by retryCount.
     */
    final void scrapeApiSource(TvSeriesDetailResponse.MovieTVSeriesDetailBean2 bean, FileMovieInfo info, boolean playNow, ResolveCallback callback) {
        state = 2;
        HashMap<String, String> tt_123_params = bean.tt_123_params;
        ThreadUtils.runInPool(new SourceFetchTask(this, bean, tt_123_params, info, playNow, callback));
    }
    /**
     * With playNow, it keeps the quality stored on the download record (isPlayNowUrlType 1=720p,
     * 2=360p, 3=1080p). Without playNow, it takes the highest non-empty quality and saves it.
     * Example: 1080p null, 720p "a", 360p "b" gives info.url "a", type 1, urlType 1, cachedUrl1
     * "a", cachedUrl2 "b"; if "a" fails its test, "b" is tried next.
     */
    final void selectAndSaveUrl(TvSeriesDetailResponse.MovieTVSeriesDetailBean2 bean, FileMovieInfo info, boolean playNow, String url_1080p, String url_720p, String url_360p, ResolveCallback callback) {
        List<TvDownloadBean> asyns = TvDownloadManager.getInstance().queryByTvId(info.movieId);
        // Reads and updates only the first download record for the movie id; the list must hold at
        // least one.
        TvDownloadBean download = asyns.get(0);
        if (playNow) {
            int playNowUrlType = download.isPlayNowUrlType;
            if (playNowUrlType == 1) {
                if (url_720p == null || url_720p.isEmpty()) {
                    // With urlType and state both 0, a failed test of the current info.url goes
                    // straight to resolveFromSeries instead of stepping down a quality.
                    this.urlType = 0;
                    state = 0;
                    this.tryPlayUrl(info, false, callback);
                } else {
                    info.url = url_720p;
                    tryPlayUrl(info, false, callback);
                }
            } else if (playNowUrlType == 2) {
                if (url_360p == null || url_360p.isEmpty()) {
                    this.urlType = 0;
                    state = 0;
                    this.tryPlayUrl(info, false, callback);
                } else {
                    info.url = url_360p;
                    tryPlayUrl(info, false, callback);
                }
            } else if (playNowUrlType == 3) {
                if (url_1080p == null || url_1080p.isEmpty()) {
                    this.urlType = 0;
                    state = 0;
                    this.tryPlayUrl(info, false, callback);
                } else {
                    info.url = url_1080p;
                    tryPlayUrl(info, false, callback);
                }
            }else {
                // An unknown stored type keeps info.url unchanged and only tests it.
                this.urlType = 0;
                state = 0;
                this.tryPlayUrl(info, false, callback);
            }
        } else {
            // If all three links are null or empty, no branch runs. info.url and urlType then keep
            // their earlier values, and downUrl is written with that earlier URL.
            if (url_1080p != null && !url_1080p.isEmpty()) {
                info.url = url_1080p;
                download.isPlayNowUrlType = 3;
              urlType = 3;
                cachedUrl3 = url_1080p;
                cachedUrl1 = url_720p;
                cachedUrl2 = url_360p;

            } else if (url_720p != null && !url_720p.isEmpty()) {
                info.url = url_720p;
                download.isPlayNowUrlType = 1;
               urlType = 1;
                cachedUrl1 = url_720p;
                cachedUrl2 = url_360p;
            } else if (url_360p != null && !url_360p.isEmpty()) {
                info.url = url_360p;
                download.isPlayNowUrlType = 2;
             urlType = 2;
                cachedUrl2 = url_360p;
            }
            download.downUrl = info.url;
            // Replace overwrites the stored row, so the chosen URL and quality persist for the
            // next playNow call.
            LiteOrmHelper.getInstance().update(download, ConflictAlgorithm.Replace);
            // playNow is false on this path, so tryPlayUrl keeps the current state and step-down
            // data.
            tryPlayUrl(info, playNow, callback);
        }
    }
    /**
     * Stage 3 is the last stage. After it, a failed test in tryPlayUrl no longer steps down a
     * quality or reloads the series. It either retests once from state 0 (playNow) or reports
     * onUnresolved.
     */
    final void parseCloudUrls(String html, TvSeriesDetailResponse.MovieTVSeriesDetailBean2 bean, FileMovieInfo info, boolean playNow, ResolveCallback callback) {
        state = 3;
        // The server parses the page HTML. Its JSON reply gives the three quality links, which go
        // through the same selection as the shared links.
        MovieDataManager.shareMsrcLink(html, new ApiCallback3() {

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                System.out.println("");
                callback.onUnresolved(info);
            }

            @Override
            public void onSuccess(int statusCode, String responseBody) {
                CloudParsingResponse parsing = JsonUtils.fromJson2(responseBody, CloudParsingResponse.class);
                if (parsing != null && parsing.data != null) {
                    CloudParsingResponse.MovieCloudParsingBean1 data = parsing.data;
                    String url_360p = data.v_360p;
                    String url_720p = data.v_720p;
                    String url_1080p = data.v_1080p;
                    selectAndSaveUrl(bean, info, playNow, url_1080p, url_720p, url_360p, callback);

                } else {
                    callback.onUnresolved(info);
                }
                System.out.println("");
            }
        });

    }
    // Quality of the current url: 1 = 720p, 2 = 360p, 3 = 1080p
    private int urlType;
    /**
     * Used at stage 2. It fetches api_url again and sends the raw HTML straight to parseCloudUrls,
     * without regex extraction.
     */
    private void fetchPageSource(TvSeriesDetailResponse.MovieTVSeriesDetailBean2 bean, FileMovieInfo info, boolean playNow, ResolveCallback callback) {
        ThreadUtils.runInPool(new PageFetchTask(this, bean, info, playNow, callback));
    }
    /**
     * onResolved receives info after its url passes a text fetch. onUnresolved receives it when a
     * branch of the chain gives up.
     */
    public interface ResolveCallback {
        void onResolved(FileMovieInfo source);

        void onUnresolved(FileMovieInfo source);
    }

    /**
     * Creates the shared instance on first call. The second check inside the lock skips creation
     * if another thread built it while this one waited.
     */
    public static MovieSourceResolver getInstance() {
        if (instance == null) {
            synchronized (DownloadManager2.class) {
                if (instance == null) {
                    instance = new MovieSourceResolver();
                }
            }
        }
        return instance;
    }

    private static MovieSourceResolver instance;

    /**
     * Tests info.url by fetching its text; success resolves info as it stands. Example of failure
     * handling: with urlType 3 a failed 1080p URL moves to cachedUrl1 (urlType 1), then cachedUrl2
     * (urlType 2), then resolveFromSeries.
     */
    public void tryPlayUrl(FileMovieInfo info, boolean playNow, ResolveCallback callback) {
        // playNow starts a fresh chain: no step-down data, stage 0 and a full retry budget.
        if (playNow) {
            urlType = 0;
            state = 0;
            retryCount = 5;

        }
        MovieDataManager.fetchTextAsyncThenNotify(info.url, new ApiCallback3() {
            @Override
            public void onSuccess(int statusCode, String responseBody) {
                callback.onResolved(info);
            }
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if(state!=3){
                    if (urlType == 3) {
                        urlType=1;
                        info.url = cachedUrl1;
                        tryPlayUrl(info,playNow, callback);
                    } else if (urlType == 1) {
                        urlType=2;
                        info.url = cachedUrl2;
                        tryPlayUrl(info,playNow, callback);
                    } else {
                        resolveFromSeries(info, playNow, callback);
                    }
                }else {
                    // At stage 3 with playNow, it resets to stage 0 and tests the same URL once
                    // more with playNow false. If that fails, urlType 0 sends it to
                    // resolveFromSeries.
                    if (playNow) {
                        urlType = 0;
                        state = 0;
                        tryPlayUrl(info, false, callback);
                    } else {
                        callback.onUnresolved(info);
                    }
                }
            }
        });
    }

    /**
     * Reloads the series detail for the first record's list id and looks for the episode whose id
     * equals getTvId(movieId). A match is marked playing and restarts the chain at
     * fetchSharedLinks. A missing record, failed request, unparsed reply or no match gives
     * onUnresolved.
     */
    private void resolveFromSeries(FileMovieInfo info, boolean playNow, ResolveCallback callback) {
        List<TvDownloadBean> asyns = TvDownloadManager.getInstance().queryByTvId(info.movieId);
        if (asyns != null && asyns.size() >= 1) {
            String list_id = asyns.get(0).getList_id();
            MovieDataManager.fetchTtDetail(TvDownloadManager.getInstance().getListId(list_id), new ApiCallback3() {
                @Override
                public void onSuccess(int statusCode, String responseBody) {
                    TvSeriesDetailResponse parsing = JsonUtils.fromJson2(responseBody, TvSeriesDetailResponse.class);
                    if (parsing == null || parsing.data == null || parsing.data.serie_info == null) {
                        callback.onUnresolved(info);
                        return;
                    }
                    for (int i = 0; i < parsing.data.serie_info.size(); i++) {
                        TvSeriesDetailResponse.MovieTVSeriesDetailBean2 bean = parsing.data.serie_info.get(i);
                        if (TvDownloadManager.getInstance().getTvId(info.movieId).equals(bean.id)) {
                            bean.isPlaying = true;
                            fetchSharedLinks(bean, info, playNow, callback);
                            return;
                        }
                    }
                    callback.onUnresolved(info);
                }
                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    callback.onUnresolved(info);

                    System.out.println("");
                }
            });
        } else {
            callback.onUnresolved(info);
        }
    }
    /**
     * Returns group 1 of the last match, not the first. For example, matches "a" then "b" return
     * "b". A null or empty pattern, or no match, returns "". The pattern is compiled again on each
     * call.
     */
    final String extractMatch(String pattern, String html) {
        String result = "";
        if (pattern == null || pattern.isEmpty()) {
            return result;
        }
        for (Matcher m = Pattern.compile(pattern).matcher(html); m.find(); ) {
            result = m.toMatchResult().group(1);
            System.out.println("");
        }
        return result;
    }
    /**
     * Chooses the next step from playNow and state. With playNow, it uses the stored quality or
     * scrapes when that link is empty. Otherwise stage 0 uses any non-empty shared link, stage 1
     * scrapes, and stage 2 fetches the page for cloud parsing. At stage 3 neither branch runs and
     * the callback is not called.
     */
    private void fetchSharedLinks(TvSeriesDetailResponse.MovieTVSeriesDetailBean2 bean, FileMovieInfo info, boolean playNow, ResolveCallback callback) {
        MovieDataManager.fetchTtOwnLink(bean.id, new ApiCallback3() {
            @Override
            public void onSuccess(int statusCode, String responseBody) {
                SharedLinkResponse root = JsonUtils.fromJson2(responseBody, SharedLinkResponse.class);
                if (root == null || root.data == null) {
                    callback.onUnresolved(info);
                    return;
                }
                SharedLinkResponse.MovieTVSeriesSharedLinkBean1 data = root.data;
                String url_360p = data.v_360p;
                String url_720p = data.v_720p;
                String url_1080p = data.v_1080p;
                if (playNow) {
                    String url = getUrlForType(info, url_1080p, url_720p, url_360p);
                    if (url.isEmpty()) {
                        scrapeApiSource(bean, info, playNow, callback);
                    } else {
                        // Setting stage 1 before selection means that when these links fail and
                        // resolveFromSeries comes back here, the stage 1 branch scrapes the api
                        // page instead of reusing the same shared links.
                        state = 1;
                        selectAndSaveUrl(bean, info, playNow, url_1080p, url_720p, url_360p,callback);
                    }
                } else {
                    if (state == 0) {
                        if (TextUtils.isEmpty(url_360p) && TextUtils.isEmpty(url_720p) && TextUtils.isEmpty(url_1080p)) {
                            scrapeApiSource(bean, info, playNow, callback);
                        } else {
                            state = 1;
                            selectAndSaveUrl(bean, info, playNow, url_1080p, url_720p, url_360p,callback);
                        }
                    } else if (state == 1) {
                        scrapeApiSource(bean, info, playNow, callback);
                    } else if (state == 2) {
                        fetchPageSource(bean, info, playNow, callback);
                    }
                }

            }
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // A failed shared-link request skips ahead by stage, as on success. At stage 3
                // nothing further runs.
                if (state == 1 || state == 0) {
                    scrapeApiSource(bean, info, playNow, callback);
                } else if (state == 2) {
                    fetchPageSource(bean, info, playNow, callback);
                }
            }
        });
    }
    /**
     * Maps the stored isPlayNowUrlType to its link. Example: type 2 with a null url_360p returns
     * "", and so does any type other than 1, 2 or 3. Needs at least one download record for the
     * movie id.
     */
    public String getUrlForType(FileMovieInfo info, String url_1080p, String url_720p, String url_360p) {
        List<TvDownloadBean> asyns = TvDownloadManager.getInstance().queryByTvId(info.movieId);
        TvDownloadBean download = asyns.get(0);
        int playNowUrlType = download.isPlayNowUrlType;
        if (playNowUrlType == 1) {
            if (url_720p == null || url_720p.isEmpty()) {
                return "";
            } else {
                return url_720p;
            }
        } else if (playNowUrlType == 2) {
            if (url_360p == null || url_360p.isEmpty()) {
                return "";
            } else {
                return url_360p;
            }
        } else if (playNowUrlType == 3) {
            if (url_1080p == null || url_1080p.isEmpty()) {
                return "";
            } else {
                return url_1080p;
            }
        }
        return "";
    }
}
