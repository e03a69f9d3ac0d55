/*
 * Resolves and hands off movie downloads one at a time. enqueue adds a movie to a list and posts
 * message 0, and the handler starts the head item only while the ready flag is set.
 * downloadFromUrl clears ready, then either keeps the movie's own URL or fetches its detail. From
 * the detail it tries a WebView page, the direct quality URLs, a regex scrape of an API page and a
 * cloud lookup, in an order set by the Tab9 config and by failures. Found URLs and failures both
 * reach startTask, which sets ready again, sends the movie to DownloadMovieFileService and posts
 * message 0 for the next item. movieDetail and resourceOrder carry the current movie's data
 * between these steps.
 */
package com.galbefen.movcy.downservice.movieservice;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.galbefen.movcy.ads.config.AdManager;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.data.bean.AppConfigResponse;
import com.galbefen.movcy.data.bean.DownMovieBean;
import com.galbefen.movcy.data.bean.CloudParseResponse;
import com.galbefen.movcy.data.bean.MovieDetailResponse;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MovieDownloader {
    private Context context = AppContext.getContext();
    /**
     * triggerQueue and startTask both post what 0, so each new item and each finished item prompts
     * one look at the queue.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message message) {
            switch (message.what) {
                case 0:
                    // Message 0 takes the head of the queue only when the downloader is free; a
                    // busy downloader leaves it queued until startTask posts message 0 again.
                    if (ready && queue != null && queue.size() > 0) {
                        DownMovieBean movie = queue.get(0);
                        queue.remove(0);
                        downloadFromUrl(movie);
                    }
                    break;
            }
        }
    };
    /**
     * Pending movies, taken in insertion order from index 0.
     */
    private List<DownMovieBean> queue = new ArrayList<>();
    /**
     * True when no movie is being resolved. downloadFromUrl clears it and only startTask sets it
     * again, so at most one movie is in flight.
     */
    private boolean ready = true;
    private static MovieDownloader instance;
    /**
     * Detail of the movie being resolved. fetchDetailThenResolve writes it and the WebView and
     * direct-URL steps read it; with one movie in flight it always belongs to that movie.
     */
    private MovieDetailResponse movieDetail;
    /**
     * Tab9 rsrc_order split on commas. Only entry 0 is read: "1" tries the WebView first and "2"
     * tries the direct detail URLs first.
     */
    private String[] resourceOrder;

    /**
     * Lazily creates the shared instance using double-checked locking.
     */
    public static MovieDownloader getInstance() {
        if (instance == null) {
            synchronized (DownloadManager2.class) {
                if (instance == null) {
                    instance = new MovieDownloader();
                }
            }
        }
        return instance;
    }

    /**
     * A movie already in the list, judged by DownMovieBean.equals, is not added twice. Message 0
     * is still posted, which only re-checks the queue.
     */
    public void enqueue(DownMovieBean movie) {
        if (queue != null && queue.size() > 0) {
            if (!queue.contains(movie)) {
                queue.add(movie);
            }
        } else {
            queue.add(movie);
        }
        triggerQueue();
    }

    public void triggerQueue() {
        Message message = new Message();
        message.what = 0;
        handler.sendMessage(message);
    }

    /**
     * Precondition: ready. If fetching the movie's current downUrl succeeds, that URL is kept and
     * the movie goes straight to startTask. If it fails, the detail lookup starts to find a new
     * URL.
     */
    public void downloadFromUrl(DownMovieBean movie) {
        if (!ready) {
            //busy
            return;
        }
        ready = false;
        MovieDataManager.fetchTextAsyncThenNotify(movie.downUrl, new ApiCallback3() {
            @Override
            public void onSuccess(int code, String msg) {
                startTask(movie);
            }

            @Override
            public void onFailed(int status, String msg) {
                // 获取详情 再 下载
                fetchDetailThenResolve(movie);
            }
        });
    }

    private void fetchDetailThenResolve(DownMovieBean movie) {
        Log.d("movie_date_detail_url", "MovieUtils");
        MovieDataManager.fetchMDetail(movie.getMovie_id(), "AnalysisUtils_release", new ApiCallback3() {
            @Override
            public void onSuccess(int code, String msg) {
                // If this parse yields null, the resolve steps below see no detail and report
                // failure.
                movieDetail = JsonUtils.fromJson2(msg, MovieDetailResponse.class);
                AppConfigResponse.DataBean.Tab9Bean bean = AdManager.getInstance().getTab9Bean();
                if (bean != null) {
                    String rsrc_order = bean.rsrc_order;
                    if (rsrc_order != null) {
                        // Example: "2,1" gives ["2","1"], so the direct detail URLs are tried
                        // first. A missing Tab9 bean or order falls back to {"1"}, so the WebView
                        // is tried first.
                        resourceOrder = rsrc_order.split(",");
                        if (resourceOrder != null && resourceOrder.length > 0) {
                            if (TextUtils.equals(resourceOrder[0], "1")) {
                                // WebView 解析
                                resolveWithWebView(movie);
                            } else if (TextUtils.equals(resourceOrder[0], "2")) {
                                resolveDirectUrls(movie);
                            }
                        } else {
                            // Tab9->rsrc_order 配置为空
                            // WebView 解析
                            resourceOrder = new String[]{"1"};
                            resolveWithWebView(movie);
                        }
                    } else {
                        // WebView 解析
                        resourceOrder = new String[]{"1"};
                        resolveWithWebView(movie);
                    }
                } else {
                    // WebView 解析
                    resourceOrder = new String[]{"1"};
                    resolveWithWebView(movie);
                }
            }

            @Override
            public void onFailed(int status, String msg) {
                // A failed detail request ends the item the same way as a failed resolve.
                onResolveFailed(movie, msg);
                System.out.println();
            }
        });
    }

    /**
     * Missing detail data counts as a failure, as in resolveDirectUrls.
     */
    private void resolveWithWebView(DownMovieBean movie) {
        if (movieDetail == null || movieDetail.data == null) {
            onResolveFailed(movie, "");
            return;
        }
        WebView webView = new WebView(context);
        WatchPageLoader.getInstance().start(webView, movie.getMovie_id(),
                movieDetail.data.mflx_rq, movieDetail.data.mflx_url,
                movieDetail.data.source, new WatchPageLoader.WatchLinkListener() {
                    @Override
                    public void onLinkFound(String link, int number) {
                        // playingType 4 marks a link found by the WebView loader.
                        movie.playingType = 4;
                        startDownload(movie, link);
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        // When the WebView comes first, a WebView failure falls back to the direct
                        // detail URLs, with playingType reset to 0.
                        if (resourceOrder[0].equals("1")) {
                            // WebView 解析失败时 改用详情中的地址
                            movie.playingType = 0;
                            resolveDirectUrls(movie);
                        } else if (resourceOrder[0].equals("2")) {
                            onResolveFailed(movie, errMsg);
                        }
                    }
                });
    }

    private void resolveDirectUrls(DownMovieBean movie) {
        // With no detail data the item is treated as failed.
        if (movieDetail != null && movieDetail.data != null) {
            String v_360p = movieDetail.data.v_360p;
            String v_720p = movieDetail.data.v_720p;
            String v_1080p = movieDetail.data.v_1080p;
            String mflx_fast = movieDetail.data.mflx_fast;
            String mflx_vid = movieDetail.data.mflx_vid;
            // The API scrape (playingType 2) is used only when all five detail URLs are empty.
            // Otherwise chooseUrl picks among them with playingType 1 and gets "" for the _2 slots
            // the detail lacks.
            if (TextUtils.isEmpty(v_360p) &&
                    TextUtils.isEmpty(v_720p) &&
                    TextUtils.isEmpty(v_1080p) &&
                    TextUtils.isEmpty(mflx_fast) &&
                    TextUtils.isEmpty(mflx_vid)) {
                movie.playingType = 2;
                resolveByApi(movieDetail, movie);
            } else {
                movie.playingType = 1;
                chooseUrl(movie, v_720p, v_360p, v_1080p, "", "",
                        "", mflx_fast, mflx_vid);
            }
        } else {
            onResolveFailed(movie, "");
        }
    }

    public void resolveByApi(MovieDetailResponse movieDetail, DownMovieBean movie) {
        movie.playingType = 2;
        // The request form data comes from the detail's m123_params. ParseTask fetches and scrapes
        // the page off the main thread.
        HashMap<String, String> params = movieDetail.data.m123_params;
        ThreadUtils.runInPool(new ParseTask(this, movieDetail, params, movie));
    }

    // 返回最后一次匹配的第一个分组
    public String matchFirstGroup(String pattern, String input) {
        String result = "";
        // A null or empty pattern returns "" without matching. This is how ParseTask treats an
        // unset Tab9 regex.
        if (TextUtils.isEmpty(pattern)) {
            return result;
        }
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(input);
        // Each find overwrites result. Example: matches capturing "a" and then "b" return "b", and
        // no match leaves "".
        while (m.find()) {
            result = m.toMatchResult().group(1);
            System.out.println();
        }
        return result;
    }

    final void resolveInBackground(MovieDetailResponse rootJson, DownMovieBean movie) {
        // playingType 3 marks the cloud path. ParseTask calls this when its scrape throws.
        movie.playingType = 3;
        ThreadUtils.runInPool(new CloudParseTask(this, rootJson, movie));
    }

    final void resolveCloudUrl(String html, DownMovieBean movie) {
        // The page is posted through MovieDataManager and the reply is parsed as
        // CloudParseResponse. A reply with no data, or with all six quality URLs empty, counts as
        // failure.
        MovieDataManager.shareMsrcLink(html, new ApiCallback3() {
            @Override
            public void onSuccess(int status, String msg) {
                CloudParseResponse parseResponse = JsonUtils.fromJson2(msg, CloudParseResponse.class);
                if (parseResponse != null && parseResponse.data != null) {
                    String v_360p = parseResponse.data.v_360p;
                    String v_720p = parseResponse.data.v_720p;
                    String v_1080p = parseResponse.data.v_1080p;
                    String v_360p_2 = parseResponse.data.v_360p_2;
                    String v_720p_2 = parseResponse.data.v_720p_2;
                    String v_1080p_2 = parseResponse.data.v_1080p_2;
                    if (TextUtils.isEmpty(v_360p)
                            && TextUtils.isEmpty(v_720p)
                            && TextUtils.isEmpty(v_1080p)
                            && TextUtils.isEmpty(v_360p_2)
                            && TextUtils.isEmpty(v_720p_2)
                            && TextUtils.isEmpty(v_1080p_2)) {
                        onResolveFailed(movie, "");
                    } else {
                        // isPlayNowUrlType 1 is set only on this cloud path. The mflx slots get ""
                        // because this reply has no such fields.
                        movie.isPlayNowUrlType = 1;
                        chooseUrl(movie, v_720p, v_360p, v_1080p,
                                v_720p_2, v_360p_2, v_1080p_2, "", "");
                    }
                } else {
                    onResolveFailed(movie, "");
                }
                System.out.println();
            }

            @Override
            public void onFailed(int status, String msg) {
                onResolveFailed(movie, msg);
                System.out.println();
            }
        });
    }

    /**
     * msg is unused. The movie goes to startTask with whatever downUrl it already holds, so the
     * queue still advances after a failure.
     */
    final void onResolveFailed(DownMovieBean movie, String msg) {
        startTask(movie);
    }

    private void startDownload(DownMovieBean movie, String url) {
        // The chosen URL replaces downUrl before the movie is converted for the service.
        movie.downUrl = url;
        startTask(movie);
    }

    // 按 1080p、720p、360p 的顺序选择第一个非空地址
    final void chooseUrl(DownMovieBean movie,
                         String url_720p, String url_360p, String url_1080p,
                         String url_720p_2, String url_360p_2, String url_1080p_2,
                         String url_mflx_fast, String url_mflx_vid) {
        // Uses TextUtils.isEmpty, so a null quality argument counts as absent; callers pass "" for
        // absent ones.
        if (TextUtils.isEmpty(url_1080p)) {
            // Each _2 URL is tried right after its primary quality. The full order is 1080p,
            // 1080p_2, 720p, 720p_2, 360p, 360p_2, mflx_fast, mflx_vid.
            if (TextUtils.isEmpty(url_1080p_2)) {
                if (TextUtils.isEmpty(url_720p)) {
                    if (TextUtils.isEmpty(url_720p_2)) {
                        if (TextUtils.isEmpty(url_360p)) {
                            if (TextUtils.isEmpty(url_360p_2)) {
                                // Every caller checks that at least one of its URLs is non-empty
                                // first, so one of these branches always reaches startDownload.
                                if (!TextUtils.isEmpty(url_mflx_fast)) {
                                    startDownload(movie, url_mflx_fast);
                                } else if (!TextUtils.isEmpty(url_mflx_vid)) {
                                    startDownload(movie, url_mflx_vid);
                                }
                            } else {
                                startDownload(movie, url_360p_2);
                            }
                        } else {
                            startDownload(movie, url_360p);
                        }
                    } else {
                        startDownload(movie, url_720p_2);
                    }
                } else {
                    startDownload(movie, url_720p);
                }
            } else {
                startDownload(movie, url_1080p_2);
            }
        } else {
            startDownload(movie, url_1080p);
        }
    }

    final void startTask(DownMovieBean movie) {
        // ready is set first so that the message 0 posted below can start the next queued movie.
        ready = true;
        FileMovieInfo fileMovieInfo = toFileMovieInfo(movie);
        // This value overrides the downStatus that toFileMovieInfo copied from the bean.
        fileMovieInfo.status = 300;
        sendServiceIntent("STOP_OR_START", fileMovieInfo);
        //处理队列中的下个视频
        Message message = new Message();
        message.what = 0;
        handler.sendMessage(message);
    }

    private FileMovieInfo toFileMovieInfo(DownMovieBean movie) {
        FileMovieInfo fileMovieInfo = new FileMovieInfo();
        fileMovieInfo.status = movie.downStatus;
        fileMovieInfo.name = movie.fileName;
        fileMovieInfo.url = movie.downUrl;
        fileMovieInfo.movieId = movie.getMovie_id();
        fileMovieInfo.path = movie.path;
        return fileMovieInfo;
    }

    private void sendServiceIntent(String action, FileMovieInfo fileMovieInfo) {
        Intent serviceIntent = new Intent(context, DownloadMovieFileService.class);
        serviceIntent.putExtra("FileMovieInfo", fileMovieInfo);
        serviceIntent.setAction(action);
        // From Android O on, startForegroundService is used to start the service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
    }

    /**
     * Default scrape patterns, used by ParseTask when Tab9 gives no 720p or 360p regex. Each one
     * lazily captures 30 to 1000 characters of the quoted value that follows its labelled key.
     */
    String pattern720p = "\"Picasaweb 720p\",\"u\":\"(.{30,1000}?)\"";
    String pattern720p2 = "\"Picasaweb 720p #2\",\"u\":\"(.{30,1000}?)\"";
    String pattern360p = "\"Picasaweb 360p\",\"u\":\"(.{30,1000}?)\"";
    String pattern360p2 = "\"Picasaweb 360p #2\",\"u\":\"(.{30,1000}?)\"";
    String pattern1080p = "\"Picasaweb 1080p\",\"u\":\"(.{30,1000}?)\"";
    String pattern1080p2 = "\"Picasaweb 1080p #2\",\"u\":\"(.{30,1000}?)\"";

    final String fetchHtml(String rq, String url, HashMap<String, String> params) {
        try {
            // Only an exact "POST" sends a form post with params and a 10 s timeout. Any other rq
            // makes a GET with a gzip header, a browser user agent and a 600 s timeout.
            // maxBodySize(0) removes jsoup's body size limit.
            if (rq.equals("POST")) {
                return org.jsoup.Jsoup.connect(url).data(params).maxBodySize(0).timeout(10000).post().html();
            }
            return org.jsoup.Jsoup.connect(url)
                    .header("Accept-Encoding", "gzip, deflate")
                    .userAgent("Mozilla/5.0 (Windows NT 6.1; WOW64; rv:23.0) Gecko/20100101 Firefox/23.0")
                    .maxBodySize(0).timeout(600000).get().html();
        } catch (Exception e) {
            // Any failure, including a null rq, returns "", which callers treat as an empty page.
            return "";
        }
    }
}
