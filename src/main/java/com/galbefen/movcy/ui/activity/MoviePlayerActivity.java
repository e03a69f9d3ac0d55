/*
 * Plays one movie full screen, the screen that UIHelper.openMovieStreamPage opens. onCreate reads
 * the extras that start() writes and loadData fetches the movie detail; its direct links play at
 * once through startFirstAvailableUrl, and without them tryNextSource walks the other sources in
 * turn: the API page parsed here (SourceResolveTask), the same page parsed by the server
 * (HtmlFetchTask, requestMovieSource), the watch page (VidcloudLoader) and the manifest
 * (ManifestCallback). When all fail, fallbackToWebView shows the movie's web link and the retry
 * button; a retry runs the chain again with the variants that move on at the first failure
 * (SourceFallbackTask, ManifestFlagCallback). Controls: play/pause, seek, speed, favourite,
 * share, remove-ad, picture-in-picture and back.
 * A finished download of the movie whose file is on disk plays at once instead (loadData).
 */
package com.galbefen.movcy.ui.activity;

import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.ads.RewardedVideoManager;
import com.galbefen.movcy.ads.config.AdManager;
import com.galbefen.movcy.base.BaseActivity;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.data.bean.AppConfigResponse;
import com.galbefen.movcy.data.bean.CloudParsingResponse;
import com.galbefen.movcy.data.bean.DownMovieBean;
import com.galbefen.movcy.data.bean.MovieDetailResponse;
import com.galbefen.movcy.data.bean.MovieFavoriteBean;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.downservice.movieservice.VidcloudLoader;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.ui.dialogs.RemoveAdsDialog;
import com.galbefen.movcy.ui.widget.MyTypeTextView;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.DateFormatter;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.view.videogesture.ShowChangeLayout;
import com.galbefen.movcy.view.videogesture.VideoGestureRelativeLayout;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.util.Util;
import com.litesuits.orm.db.assit.QueryBuilder;

import org.jsoup.Jsoup;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * loadData resets the per-attempt state on every retry, while sourceRetry is never reset and
 * chooses which variant the API and manifest sources use.
 */
public class MoviePlayerActivity extends BaseActivity implements Player.EventListener,
        SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    // Bound by MoviePlayerActivity_ViewBinding.
    PlayerView player_view;
    RelativeLayout rl_control;
    RelativeLayout rl_playerview_container;
    TextView progressCurrentTime;
    SeekBar progressSeekBar;
    SeekBar progressSeekBarPip;
    TextView end_time;
    ImageView iv_screen_da;
    LinearLayout ly_screen_da;
    ImageView iv_back;
    ImageView iv_back2;
    ImageView iv_pip;
    ImageView startOrStop;
    ProgressBar control_progress_bar;
    Button btn_retry;
    TextView tv_title2;
    View view_progress_bar;
    LinearLayout ly_button;
    RelativeLayout ll_down;
    ImageView ib_save_favorite;
    ImageView ib_share;
    ImageView iv_remove_ad;
    LinearLayout ll_adcontainer;
    RelativeLayout rl_banner_all;
    ImageView iv_banner_close;
    LinearLayout ll_ad_stop_view;
    ImageView iv_native_close;
    ImageView ib_cast;
    ImageView ib_tv;
    RelativeLayout rl_native_all;
    ImageView iv_movie_subtitle;
    View player_mask;
    TextView tv_subtitle;
    TextView tv_progress_message;
    MyTypeTextView tv_already_down;
    WebView webview;
    LinearLayout control_progress_bar2;
    VideoGestureRelativeLayout ly_VG;
    ShowChangeLayout gestureIndicator;
    ImageView ivScreenLock;
    RecyclerView lv_movie_more;
    TextView tv_x_speed;

    /** Order of the sources that tryNextSource walks; the index is defaultSourceIndex. */
    private static final int SOURCE_API = 0, SOURCE_CLOUD = 1, SOURCE_WATCH_PAGE = 2, SOURCE_MANIFEST = 3;
    /**
     * The speed button cycles through these and wraps; index 0 (1x) is the start, and playUrl
     * applies the current choice to each new player, so the speed survives a change of source.
     */
    private static final float[] SPEEDS = {1f, 1.25f, 1.5f, 2f, 0.5f, 0.75f};

    /**
     * Read from the extras in onCreate; it is the key for the download lookup, the favourite and
     * the play reports.
     */
    String movieId;
    /**
     * Preferred over the detail's cover when saving a favourite; when it is null or empty, the
     * detail's cover is used.
     */
    private String movieCover;
    private int pageType;
    /** Sent with each play report: 1 while the movie streams, 2 while its downloaded file plays. */
    int cacheState = 1;
    /** 1 while the detail's own links play, 2 once another source is tried. */
    int playState;
    /** Line (source) number and retry round sent with each play report. */
    int lineIndex;
    /**
     * Counts retry taps and is never reset, so after the first retry the API and manifest sources
     * use their variant classes for the rest of the screen's life.
     */
    int sourceRetry;
    /** The source that tryNextSource tries next. */
    int defaultSourceIndex;
    /** False once the screen is gone, so late background results are dropped. */
    volatile boolean isActive = true;
    /**
     * Set back to 3 each time the API source starts.
     */
    int retryCount = 3;
    /** Start time of a source request in ms, turned into elapsed seconds when it ends. */
    long loadTime;
    /** "1" ends a failed API source with the web link, "2" tries the watch page next. */
    String[] sourceOrder = {"1", "2"};
    /**
     * Kind of link now playing: startFirstAvailableUrl sets 1 to 9 from its table, and the watch
     * page sets 7 or 8.
     */
    int playUrlType;
    String manifestUrl;

    // Patterns for the encoded links and tokens in the API page; extractRegexGroup reads group 1.
    String url720p = "\"Picasaweb 720p\",\"u\":\"(.{30,1000}?)\"";
    /**
     * Each group is lazy with a minimum of 30 characters, so it ends at the first closing quote
     * after those 30; the #2 patterns name the alternative links.
     */
    String url720pAlt = "\"Picasaweb 720p #2\",\"u\":\"(.{30,1000}?)\"";
    String url360p = "\"Picasaweb 360p\",\"u\":\"(.{30,1000}?)\"";
    String url360pAlt = "\"Picasaweb 360p #2\",\"u\":\"(.{30,1000}?)\"";
    String url1080p = "\"Picasaweb 1080p\",\"u\":\"(.{30,1000}?)\"";
    String url1080pAlt = "\"Picasaweb 1080p #2\",\"u\":\"(.{30,1000}?)\"";
    /**
     * Token and path values may be a single character long, where the link patterns need at least
     * 30.
     */
    String encodedTokenA = "\"Token A\",\"u\":\"(.{1,1000}?)\"";
    String encodedTokenB = "\"Token B\",\"u\":\"(.{1,1000}?)\"";
    String encodedPathPrefix = "\"Path\",\"u\":\"(.{1,1000}?)\"";
    String tokenA;
    String tokenB;
    String pathPrefix;

    /**
     * Null until the detail loads; tryNextSource and saveFavorite do nothing without it.
     */
    private MovieDetailResponse movieDetail;
    private SimpleExoPlayer player;
    /**
     * Only one watch-page resolver runs at a time: a new one stops the old, and onDestroy stops
     * the last.
     */
    private VidcloudLoader webResolver;
    private int speedIndex;
    /**
     * Created on the activity's thread, so progressRunnable runs there and may touch the views.
     */
    private final Handler handler = new Handler();
    /**
     * Refreshes the bars and times every 500 ms while a player exists; onPlayerStateChanged starts
     * it on ready, and releasePlayer stops it.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (player == null) return;
            long position = player.getCurrentPosition();
            long duration = player.getDuration();
            // Duration is unknown (negative) until the media is prepared, so the maximum and end
            // time are set only once it is positive.
            if (duration > 0) {
                // The int cast wraps for a duration above Integer.MAX_VALUE ms, about 24.8 days.
                progressSeekBar.setMax((int) duration);
                progressSeekBarPip.setMax((int) duration);
                end_time.setText(DateFormatter.formatTime(duration));
            }
            // While the user drags the main bar its progress is left alone so the thumb does not
            // jump back; the seek itself happens in onStopTrackingTouch.
            if (!progressSeekBar.isPressed()) {
                progressSeekBar.setProgress((int) position);
                progressSeekBarPip.setProgress((int) position);
                progressCurrentTime.setText(DateFormatter.formatTime(position));
            }
            // Reposts itself; the loop ends through removeCallbacks or on the next run after
            // player becomes null.
            handler.postDelayed(this, 500);
        }
    };

    /** The three flags and the text are fixed by UIHelper.openMovieStreamPage and not read. */
    public static void start(Context context, String movie_id, String movie_cover, int type, int page_type,
                             String watch_id, String season_id, boolean isVip, boolean flag1, boolean flag2,
                             boolean flag3, String extra) {
        // type, watch_id, season_id and isVip are not written to the intent either; only id, cover
        // and page type reach onCreate.
        Intent intent = new Intent(context, MoviePlayerActivity.class);
        intent.putExtra("movie_id", movie_id);
        intent.putExtra("movie_cover", movie_cover);
        intent.putExtra("page_type", page_type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.movie_player_activity;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        movieId = getIntent().getStringExtra("movie_id");
        movieCover = getIntent().getStringExtra("movie_cover");
        pageType = getIntent().getIntExtra("page_type", 0);
        // All of these share onClick, which tells them apart by view id.
        for (View v : new View[]{iv_back, iv_back2, iv_pip, startOrStop, btn_retry, ib_save_favorite, ib_share,
                iv_remove_ad, iv_banner_close, iv_native_close, tv_x_speed}) {
            v.setOnClickListener(this);
        }
        progressSeekBar.setOnSeekBarChangeListener(this);
        // The favourite state comes from DownloadManager2 before the detail loads, so the icon is
        // right at once.
        ib_save_favorite.setSelected(DownloadManager2.getInstance().isFavorite(movieId));
        loadData();
    }

    private void loadData() {
        // loadData is also the retry path, so the error views are hidden and the loading views
        // shown again.
        btn_retry.setVisibility(View.GONE);
        webview.setVisibility(View.GONE);
        control_progress_bar.setVisibility(View.VISIBLE);
        tv_progress_message.setVisibility(View.VISIBLE);
        // 0 until the detail has loaded, so an error before then reports play state 0.
        playState = 0;
        isActive = true;
        // A finished download (type 6) whose file is on disk plays at once, as in MoviePlayerActivity2;
        // the detail then only fills the screen.
        List<DownMovieBean> downloads = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownMovieBean.class).whereIn("movie_id", movieId));
        // Only the first row counts: for example a row of type 6 whose file exists gives 2, while
        // any other type or a missing file gives 1 and the streaming path.
        cacheState = !downloads.isEmpty() && downloads.get(0).type == 6 && new File(downloads.get(0).getAddress()).exists() ? 2 : 1;
        if (cacheState == 2) {
            playUrl(downloads.get(0).getAddress(), movieId);
            tv_already_down.startTyping(StringResources.getInstance().getString(191));
        }
        // The detail is fetched even while a local file plays, for the title, favourite data and
        // source order.
        MovieDataManager.fetchMDetail(movieId, "PlayerActivity_release", new ApiCallback3() {
            @Override
            public void onFailed(int i, String s) {
                // Without the detail no source can be tried, so a failed request ends the attempt
                // with the retry button.
                showRetry();
            }

            @Override
            public void onSuccess(int i, String s) {
                movieDetail = JsonUtils.fromJson2(s, MovieDetailResponse.class);
                if (movieDetail == null || movieDetail.data == null) {
                    showRetry();
                    return;
                }
                MovieDetailResponse.MovieTVSeriesDetailBean1 data = movieDetail.data;
                tv_title2.setText(data.title);
                AppConfigResponse.DataBean.Tab9Bean config = AdManager.getInstance().getTab9Bean();
                // The server config can replace the default order; the string is split on commas
                // as it is, so any spaces stay in the entries.
                if (config != null && !TextUtils.isEmpty(config.rsrc_order)) {
                    sourceOrder = config.rsrc_order.split(",");
                }
                playState = 1;
                // Every attempt starts again at the API source, whatever index an earlier attempt
                // reached.
                defaultSourceIndex = SOURCE_API;
                // With a local file already playing, the detail only fills the screen and no
                // stream starts.
                if (cacheState == 2) return;
                // The detail's own links come first; the manifest slot is empty here, so only
                // eight links can play.
                startFirstAvailableUrl(nonNull(data.v_720p), nonNull(data.v_360p), nonNull(data.v_1080p),
                        nonNull(data.v_720p_2), nonNull(data.v_360p_2), nonNull(data.v_1080p_2),
                        data.mflx_fast, data.mflx_vid, "", movieId);
            }
        });
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /** Tries the source at index; each one that fails calls back here with defaultSourceIndex. */
    void tryNextSource(String key, int index) {
        // Results that arrive after onDestroy, or before the detail has loaded, stop the chain
        // here.
        if (!isActive || movieDetail == null || movieDetail.data == null) return;
        playState = 2;
        // Both move one past index, so a failure anywhere in this source calls back with the next
        // one; for example index 1 sets both to 2, and its failure tries the watch page.
        lineIndex = index + 1;
        defaultSourceIndex = index + 1;
        MovieDetailResponse.MovieTVSeriesDetailBean1 data = movieDetail.data;
        switch (index) {
            case SOURCE_API:
                retryCount = 3;
                tryM123Source(movieDetail, key);
                break;
            case SOURCE_CLOUD:
                if (TextUtils.isEmpty(data.api_url)) {
                    // An empty api_url skips straight on, since defaultSourceIndex already points
                    // to the next source.
                    tryNextSource(key, defaultSourceIndex);
                } else {
                    ThreadUtils.runInPool(new HtmlFetchTask(this, movieDetail, key));
                }
                break;
            case SOURCE_WATCH_PAGE:
                tryMflxSource(key, data.mflx_rq, data.mflx_url);
                break;
            case SOURCE_MANIFEST:
                if (TextUtils.isEmpty(data.tbapi)) {
                    tryNextSource(key, defaultSourceIndex);
                } else if (sourceRetry > 0) {
                    MovieDataManager.fetchTbSourceRaw(data.tbapi, new ManifestFlagCallback(this, key));
                } else {
                    MovieDataManager.fetchTbSourceRaw(data.tbapi, new ManifestCallback(this, key));
                }
                break;
            // Any index past the manifest ends the chain.
            default:
                fallbackToWebView(key);
                break;
        }
    }

    /** Parses the API page in the background; the first round retries, a retry round moves on. */
    void tryM123Source(MovieDetailResponse detail, String key) {
        // Taken before the check, so it is set even when the source is skipped.
        loadTime = new Date().getTime();
        if (TextUtils.isEmpty(detail.data.api_url)) {
            tryNextSource(key, defaultSourceIndex);
        } else if (sourceRetry > 0) {
            ThreadUtils.runInPool(new SourceFallbackTask(this, detail, detail.data.m123_params, key));
        } else {
            ThreadUtils.runInPool(new SourceResolveTask(this, detail, detail.data.m123_params, key));
        }
    }

    /** Hands the page text to the server, which answers with the links it finds in it. */
    void requestMovieSource(String html, final String key) {
        MovieDataManager.shareMsrcLink(html, new ApiCallback3() {
            @Override
            public void onFailed(int i, String s) {
                tryNextSource(key, defaultSourceIndex);
            }

            @Override
            public void onSuccess(int i, String s) {
                // A body that does not parse, or has no data, counts as a failure of this source.
                CloudParsingResponse response = JsonUtils.fromJson2(s, CloudParsingResponse.class);
                if (response == null || response.data == null) {
                    tryNextSource(key, defaultSourceIndex);
                    return;
                }
                CloudParsingResponse.MovieCloudParsingBean1 d = response.data;
                // Only the six quality links can come from this source, so the last three slots
                // are empty.
                startFirstAvailableUrl(nonNull(d.v_720p), nonNull(d.v_360p), nonNull(d.v_1080p), nonNull(d.v_720p_2),
                        nonNull(d.v_360p_2), nonNull(d.v_1080p_2), "", "", "", key);
            }
        });
    }

    /** Resolves the watch page in the web view; a failure moves to the next source. */
    void tryMflxSource(final String key, String rq, String url) {
        // Without a watch-page URL the source is skipped and the web view is never started.
        if (TextUtils.isEmpty(url)) {
            tryNextSource(key, defaultSourceIndex);
            return;
        }
        loadTime = new Date().getTime();
        // Stopping the old resolver first keeps two of them from loading into the same web view.
        if (webResolver != null) {
            webResolver.stop();
        }
        webResolver = new VidcloudLoader();
        webResolver.start(webview, key, rq, url, "", new VidcloudLoader.LinkListener() {
            @Override
            public void onStatus(int i) {
            }

            @Override
            public void onLinkFound(String link, int variant) {
                // loadTime turns here from a start time in ms into elapsed seconds; for example
                // 4300 ms later gives 4.
                loadTime = (new Date().getTime() - loadTime) / 1000;
                // Variant 1 is reported as type 7 and any other as 8, the same numbers that
                // mflxFast and mflxVid get in startFirstAvailableUrl.
                playUrlType = variant == 1 ? 7 : 8;
                playUrl(link, key);
            }

            @Override
            public void onFailed(String errorStr) {
                tryNextSource(key, defaultSourceIndex);
            }
        });
    }

    /** End of the chain: the movie's web link opens in the web view, and retry is offered. */
    void fallbackToWebView(String key) {
        // Without cflink only the retry button appears.
        if (movieDetail != null && movieDetail.data != null && !TextUtils.isEmpty(movieDetail.data.cflink)) {
            webview.setVisibility(View.VISIBLE);
            webview.loadUrl(movieDetail.data.cflink);
        }
        showRetry();
    }

    private void showRetry() {
        control_progress_bar.setVisibility(View.GONE);
        tv_progress_message.setVisibility(View.GONE);
        btn_retry.setVisibility(View.VISIBLE);
    }

    /** Plays the best link given: 1080p, 720p, 360p, each before its alternative, then the rest. */
    void startFirstAvailableUrl(String play720p, String play360p, String play1080p, String alt720p, String alt360p,
                                String alt1080p, String mflxFast, String mflxVid, String manifest, String key) {
        // The first non-empty link plays, and types holds the number reported for each position;
        // for example with only play720p and alt360p set, play720p plays as type 1.
        String[] links = {play1080p, alt1080p, play720p, alt720p, play360p, alt360p, mflxFast, mflxVid, manifest};
        int[] types = {3, 4, 1, 6, 2, 5, 7, 8, 9};
        for (int i = 0; i < links.length; i++) {
            if (!TextUtils.isEmpty(links[i])) {
                playUrlType = types[i];
                playUrl(links[i], key);
                return;
            }
        }
        // When all nine are empty, the source at defaultSourceIndex is tried.
        tryNextSource(key, defaultSourceIndex);
    }

    /** Builds a fresh player for each link, so nothing from an earlier source stays attached. */
    void playUrl(String url, String key) {
        // A link that arrives while the activity is finishing is dropped.
        if (isFinishing()) return;
        // releasePlayer also stops the progress loop, which restarts once the new player is ready.
        releasePlayer();
        player = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector());
        player_view.setPlayer(player);
        player.addListener(this);
        player.setPlayWhenReady(true);
        // The chosen speed carries over from the previous player.
        player.setPlaybackParameters(new PlaybackParameters(SPEEDS[speedIndex], 1f));
        tv_progress_message.setText(StringResources.getInstance().getString(342));
        // Errors from loading come back through onPlayerError, which moves on to the next source.
        player.prepare(buildMediaSource(url));
    }

    private MediaSource buildMediaSource(String url) {
        Uri uri = Uri.parse(url);
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // Connect and read timeouts are 8 seconds each, and redirects between http and https are
        // followed.
        DefaultHttpDataSourceFactory httpFactory = new DefaultHttpDataSourceFactory("ExoCastDemoPlayer", bandwidthMeter,
                8000, 8000, true);
        DefaultDataSourceFactory factory = new DefaultDataSourceFactory(this, bandwidthMeter, httpFactory);
        // HLS is chosen from the URI alone, for example a path ending in .m3u8; every other link,
        // a local file path included, goes to the extractor source.
        if (Util.inferContentType(uri) == C.TYPE_HLS) {
            return new HlsMediaSource.Factory(factory).createMediaSource(uri);
        }
        return new ExtractorMediaSource.Factory(factory).createMediaSource(uri);
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressRunnable);
        if (player != null) {
            // Removing the listener first keeps the old player from calling back after it is
            // replaced.
            player.removeListener(this);
            player.release();
            player = null;
        }
    }

    /** Fetches a page as text: POST sends the form data. Any failure gives "". */
    final String fetchHtml(String rq, String url, HashMap<String, String> data) {
        try {
            // maxBodySize(0) lifts Jsoup's body limit, and 10 s is the timeout; any rq other than
            // exactly "POST", null or lower case included, sends a GET.
            return ("POST".equals(rq) ? Jsoup.connect(url).data(data).maxBodySize(0).timeout(10000).post()
                    : Jsoup.connect(url).maxBodySize(0).timeout(10000).get()).html();
        } catch (Exception e) {
            // Network errors, timeouts and error statuses all give "", so callers cannot tell them
            // apart.
            return "";
        }
    }

    /** Group 1 of the last match, or "" when the pattern is empty or nothing matches. */
    final String extractRegexGroup(String pattern, String text) {
        String result = "";
        if (pattern != null && !pattern.isEmpty()) {
            // The pattern is compiled on each call, and the loop keeps the last match; for example
            // two matches give the second one's group 1.
            Matcher matcher = Pattern.compile(pattern).matcher(text);
            while (matcher.find()) {
                result = matcher.group(1);
            }
        }
        return result;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Progress starts only at STATE_READY, and removing it first keeps a repeated ready event
        // from running two loops.
        if (playbackState == Player.STATE_READY) {
            control_progress_bar.setVisibility(View.GONE);
            tv_progress_message.setVisibility(View.GONE);
            handler.removeCallbacks(progressRunnable);
            handler.post(progressRunnable);
        }
        // The button shows playing only while play is wanted and the media has not ended.
        startOrStop.setSelected(playWhenReady && playbackState != Player.STATE_ENDED);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Each error is reported with the cache state, play state, line and retry round before the
        // next source is tried.
        PointReporter.reportPlayUrl(movieId, cacheState + "", "3", error.toString(), playState + "", "", 0, "", "",
                lineIndex, sourceRetry, "");
        // A downloaded file that fails also enters the source chain once the detail has loaded.
        tryNextSource(movieId, defaultSourceIndex);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        // The label follows the player; for example 1.25 shows as 1.25X and 2 as 2.0X.
        tv_x_speed.setText(playbackParameters.speed + "X");
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (player != null) {
            // The bar's range is the duration in ms, so its progress is a position in ms.
            player.seekTo(seekBar.getProgress());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ifsg || id == R.id.ignv) {
            finish();
        } else if (id == R.id.ikqg) {
            if (player != null) {
                player.setPlayWhenReady(!player.getPlayWhenReady());
            }
        } else if (id == R.id.igke) {
            // sourceRetry is raised before reloading, so from now on the API and manifest sources
            // use their variant classes.
            sourceRetry++;
            loadData();
        } else if (id == R.id.iqqc) {
            // Wraps after the last speed, so 0.75 goes back to 1.
            speedIndex = (speedIndex + 1) % SPEEDS.length;
            if (player != null) {
                player.setPlaybackParameters(new PlaybackParameters(SPEEDS[speedIndex], 1f));
            }
        } else if (id == R.id.ifwu) {
            saveFavorite();
        } else if (id == R.id.iknp) {
            AppUtils.shareInterface(this, "movie", movieId, tv_title2.getText().toString(), 3);
        } else if (id == R.id.ikxh) {
            new RemoveAdsDialog(this, new RemoveAdsDialog.RemoveAdsListener() {
                @Override
                public void onSubmit() {
                    RewardedVideoManager.getInstance().showVideo();
                }

                @Override
                public void onClose() {
                }
            }).show();
        } else if (id == R.id.iluw) {
            rl_banner_all.setVisibility(View.GONE);
        } else if (id == R.id.ilru) {
            rl_native_all.setVisibility(View.GONE);
        } else if (id == R.id.iovo) {
            // Below Android O the tap does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
            }
        }
    }

    private void saveFavorite() {
        if (movieDetail == null || movieDetail.data == null) return;
        MovieFavoriteBean favoriteBean = new MovieFavoriteBean();
        favoriteBean.movieId = movieId;
        // The launch cover wins; the detail's cover is used only when none came in.
        favoriteBean.postUrl = TextUtils.isEmpty(movieCover) ? movieDetail.data.cover : movieCover;
        favoriteBean.title = movieDetail.data.title;
        favoriteBean.videofrom = 0;
        DownloadManager2.getInstance().toggleFavorite(favoriteBean);
        // The icon is read back from DownloadManager2 instead of being flipped, so it shows what
        // was stored.
        ib_save_favorite.setSelected(DownloadManager2.getInstance().isFavorite(movieId));
    }

    /** In the floating window only the picture and the small progress bar stay. */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, android.content.res.Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        rl_control.setVisibility(isInPictureInPictureMode ? View.GONE : View.VISIBLE);
        progressSeekBarPip.setVisibility(isInPictureInPictureMode ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Cleared first so source callbacks that arrive during or after teardown stop in
        // tryNextSource.
        isActive = false;
        if (webResolver != null) {
            webResolver.stop();
        }
        // Releasing also removes progressRunnable, so the handler no longer posts to this
        // activity.
        releasePlayer();
        super.onDestroy();
    }
}
