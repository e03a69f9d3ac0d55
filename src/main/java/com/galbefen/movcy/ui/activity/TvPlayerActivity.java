/*
 * Plays the episodes of one TV series in an ExoPlayer view, using either a downloaded episode file
 * or links found on the network. onCreate reads the intent, and initView builds the player and
 * wires the listeners. loadPlayback then plays a local file, or goes through loadTvDetail and
 * playEpisode to fetch the series detail and the server's own link. Failing that, tryNextSource
 * scrapes the episode page and loadPlayUrls asks the server to parse it, and both feed
 * setSourceUrls and initPlayer. playStage, resolutionIndex and the six url fields are shared
 * state: onPlayerError uses them to step down through resolutions and stages, and ends with a list
 * of other hosts. Brightness, volume and seek gestures, the screen lock, orientation, subtitles,
 * favorites, downloads, casting and ad panels are handled around that playback path.
 */
package com.galbefen.movcy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.avery.subtitle.DefaultSubtitleEngine;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.galbefen.movcy.R;
import com.galbefen.movcy.base.BaseActivity;
import com.galbefen.movcy.ads.config.AdManager;
import com.galbefen.movcy.ads.BannerAdManager;
import com.galbefen.movcy.ads.InterstitialAdHelper;
import com.galbefen.movcy.ads.NativeAdManager;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.net.FileCallback;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.common.LogUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.data.bean.CloudParsingResponse;
import com.galbefen.movcy.data.bean.DownMovieBean;
import com.galbefen.movcy.data.bean.MovieFavoriteBean;
import com.galbefen.movcy.data.bean.AppConfigResponse;
import com.galbefen.movcy.data.bean.MainTabItem;
import com.galbefen.movcy.data.bean.DownloadRequest;
import com.galbefen.movcy.data.bean.SharedLinkResponse;
import com.galbefen.movcy.data.bean.SubtitleResponse;
import com.galbefen.movcy.data.bean.TvDownloadBean;
import com.galbefen.movcy.data.bean.TvSeriesDetailResponse;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.downservice.movieservice.TvDownloadManager;
import com.galbefen.movcy.mvc.utils.grantor.PermissionCallback;
import com.galbefen.movcy.mvc.utils.grantor.PermissionsUtil;
import com.galbefen.movcy.newplayer.util.ExoCacheTool;
import com.galbefen.movcy.newplayer.util.Localization;
import com.galbefen.movcy.ui.adapter.EpisodeAdapter;
import com.galbefen.movcy.ui.dialogs.HydraxSelectDialog;
import com.galbefen.movcy.ui.dialogs.SubtitleDialog;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StoragePaths;
import com.galbefen.movcy.util.TimerUtils;
import com.galbefen.movcy.util.UIHelper;
import com.galbefen.movcy.view.videogesture.BrightnessHelper;
import com.galbefen.movcy.view.videogesture.ShowChangeLayout;
import com.galbefen.movcy.view.videogesture.VideoGestureRelativeLayout;
import com.shapps.mintubeapp.event.RxBus;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pl.droidsonroids.casty.MediaData;

/**
 * Acts as its own player, seek bar, click and gesture listener, so every callback below reads and
 * writes the same fields; initView registers it with each of those sources.
 */
public class TvPlayerActivity extends BaseActivity implements Player.EventListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener, VideoGestureRelativeLayout.VideoGestureListener {
    /**
     * Cast helper obtained in initView; its connect and disconnect callbacks enable and disable
     * ib_cast, and the ib_cast click hands it what buildCastMediaInfo builds.
     */
    private pl.droidsonroids.casty.Casty castManager;
    /**
     * Last url given to initPlayer, set even when the activity is finishing; read by casting, the
     * DLNA button, the error reports in onPlayerError and the once-per-url check in
     * onPlaybackReady.
     */
    private String playUrl;

    /**
     * The view fields below are injected through BindView; initView and the callbacks dereference
     * them without null checks, so they must already be bound when onCreate calls initView.
     */
    @BindView(R.id.igke)
    Button btn_retry;

    /**
     * Loading spinner: shown while links are fetched or the player buffers, hidden when the player
     * is ready or when a fetch gives up and btn_retry appears.
     */
    @BindView(R.id.ieni)
    ProgressBar control_progress_bar;

    /**
     * Total duration text, written when the player reaches the ready state; the forward/rewind
     * gesture also appends it to the overlay text.
     */
    @BindView(R.id.iggj)
    TextView end_time;

    @BindView(R.id.ibqf)
    ImageView ib_cast;

    @BindView(R.id.ifwu)
    ImageView ib_save_favorite;

    @BindView(R.id.iknp)
    ImageView ib_share;

    @BindView(R.id.ipof)
    ImageView ib_tv;

    /**
     * Lock toggle, shown in landscape with the controls or when a tap comes in while locked, and
     * hidden again by controllerTimer.
     */
    @BindView(R.id.iopw)
    ImageView ivScreenLock;

    @BindView(R.id.ifsg)
    ImageView iv_back;

    @BindView(R.id.ignv)
    ImageView iv_back2;

    @BindView(R.id.iluw)
    ImageView iv_banner_close;

    @BindView(R.id.ifjk)
    ImageView iv_movie_subtitle;

    @BindView(R.id.ilru)
    ImageView iv_native_close;

    @BindView(R.id.ijqz)
    ImageView iv_screen_da;

    @BindView(R.id.ioiu)
    ImageView iv_stars;

    @BindView(R.id.ilur)
    LinearLayout ll_adcontainer;

    @BindView(R.id.illb)
    LinearLayout ll_ad_view;

    @BindView(R.id.igwq)
    LinearLayout ll_ad_stop_view;

    @BindView(R.id.iibi)
    RelativeLayout ll_down;

    @BindView(R.id.ifuq)
    VideoGestureRelativeLayout ly_VG;

    @BindView(R.id.ioeo)
    LinearLayout ly_button;

    @BindView(R.id.ilzn)
    LinearLayout ly_movie_info;

    @BindView(R.id.ibhg)
    LinearLayout ly_screen_da;

    /**
     * Taps on the video arrive in onClick and toggle the controls, or only the lock icon while the
     * screen is locked.
     */
    @BindView(R.id.icwx)
    PlayerView player_view;

    @BindView(R.id.ilqs)
    TextView progressCurrentTime;

    /**
     * Works in milliseconds: triggerProgressUpdate sets max to the duration and progress to the
     * position, and onDestroy stores the progress as the resume point.
     */
    @BindView(R.id.ifbh)
    SeekBar progressSeekBar;

    /**
     * Episode grid with eight columns, filled by showTvDetail.
     */
    @BindView(R.id.ikca)
    RecyclerView recyclerView;

    @BindView(R.id.iqej)
    RelativeLayout rl_banner_all;

    /**
     * Control overlay, hidden by controllerTimer after a tap and while the screen is locked.
     */
    @BindView(R.id.ihwf)
    RelativeLayout rl_control;

    @BindView(R.id.inva)
    RelativeLayout rl_native_all;

    @BindView(R.id.ikjb)
    RelativeLayout rl_playerview_container;

    /**
     * Feedback overlay for the brightness and seek gestures.
     */
    @BindView(R.id.iiwj)
    ShowChangeLayout gestureIndicator;

    @BindView(R.id.icqj)
    ScrollView scroll_view;

    @BindView(R.id.ikqg)
    ImageView startOrStop;

    @BindView(R.id.igkx)
    TextView tv_movie_info1;

    @BindView(R.id.igla)
    TextView tv_movie_info2;

    @BindView(R.id.igll)
    TextView tv_movie_info3;

    @BindView(R.id.igkp)
    TextView tv_movie_info4;

    @BindView(R.id.igkq)
    TextView tv_movie_info5;

    @BindView(R.id.icso)
    TextView tv_stars_num;

    @BindView(R.id.ifnb)
    TextView tv_subtitle;

    @BindView(R.id.ihwp)
    TextView tv_title;

    @BindView(R.id.iqfk)
    TextView tv_title2;

    /**
     * Landscape progress bar params: full width, aligned to the parent bottom with a 5 px bottom
     * margin, built once in initView from the portrait height.
     */
    private RelativeLayout.LayoutParams landscapeProgressBarParams;
    @BindView(R.id.ifiq)
    View view_progress_bar;
    /**
     * Portrait layout of the player container, captured in initView before any rotation replaces
     * it and put back when the device returns to portrait.
     */
    private LinearLayout.LayoutParams containerParams;
    /**
     * Portrait progress bar params, captured and restored the same way.
     */
    private RelativeLayout.LayoutParams progressBarParams;
    /**
     * Series detail, set in loadTvDetail; it stays null when loadPlayback plays a downloaded file
     * without fetching detail, and methods that read tvDetail.data assume it is set.
     */
    private TvSeriesDetailResponse tvDetail;
    private Window window;
    /**
     * 1 when streaming from the network, 2 when a downloaded series exists for the intent episode;
     * sent with every play-line and error report.
     */
    int playMode;
    private EpisodeAdapter episodeAdapter;
    /**
     * Subtitle list from loadSubtitles, whose success handler inserts an empty entry at position 0
     * before the dialog is shown.
     */
    private SubtitleResponse subtitleInfo;
    SubtitleDialog subtitleDialog;
    /**
     * 1 after the play button paused playback, 0 after it resumed; onResume restarts only when
     * this is not 1, so a manual pause survives leaving and returning to the screen.
     */
    private int playbackState;
    /**
     * Which stored url is playing, as set by setSourceUrls: 3 is 1080p, 4 its alternate, 1 is
     * 720p, 6 its alternate, 2 is 360p, 5 its alternate; the retry button resets it to 0.
     * onPlayerError steps through these values and onPlaybackReady maps them back to a url and
     * label.
     */
    private int resolutionIndex;
    private long startTimeMillis;
    /**
     * Timestamp of the last onResume; onPause subtracts it to get the seconds watched.
     */
    private long resumeTimeMillis;
    private long watchedSeconds;
    /**
     * Passed as the timing value of the progress subscription built in getProgressReactor.
     */
    protected static final int PROGRESS_INTERVAL_MS = 500;
    /**
     * Progress subscription; isProgressLoopRunning treats a non-null, undisposed value as a
     * running loop.
     */
    protected io.reactivex.disposables.Disposable progressDisposable;
    /**
     * Episode the user is on; async callbacks compare it with the episode they were started for
     * and drop results for an episode no longer selected, while a null id accepts any result.
     */
    private String episodeId;
    /**
     * Episode last passed to playEpisode, used to fill the episode fields of reports.
     */
    private TvSeriesDetailResponse.MovieTVSeriesDetailBean2 currentEpisode;
    /**
     * True while the screen lock is on: gestures are detached, back only reveals the lock icon and
     * taps toggle only that icon.
     */
    boolean screenLocked;
    /**
     * Loader for the native ad shown in ll_ad_view; showNativeAd requests again with it after each
     * render.
     */
    MoPubNative nativeLoader;
    NativeAd actNativeAd;
    /**
     * Loader and cached ad for the pause panel, created once in loadStopNativeAd and rendered by
     * showAD2.
     */
    MoPubNative stopNativeLoader;
    NativeAd actStopNativeAd;

    /**
     * Created in initView; releasePlayer stops it, releases it and sets it to null in onDestroy.
     */
    private SimpleExoPlayer player;
    private int lastSourceFlag;
    private BrightnessHelper brightnessHelper;
    private WindowManager.LayoutParams windowParams;
    private AudioManager audioManager;
    /**
     * Stream maximum read in initView; the volume gesture divides the drag distance by it to get
     * steps.
     */
    private int maxVolume = 0;
    /**
     * Gesture baselines captured in onDown, so each gesture adds its offset to the value at the
     * start of the drag rather than to the previous frame.
     */
    private int startVolume = 0;
    /**
     * Last position computed by the forward/rewind gesture, in milliseconds.
     */
    private long seekTarget = 0;
    private long startPosition = 0;
    /**
     * Window brightness in 0..1; a window value of -1 is replaced in onDown by the system value.
     */
    private float brightness = 1.0f;
    String movieId;

    private String getCurrentEpisodeTitle() {
        // Linear search of the series list for the current episode id; gives "" when no id is set
        // or none matches, and needs tvDetail to be loaded.
        for (int i = 0; i < this.tvDetail.data.serie_info.size(); i++) {
            TvSeriesDetailResponse.MovieTVSeriesDetailBean2 episode = this.tvDetail.data.serie_info.get(i);
            if (getEpisodeId() != null && getEpisodeId().equals(episode.id)) {
                return episode.title;
            }
        }
        return "";
    }

    private void shareEpisode() {
        // Reports the share action, then passes the episode id and series title to
        // AppUtils.shareInterface.
        reportAction(8);
        AppUtils.shareInterface(this, "tv", getEpisodeId(), this.tvTitle, 3);
    }

    private void reportAction(int action) {
        // Before any episode is chosen, the episode id and title go out as empty strings.
        TvSeriesDetailResponse.MovieTVSeriesDetailBean2 episode = this.currentEpisode;
        if (episode != null) {
            PointReporter.reportMovieSubtitle(this.movieId, this.tvTitle, this.source, action, episode.id, episode.title, 2, 2, "");
        } else {
            PointReporter.reportMovieSubtitle(this.movieId, this.tvTitle, this.source, action, "", "", 2, 2, "");
        }
    }

    private io.reactivex.disposables.Disposable getProgressReactor() {
        // Builds a repeating subscription with PROGRESS_INTERVAL_MS as its timing value; a tick
        // passes the filter only while isProgressLoopRunning holds, and then refreshes the seek
        // bar through triggerProgressUpdate.
        return io.reactivex.Observable.interval(PROGRESS_INTERVAL_MS, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).takeWhile(new io.reactivex.functions.Predicate<Long>() {
            @Override
            public boolean test(@io.reactivex.annotations.NonNull Long tick) throws Exception {
                return TvPlayerActivity.this.isProgressLoopRunning();
            }
        }).subscribe(new io.reactivex.functions.Consumer<Long>() {
            @Override
            public void accept(Long tick) throws Exception {
                TvPlayerActivity.this.triggerProgressUpdate();
            }
        });
    }

    private void triggerProgressUpdate() {
        // The bar works in milliseconds, and the buffered range is the same fraction of max as the
        // buffered percentage: a 600000 ms duration with 25 percent buffered gives secondary
        // progress 150000.
        int bufferedPercentage = this.player.getBufferedPercentage();
        long contentPosition = this.player.getContentPosition();
        long duration = this.player.getDuration();
        // The label is in whole seconds, so 95400 ms becomes 95 before formatting.
        if (!this.progressSeekBar.isPressed()) this.progressCurrentTime.setText(Localization.getDurationString(contentPosition / 1000));
        this.progressSeekBar.setMax((int) duration);
        this.progressSeekBar.setSecondaryProgress((int) (this.progressSeekBar.getMax() * (bufferedPercentage / 100.0f)));
        if (!this.progressSeekBar.isPressed()) this.progressSeekBar.setProgress((int) contentPosition);
    }

    private int getMyWindowWidth() {
        return ScreenUtils.getScreenWidth(this);
    }

    private void controllerTimer() {
        // Cancelling first leaves only one countdown, so each tap restarts the 5000 ms window; the
        // callback then hides the lock icon and the controls if they are still visible.
        TimerUtils.cancelTimer();
        TimerUtils.startCountdown(5000L, 1, new TimerUtils.TickListener() {
            @Override
            public void doNext(long tick) {
                ImageView imageView = TvPlayerActivity.this.ivScreenLock;
                if (imageView != null && imageView.getVisibility() == View.VISIBLE) {
                    TvPlayerActivity.this.ivScreenLock.setVisibility(View.GONE);
                }
                RelativeLayout relativeLayout = TvPlayerActivity.this.rl_control;
                if (relativeLayout != null && relativeLayout.getVisibility() == View.VISIBLE) {
                    TvPlayerActivity.this.rl_control.setVisibility(View.GONE);
                }
            }
        });
    }

    String picasa720Regex = "\"Picasaweb 720p\",\"u\":\"(.{30,1000}?)\"";
    String picasa720AltRegex = "\"Picasaweb 720p #2\",\"u\":\"(.{30,1000}?)\"";
    String picasa360Regex = "\"Picasaweb 360p\",\"u\":\"(.{30,1000}?)\"";
    String picasa360AltRegex = "\"Picasaweb 360p #2\",\"u\":\"(.{30,1000}?)\"";
    String picasa1080Regex = "\"Picasaweb 1080p\",\"u\":\"(.{30,1000}?)\"";
    String picasa1080AltRegex = "\"Picasaweb 1080p #2\",\"u\":\"(.{30,1000}?)\"";
    String hydraxRegex = "\"Hydrax\",\"u\":\"(.{30,1000}?)\"";
    String hlsRegex = "\"HLS\",\"u\":\"(.{30,1000}?)\"";
    String uptoboxRegex = "\"Uptobox\",\"u\":\"(.{30,1000}?)\"";
    int retryCount = 5;
    private int source;
    private String tvTitle = "";
    private String epsId;
    int sourceIndex;

    private void initView() {
        this.progressSeekBar.setOnSeekBarChangeListener(this);
        this.ly_screen_da.setVisibility(View.VISIBLE);
        this.ly_button.setVisibility(View.VISIBLE);
        this.ly_screen_da.setOnClickListener(this);
        this.player_view.setOnClickListener(this);
        this.iv_back.setOnClickListener(this);
        this.iv_back2.setOnClickListener(this);
        this.ly_button.setOnClickListener(this);
        this.btn_retry.setOnClickListener(this);
        this.ll_down.setOnClickListener(this);
        this.ib_save_favorite.setOnClickListener(this);
        this.ib_share.setOnClickListener(this);
        this.iv_banner_close.setOnClickListener(this);
        this.iv_native_close.setOnClickListener(this);
        this.iv_movie_subtitle.setOnClickListener(this);
        this.iv_movie_subtitle.setVisibility(View.GONE);
        this.ivScreenLock.setOnClickListener(this);
        this.ib_cast.setOnClickListener(this);
        this.ib_tv.setOnClickListener(this);
        // Captured before any rotation so that onConfigurationChanged can restore the portrait
        // layout.
        this.containerParams = (LinearLayout.LayoutParams) this.rl_playerview_container.getLayoutParams();
        this.progressBarParams = (RelativeLayout.LayoutParams) this.view_progress_bar.getLayoutParams();
        // -1 is MATCH_PARENT, so the landscape bar spans the full width at the portrait height.
        this.landscapeProgressBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, this.progressBarParams.height);
        this.landscapeProgressBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.landscapeProgressBarParams.setMargins(0, 0, 0, 5);
        // Eight episodes per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 8);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        this.episodeAdapter = new EpisodeAdapter(this);
        this.episodeAdapter.setOnEpisodeSelectedListener(new EpisodeAdapter.OnEpisodeSelectedListener() {
            @Override
            public void onEpisodeSelected(TvSeriesDetailResponse.MovieTVSeriesDetailBean2 episode, int position) {
                // Pauses the current stream and sets the new episode id before playEpisode, so
                // that its async callbacks treat the new episode as current and play its links.
                TvPlayerActivity.this.onVideoPlayPause();
                TvPlayerActivity.this.control_progress_bar.setVisibility(View.VISIBLE);
                TvPlayerActivity.this.setEpisodeId(episode.id);
                // Stages 1 and 2 carry over to the new episode; after the last one (server
                // parsing) it starts again from its own link.
                if (TvPlayerActivity.this.playStage == 3) {
                    TvPlayerActivity.this.playStage = 0;
                }
                TvPlayerActivity.this.retryCount = 5;
                TvPlayerActivity.this.playEpisode(episode);
                TvPlayerActivity.this.reportAction(10);
            }
        });
        this.recyclerView.setAdapter(this.episodeAdapter);
        // Tracks are chosen adaptively, with the bandwidth meter feeding the selection factory.
        DefaultBandwidthMeter defaultBandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory factory = new AdaptiveTrackSelection.Factory(defaultBandwidthMeter);
        this.player = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(factory));
        SimpleExoPlayer simpleExoPlayer = this.player;
        PlayerView playerView = this.player_view;
        playerView.setPlayer(simpleExoPlayer);
        this.player.addListener(this);
        // Playback starts as soon as a source is prepared; initPlayer supplies each source.
        this.player.setPlayWhenReady(true);
        this.player.seekToDefaultPosition();
        // Volume, brightness and seek gestures come back to this activity until the lock button
        // detaches it.
        this.ly_VG.setVideoGestureListener(this);
        this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // STREAM_MUSIC is the stream the volume gesture changes.
        this.maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        this.brightnessHelper = new BrightnessHelper(this);
        this.window = getWindow();
        this.windowParams = this.window.getAttributes();
        // Starting brightness comes from the window, where -1 means no override.
        this.brightness = this.windowParams.screenBrightness;
        this.castManager = pl.droidsonroids.casty.Casty.create(this).withMiniController();
        // The cast button is enabled only while the listener reports a connected session.
        this.castManager.setOnConnectChangeListener(new pl.droidsonroids.casty.Casty.OnConnectChangeListener() {
            @Override
            public void onConnected() {
                TvPlayerActivity.this.ib_cast.setEnabled(true);
            }

            @Override
            public void onDisconnected() {
                TvPlayerActivity.this.ib_cast.setEnabled(false);
            }
        });
    }

    private void showSubtitleDialog() {
        // Shows the picker when a non-empty list is loaded; otherwise loadSubtitles(true) fetches
        // the list and calls back here, and because its success handler prepends an entry, the
        // list is non-empty on that second call and the dialog opens.
        SubtitleResponse subtitleResponse = this.subtitleInfo;
        if (subtitleResponse != null) {
            List<SubtitleResponse.MovieSubittleInfoBean2> list = subtitleResponse.data.subtitle;
            if (list != null && list.size() > 0) {
                // Orientation 2 is landscape; the dialog gets 2 there and 1 otherwise, along with
                // the current height of the player container.
                int orientation = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
                ViewGroup.LayoutParams layoutParams = this.rl_playerview_container.getLayoutParams();
                this.subtitleDialog = new SubtitleDialog(this, orientation, this.subtitleInfo.data.subtitle, layoutParams.height, new SubtitleDialog.SubtitleListener() {
                    @Override
                    public void onSubtitleSelected(SubtitleResponse.MovieSubittleInfoBean2 subtitle) {
                        // A null choice skips the download; the dialog is dismissed either way.
                        if (subtitle != null) {
                            TvPlayerActivity.this.downloadSubtitle(subtitle);
                        }
                        TvPlayerActivity.this.subtitleDialog.dismiss();
                    }

                    @Override
                    public void onToggled(boolean enabled) {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                this.subtitleDialog.show();
                return;
            }
        }
        loadSubtitles(true);
    }

    private void onLoadingFlag(boolean loading) {
    }

    public void loadBannerAd() {
        // The close button appears only after a banner has loaded, so there is nothing to close
        // before that.
        BannerAdManager.getInstance().showSecondBannerWith(this.ll_adcontainer, new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView moPubView) {
                TvPlayerActivity.this.iv_banner_close.setVisibility(View.VISIBLE);
            }

            @Override
            public void onBannerClicked(MoPubView moPubView) {
            }

            @Override
            public void onBannerCollapsed(MoPubView moPubView) {
            }

            @Override
            public void onBannerExpanded(MoPubView moPubView) {
            }

            @Override
            public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {
            }
        });
    }

    protected void startProgressLoop() {
        // Disposing the old subscription first keeps two loops from updating the bar when the
        // player becomes ready again, for example after rebuffering.
        if (this.progressDisposable != null) {
            this.progressDisposable.dispose();
        }
        this.progressDisposable = getProgressReactor();
    }

    protected void stopProgressLoop() {
        if (this.progressDisposable != null) {
            this.progressDisposable.dispose();
        }
        // Set to null so that isProgressLoopRunning reports false.
        this.progressDisposable = null;
    }

    @Override
    public void onSingleTapGesture(MotionEvent motionEvent) {

    }

    @Override
    public void onDoubleTapGesture(MotionEvent motionEvent) {

    }

    @Override
    public void onDown(MotionEvent motionEvent) {
        if (this.player != null) {
            // Baselines for the drag that follows; each gesture handler adds its offset to these
            // values.
            this.startPosition = this.player.getContentPosition();
        }
        this.seekTarget = this.startPosition;
        this.startVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        this.brightness = this.windowParams.screenBrightness;
        // With BRIGHTNESS_OVERRIDE_NONE the system value (0 to 255) is read and scaled to
        // 0..1: 128 becomes about 0.5.
        if (this.brightness == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE) {
            this.brightness = this.brightnessHelper.getBrightness() / 255.0f;
        }
    }

    /**
     * Links to other hosts, filled by tryNextSource or loadPlayUrls and offered in
     * HydraxSelectDialog once the last stage runs out of urls.
     */
    String hydraxUrl = "";
    String hlsUrl = "";
    String uptoboxUrl = "";
    private boolean pendingFlag;
    /**
     * Source stage: 0 means the server's own link is being tried (the initial value, and again
     * after retry), 1 own links are playing, 2 links scraped from episode.api_url, 3 links the
     * server parsed from that page. playEpisode, tryNextSource and loadPlayUrls move it forward,
     * and onPlayerError reads it to pick the next fallback.
     */
    private int playStage;
    /**
     * The six candidate urls of the episode, stored by setSourceUrls so that onPlayerError can
     * fall back; an empty string means that variant is missing.
     */
    private String url720p = "";
    private String url360p = "";
    private String url1080p = "";
    private String url720pAlt = "";
    private String url360pAlt = "";
    private String url1080pAlt = "";

    final void loadPlayUrls(final String html, final TvSeriesDetailResponse.MovieTVSeriesDetailBean2 episode) {
        // Marks the last stage: onPlayerError steps through these urls and then offers the host
        // list.
        playStage = 3;
        sourceIndex = 2;
        // Start timestamp; both callbacks turn it into elapsed seconds.
        sourceLoadTime = new Date().getTime();
        // The page html fetched earlier goes to the server, which answers with the parsed link
        // set.
        MovieDataManager.shareMsrcLink(html, new ApiCallback3() {
            @Override
            public void onFailed(int code, String message) {
                System.out.println();
                // Integer seconds, so a call lasting 4500 ms gives 4.
                sourceLoadTime = (new Date().getTime() - sourceLoadTime) / 1000;
                control_progress_bar.setVisibility(View.GONE);
                btn_retry.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int code, String response) {
                sourceLoadTime = (new Date().getTime() - sourceLoadTime) / 1000;
                CloudParsingResponse parsing = JsonUtils.fromJson2(response, CloudParsingResponse.class);
                if (parsing != null) {
                    CloudParsingResponse.MovieCloudParsingBean1 data = parsing.data;
                    String v360p = data.v_360p == null ? "" : data.v_360p;
                    String v720p = data.v_720p == null ? "" : data.v_720p;
                    String v1080p = data.v_1080p == null ? "" : data.v_1080p;
                    String v360pAlt = data.v_360p_2 == null ? "" : data.v_360p_2;
                    String v720pAlt = data.v_720p_2 == null ? "" : data.v_720p_2;
                    String v1080pAlt = data.v_1080p_2 == null ? "" : data.v_1080p_2;
                    // Host links are stored even when the episode has changed since the request.
                    hydraxUrl = data.Hydrax;
                    hlsUrl = parsing.data.HLS;
                    uptoboxUrl = parsing.data.Uptobox;
                    // Plays only if the result belongs to the selected episode, or if no episode
                    // is selected.
                    if (getEpisodeId() != null && getEpisodeId().equals(episode.id)) {
                        setSourceUrls(v720p, v360p, v1080p, v720pAlt, v360pAlt, v1080pAlt);
                    } else if (getEpisodeId() == null) {
                        setSourceUrls(v720p, v360p, v1080p, v720pAlt, v360pAlt, v1080pAlt);
                    }
                    // All six missing is reported as no_url, with sourceIndex (2 here) as the
                    // line.
                    if (v360p.isEmpty() && v720p.isEmpty() && v1080p.isEmpty() && v360pAlt.isEmpty() && v720pAlt.isEmpty() && v1080pAlt.isEmpty()) {
                        control_progress_bar.setVisibility(View.GONE);
                        btn_retry.setVisibility(View.VISIBLE);
                        PointReporter.reportPlayLine(movieId, playMode + "", "4", "no_url", sourceIndex + "", "", 0, "", getEpisodeId());
                    }
                } else {
                    PointReporter.reportPlayLine(movieId, playMode + "", "4", "no_url", sourceIndex + "", "", 0, "", getEpisodeId());
                }
                System.out.println();
            }
        });
    }

    private long playStartTime;

    private void loadPlayback() {
        DataBase dataBase = LiteOrmHelper.getInstance();
        // A series record keyed by the movie id plus "@@TV" with type 6 is what downloadEpisode
        // writes; only then is a local episode looked for.
        ArrayList query = dataBase.query(QueryBuilder.create(DownMovieBean.class).whereIn("movie_id", this.movieId + "@@TV"));
        if (query != null && query.size() > 0 && ((DownMovieBean) query.get(0)).type == 6) {
            String episodeFromIntent = epsId;
            // Without an episode id from the intent the download record is ignored and the series
            // streams.
            if (episodeFromIntent != null && !episodeFromIntent.isEmpty()) {
                playMode = 2;
                // The episode key has the same format downloadEpisode builds: episode id, movie
                // id, "TV" and "mp4" joined by "@@".
                ArrayList episodeQuery = dataBase.query(QueryBuilder.create(TvDownloadBean.class).whereIn("tv_id", epsId + "@@" + this.movieId + "@@TV@@mp4"));
                String localAddress = episodeQuery != null && episodeQuery.size() > 0 ? ((TvDownloadBean) episodeQuery.get(0)).local_address : null;
                if (localAddress != null && new File(localAddress).exists()) {
                    // currentUrl is set to the same path that initPlayer stores in playUrl, so
                    // onPlaybackReady returns early: a local file neither seeks to the saved
                    // position nor is reported as a play url.
                    this.currentUrl = localAddress;
                    setEpisodeId(epsId);
                    initPlayer(localAddress);
                } else {
                    // The file or its record is missing, so the series is streamed instead.
                    this.control_progress_bar.setVisibility(View.VISIBLE);
                    retryCount = 5;
                    loadTvDetail();
                }
                // The history entry is written from the download record whether the local file
                // played or not.
                DownMovieBean downMovieBean = (DownMovieBean) query.get(0);
                DownloadRequest historyBean = new DownloadRequest();
                historyBean.movieId = this.movieId;
                historyBean.postUrl = downMovieBean.downPosterUrl;
                historyBean.title = downMovieBean.title;
                // No rating is stored for a downloaded series.
                historyBean.rate = "0";
                historyBean.videofrom = 1;
                historyBean.listId = getEpisodeId();
                historyBean.eps_cnts = downMovieBean.getStringSpare1();
                TvDownloadManager.getInstance().saveHistory(historyBean);
                return;
            }
        }
        // Streaming path; retryCount is reset before a new detail fetch so that scraping starts
        // again with five attempts.
        playMode = 1;
        this.control_progress_bar.setVisibility(View.VISIBLE);
        retryCount = 5;
        loadTvDetail();
    }

    private void loadTvDetail() {
        // Picks the episode in this order: the intent's episode id, then the episode from play
        // history, then the first episode in the list.
        MovieDataManager.fetchTtDetail(this.movieId, new ApiCallback3() {
            @Override
            public void onFailed(int code, String message) {
                TvPlayerActivity.this.control_progress_bar.setVisibility(View.GONE);
                TvPlayerActivity.this.btn_retry.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int code, String response) {
                TvPlayerActivity.this.tvDetail = JsonUtils.fromJson2(response, TvSeriesDetailResponse.class);
                DownloadRequest historyBean = TvDownloadManager.getInstance().queryHistoryByMovie(TvPlayerActivity.this.movieId);
                // An episode id from the intent wins.
                if (epsId != null && epsId.length() > 0) {
                    setEpisodeId(epsId);
                }
                // Otherwise the episode recorded in history is resumed.
                if (historyBean != null && getEpisodeId() == null) {
                    setEpisodeId(historyBean.listId);
                }
                // With no id known, the first pass marks and plays the first episode; otherwise
                // the episode with a matching id is marked and started. If none matches, nothing
                // starts, but the detail is still shown.
                for (int i = 0; TvPlayerActivity.this.tvDetail.data.serie_info != null && i < TvPlayerActivity.this.tvDetail.data.serie_info.size(); i++) {
                    TvSeriesDetailResponse.MovieTVSeriesDetailBean2 episode = TvPlayerActivity.this.tvDetail.data.serie_info.get(i);
                    if (getEpisodeId() == null || getEpisodeId().length() < 1) {
                        episode.isPlaying = true;
                        setEpisodeId(episode.id);
                        TvPlayerActivity.this.playEpisode(episode);
                        break;
                    }
                    if (getEpisodeId().equals(episode.id)) {
                        episode.isPlaying = true;
                        TvPlayerActivity.this.playEpisode(episode);
                        break;
                    }
                }
                // An empty episode list leaves the page with the retry button instead of details.
                if (TvPlayerActivity.this.tvDetail.data.serie_info != null && TvPlayerActivity.this.tvDetail.data.serie_info.size() >= 1) {
                    TvPlayerActivity.this.showTvDetail(TvPlayerActivity.this.tvDetail);
                    return;
                }
                TvPlayerActivity.this.control_progress_bar.setVisibility(View.GONE);
                TvPlayerActivity.this.btn_retry.setVisibility(View.VISIBLE);
            }
        });
    }

    private void playEpisode(final TvSeriesDetailResponse.MovieTVSeriesDetailBean2 episode) {
        // Start timestamp, turned into elapsed seconds in the callbacks.
        ownLinkFetchTime = new Date().getTime();
        currentEpisode = episode;
        PointReporter.reportMovieEpisode(1, movieId, tvDetail.data.title, episode.id, episode.title, 2);
        PointReporter.reportMovieSourceInfo(source, movieId, tvDetail.data.title, episode.id, episode.title, 2);
        MovieDataManager.fetchTtOwnLink(episode.id, new ApiCallback3() {
            @Override
            public void onFailed(int code, String message) {
                ownLinkFetchTime = (new Date().getTime() - ownLinkFetchTime) / 1000;
                // On failure the stage picks the next source: stages 0 and 1 scrape the episode
                // page, stage 2 fetches the page again for server parsing, stage 3 does nothing.
                if (playStage == 1 || playStage == 0) {
                    tryNextSource(episode);
                } else if (playStage == 2) {
                    fetchRemoteSource(episode);
                }
            }

            @Override
            public void onSuccess(int code, String response) {
                ownLinkFetchTime = (new Date().getTime() - ownLinkFetchTime) / 1000;
                SharedLinkResponse.MovieTVSeriesSharedLinkBean1 sharedLink = JsonUtils.fromJson2(response, SharedLinkResponse.class).data;
                String v360p = sharedLink.v_360p;
                String v720p = sharedLink.v_720p;
                String v1080p = sharedLink.v_1080p;
                // Stage 0 means the own link is being tried for the first time; at least one of
                // its three urls must be non-empty to play it.
                if (playStage == 0) {
                    if (v360p.isEmpty() && v720p.isEmpty() && v1080p.isEmpty()) {
                        tryNextSource(episode);
                        return;
                    }
                    // The own link has no alternates, so blanks are passed for them.
                    playStage = 1;
                    sourceIndex = 1;
                    if (getEpisodeId() != null && getEpisodeId().equals(episode.id)) {
                        control_progress_bar.setVisibility(View.GONE);
                        setSourceUrls(v720p, v360p, v1080p, "", "", "");
                    } else if (getEpisodeId() == null) {
                        control_progress_bar.setVisibility(View.GONE);
                        setSourceUrls(v720p, v360p, v1080p, "", "", "");
                    }
                } else if (playStage == 1) {
                    tryNextSource(episode);
                } else if (playStage == 2) {
                    fetchRemoteSource(episode);
                }
            }
        });
    }

    private void loadStopNativeAd(LinearLayout linearLayout) {
        // Created once; later calls only request another ad with the same loader.
        if (this.stopNativeLoader == null) {
            this.stopNativeLoader = NativeAdManager.getInstance().createNativeRequestPangleFirst(this, "YOUR_MOPUB_NATIVE_AD_UNIT_ID", new MoPubNative.MoPubNativeNetworkListener() {
                @Override
                public void onNativeLoad(NativeAd nativeAd) {
                    // Only cached here; showAD2 renders it when the user pauses.
                    TvPlayerActivity.this.actStopNativeAd = nativeAd;
                }

                @Override
                public void onNativeFail(NativeErrorCode nativeErrorCode) {
                }
            });
        }
        NativeAdManager.getInstance().requestAd(this.stopNativeLoader);
    }

    private void loadNativeAd(final LinearLayout linearLayout) {
        // A new loader on each call; the ad is rendered as soon as it loads, unless an
        // interstitial is on screen.
        this.nativeLoader = NativeAdManager.getInstance().createNativeRequestSecondStyle(this, "YOUR_MOPUB_NATIVE_AD_UNIT_ID", new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                TvPlayerActivity activity = TvPlayerActivity.this;
                activity.actNativeAd = nativeAd;
                if (!InterstitialAdHelper.isShowing) {
                    activity.showNativeAd(linearLayout);
                }
            }

            @Override
            public void onNativeFail(NativeErrorCode nativeErrorCode) {
            }
        });
        NativeAdManager.getInstance().requestAd(this.nativeLoader);
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Progress is already in milliseconds, so it goes to seekTo unchanged.
        if (this.player != null) {
            this.player.seekTo(seekBar.getProgress());
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the label here; triggerProgressUpdate sets it for programmatic
        // updates.
        if (fromUser) {
            this.progressCurrentTime.setText(Localization.getDurationString(progress / 1000));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // playbackState is left unchanged here, so onResume restarts playback unless the user had
        // paused with the button.
        onVideoPlayPause();
        // Seconds since the last onResume: resumed at 10000 ms and paused at 70000 ms gives 60.
        long seconds = (new Date().getTime() - this.resumeTimeMillis) / 1000;
        this.watchedSeconds = seconds;
        // resumed starts false and is set at the end of the first pause, so the first pause after
        // creation is not reported and every later one is.
        if (this.resumed) {
            TvSeriesDetailResponse.MovieTVSeriesDetailBean2 episode = this.currentEpisode;
            if (episode != null) {
                PointReporter.reportMovieWatchLength(this.movieId, this.tvTitle, episode.id, episode.title, 2, seconds, this.fallbackStage, this.durationMillis, this.ownLinkFetchTime, this.sourceFetchTime, this.spareFetchTime, this.sourceLoadTime, this.playStartTime);
            } else {
                PointReporter.reportMovieWatchLength(this.movieId, this.tvTitle, "", "", 2, seconds, this.fallbackStage, this.durationMillis, this.ownLinkFetchTime, this.sourceFetchTime, this.spareFetchTime, this.sourceLoadTime, this.playStartTime);
            }
        }
        if (!resumed) {
            resumed = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        this.resumeTimeMillis = new Date().getTime();
        // playbackState 1 means the user paused with the button, so playback stays paused.
        if (this.playbackState != 1) {
            onVideoPlayStart();
        }
    }


    @Override
    public void onBrightnessGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Log.d(this.logTag, "onBrightnessGesture: old" + this.brightness);
        // Start y minus current y, as a fraction of the gesture area height, so upward drags are
        // positive. From 0.4, dragging up 250 px on a 1000 px area gives 0.65.
        float yDiff = (e1.getY() - e2.getY()) / ((float) this.ly_VG.getHeight());
        float newBrightness = yDiff + this.brightness;
        Log.d(this.logTag, "onBrightnessGesture: new" + newBrightness);
        // Clamped to 0..1, the range an explicit screenBrightness takes.
        if (newBrightness < 0.0f) {
            newBrightness = 0.0f;
        } else if (newBrightness > 1.0f) {
            newBrightness = 1.0f;
        }
        this.windowParams.screenBrightness = newBrightness;
        this.window.setAttributes(this.windowParams);
        // A brightness of 0.65 shows as 65 percent on the overlay.
        int percent = (int) (newBrightness * 100.0f);
        this.gestureIndicator.setProgress(percent);
        this.gestureIndicator.setTvProgress(percent + "%");
        this.gestureIndicator.setImageResource(R.drawable.t22index_body);
        this.gestureIndicator.show();
    }

    @Override
    public void onVolumeGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Log.d(this.logTag, "onVolumeGesture: oldVolume " + this.startVolume);
        // Pixels per volume step are twice the area height spread over the stream range. A 1000 px
        // area with a maximum of 15 gives 133 px, so a 400 px upward drag adds 3 to the start
        // volume after truncation.
        int pixelsPerStep = this.ly_VG.getHeight() * 2 / this.maxVolume;
        int volume = (int) ((e1.getY() - e2.getY()) / pixelsPerStep + this.startVolume);
        // FLAG_SHOW_UI makes the system volume panel appear as well.
        this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
    }

    @Override
    public void onFF_REWGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Horizontal distance from the drag start; positive means to the right.
        float xDiff = e2.getX() - e1.getX();
        Log.d(this.logTag, "onFF_REWGesture: offset " + xDiff);
        Log.d(this.logTag, "onFF_REWGesture: ly_VG.getWidth()" + this.ly_VG.getWidth());
        // Moves of 50 px or less either way set no new target. Each pixel counts as 800 ms: from
        // 60000 ms, 100 px to the right gives 140000 ms, capped at the duration.
        if (xDiff > 50.0f) {
            this.gestureIndicator.setImageResource(R.drawable.a14needs_preview);
            this.seekTarget = (long) (((float) this.startPosition) + (xDiff * 800.0f));
            SimpleExoPlayer simpleExoPlayer = this.player;
            if (simpleExoPlayer != null && this.seekTarget > simpleExoPlayer.getDuration()) {
                this.seekTarget = this.player.getDuration();
            }
        } else if (xDiff < -50.0f) {
            this.gestureIndicator.setImageResource(R.drawable.b10topic_overcoats);
            // Rewind stops at zero: from 30000 ms, 100 px to the left would give -50000, so the
            // target becomes 0.
            this.seekTarget = (long) (((float) this.startPosition) + (xDiff * 800.0f));
            if (this.seekTarget < 0) {
                this.seekTarget = 0;
            }
        } else {
            return;
        }
        if (this.player != null) {
            // The bar, the player and the label all take the same millisecond target.
            this.progressSeekBar.setProgress((int) this.seekTarget);
            this.player.seekTo(this.seekTarget);
            String durationString = Localization.getDurationString(this.seekTarget / 1000);
            this.progressCurrentTime.setText(durationString);
            this.gestureIndicator.setTvProgress(durationString + "/" + this.end_time.getText());
            // 8 is View.GONE, passed as the overlay's progress visibility.
            this.gestureIndicator.setProgressVisibility(View.GONE);
            this.gestureIndicator.show();
        }
    }

    @Override
    public void onEndFF_REW(MotionEvent motionEvent) {
    }

    public boolean isPlaying() {
        // Only STATE_READY counts, so a buffering or paused player counts as not playing.
        return this.player != null && this.player.getPlaybackState() == Player.STATE_READY && this.player.getPlayWhenReady();
    }

    public boolean isProgressLoopRunning() {
        return this.progressDisposable != null && !this.progressDisposable.isDisposed();
    }


    String logTag = "Gesture_my";

    public void onVideoPlayPause() {
        if (this.player != null) {
            this.player.setPlayWhenReady(false);
            // Swaps the play button icon to match the paused state.
            this.startOrStop.setImageDrawable(getResources().getDrawable(R.drawable.q1checked_cancel));
        }
    }

    public void onVideoPlayStart() {
        if (this.player != null) {
            this.player.setPlayWhenReady(true);
            this.startOrStop.setImageDrawable(getResources().getDrawable(R.drawable.q13subscribe_durations));
        }
    }

    public void goneSystemUi() {
        // On API 12 to 18 flag 6 combines FULLSCREEN and HIDE_NAVIGATION; on 19 and above 4102
        // adds IMMERSIVE_STICKY.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            getWindow().getDecorView().setSystemUiVisibility(6);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(4102);
        }
    }

    public void visibleSystemUi() {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            // Only FULLSCREEN is set, so on API 19 and above the navigation bar comes back while
            // the status bar stays hidden.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        try {
            // In landscape the player fills the screen, the detail scroll view
            // hides and the lock button shows.
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Log.i("qwe", "-------------横屏-------------");
                this.ivScreenLock.setVisibility(View.VISIBLE);
                this.tv_title2.setVisibility(View.VISIBLE);
                this.scroll_view.setVisibility(View.GONE);
                this.ly_screen_da.setVisibility(View.GONE);
                this.iv_back.setVisibility(View.GONE);
                this.iv_back2.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                this.rl_playerview_container.setLayoutParams(layoutParams);
                this.view_progress_bar.setLayoutParams(this.landscapeProgressBarParams);
                goneSystemUi();
                ViewGroup.LayoutParams bannerParams = this.rl_banner_all.getLayoutParams();
                // The banner panel takes half the screen width in landscape.
                bannerParams.width = getMyWindowWidth() / 2;
                this.rl_banner_all.setLayoutParams(bannerParams);
                this.rl_banner_all.setVisibility(View.VISIBLE);
                // The banner itself loads 15 minutes later, and only if the device is still in
                // landscape then.
                startTimer();
                ViewGroup.LayoutParams nativeParams = this.rl_native_all.getLayoutParams();
                // Native panel width is half the screen plus 50 px, and its height is three fifths
                // of that: a 1920 px wide screen gives 1010 by 606.
                nativeParams.width = (getMyWindowWidth() / 2) + 50;
                nativeParams.height = (nativeParams.width * 3) / 5;
                this.rl_native_all.setLayoutParams(nativeParams);
                return;
            }
            Log.i("qwe", "-------------竖屏-------------");
            this.ivScreenLock.setVisibility(View.GONE);
            // Returning to portrait always turns the lock off and resets its icon.
            this.screenLocked = false;
            this.ivScreenLock.setImageResource(R.drawable.k20policy_entitle);
            this.tv_title2.setVisibility(View.GONE);
            this.scroll_view.setVisibility(View.VISIBLE);
            this.ly_screen_da.setVisibility(View.VISIBLE);
            this.iv_back.setVisibility(View.VISIBLE);
            this.iv_back2.setVisibility(View.INVISIBLE);
            this.rl_playerview_container.setLayoutParams(this.containerParams);
            this.view_progress_bar.setLayoutParams(this.progressBarParams);
            visibleSystemUi();
            // Drops any banner view; a banner timer already posted checks the orientation and
            // loads nothing in portrait.
            this.ll_adcontainer.removeAllViews();
            this.rl_banner_all.setVisibility(View.GONE);
            ViewGroup.LayoutParams nativeParams = this.rl_native_all.getLayoutParams();
            // Portrait adds 40 px instead of 50: a 1080 px wide screen gives 580 by 348.
            nativeParams.width = (getMyWindowWidth() / 2) + 40;
            nativeParams.height = (nativeParams.width * 3) / 5;
            this.rl_native_all.setLayoutParams(nativeParams);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The keys match those written by start and startWithEpisode; TVepsId is absent when the
        // screen is opened through start.
        this.movieId = getIntent().getStringExtra("movie_id");
        this.epsId = getIntent().getStringExtra("TVepsId");
        this.source = getIntent().getIntExtra("Source", 0);
        // initView creates the player, which loadPlayback may use at once for a local file, so it
        // has to run first.
        initView();
        loadPlayback();
        loadNativeAd(this.ll_ad_view);
        loadStopNativeAd(this.ll_ad_stop_view);
        // Start of page timing; onPlayerStateChanged turns it into seconds when fallbackStage is
        // 0.
        this.pageLoadTime = new Date().getTime();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While locked, back is consumed and only reveals the lock icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.screenLocked) {
                ImageView imageView = this.ivScreenLock;
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                }
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    private final Handler bannerHandler = new Handler();

    private void startTimer() {
        // 900000 ms is 15 minutes; every switch to landscape and every banner close posts another
        // one.
        this.bannerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TvPlayerActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    TvPlayerActivity.this.loadBannerAd();
                }
            }
        }, 900000L);
    }

    public MediaSource buildMediaSource(String url, String extension) {
        Uri uri = Uri.parse(url);
        int contentType;
        // An explicit extension overrides the url: "m3u8" is typed from ".m3u8". initPlayer always
        // passes null, so the url decides.
        if (TextUtils.isEmpty(extension)) {
            contentType = Util.inferContentType(uri);
        } else {
            contentType = Util.inferContentType("." + extension);
        }
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // 8000 ms connect and read timeouts; true allows redirects between http and https.
        DefaultHttpDataSourceFactory defaultHttpDataSourceFactory = new DefaultHttpDataSourceFactory("ExoCastDemoPlayer", bandwidthMeter, 8000, 8000, true);
        DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(this, bandwidthMeter, defaultHttpDataSourceFactory);
        MediaSource mediaSource;
        // Values from Util.inferContentType: 0 DASH, 1 SmoothStreaming, 2 HLS, 3 anything else,
        // played as a progressive file.
        switch (contentType) {
            case 0:
                mediaSource = new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(defaultDataSourceFactory), defaultHttpDataSourceFactory).createMediaSource(uri);
                LogUtils.infoWithTag(ExoCacheTool.TAG, "..buildMediaSource...TYPE_DASH...");
                break;
            case 1:
                mediaSource = new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(defaultDataSourceFactory), defaultHttpDataSourceFactory).createMediaSource(uri);
                LogUtils.infoWithTag(ExoCacheTool.TAG, "..buildMediaSource...TYPE_SS...");
                break;
            case 2:
                mediaSource = new HlsMediaSource.Factory(defaultDataSourceFactory).createMediaSource(uri);
                LogUtils.infoWithTag(ExoCacheTool.TAG, "..buildMediaSource...TYPE_HLS...");
                break;
            case 3:
                mediaSource = new ExtractorMediaSource.Factory(defaultDataSourceFactory).createMediaSource(uri);
                LogUtils.infoWithTag(ExoCacheTool.TAG, "..buildMediaSource...TYPE_OTHER...");
                break;
            default:
                throw new IllegalStateException("Unsupported type: " + contentType);
        }
        return new WeakReference<MediaSource>(mediaSource).get();
    }


    private void downloadSubtitle(final SubtitleResponse.MovieSubittleInfoBean2 subtitle) {
        // The zip is named "tv.", movie id, language and ".zip" in the subtitle folder; the check
        // refuses a path whose canonical form leaves that folder, for example when lang contains
        // "..".
        String zipPath = StoragePaths.getSubtitlePath() + File.separator + "tv." + this.movieId + "." + subtitle.lang + ".zip";
        if (!isInSubtitleFolder(new File(zipPath))) {
            return;
        }
        this.tv_subtitle.setText("loading");
        // The zip is unzipped into the subtitle folder, and setupSubtitle then expects a file
        // named like the zip but ending in ".srt", so the archive must contain that name.
        MovieDataManager.downloadFile(subtitle.sub, zipPath, new FileCallback() {
            @Override
            public void onDownloaded(File file) {
                TvPlayerActivity.this.tv_subtitle.setText("success");
                try {
                    FileUtil.unzip(file.getAbsolutePath(), StoragePaths.getSubtitlePath(), true);
                    // Reached only if the unzip did not throw.
                    TvPlayerActivity.this.setupSubtitle(subtitle);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                System.out.println();
            }

            @Override
            public void onFailed(String message) {
                TvPlayerActivity.this.tv_subtitle.setText("failed__" + message);
                System.out.println();
            }
        });
    }

    private void saveFav() {
        // Without the series detail (a downloaded episode plays, or it has not loaded yet) there
        // is nothing to store.
        if (this.tvDetail == null) {
            return;
        }
        // The key joins the movie id, "TV" and videofrom 1: movie id 42 gives "42TV1".
        MovieFavoriteBean favoriteBean = new MovieFavoriteBean();
        favoriteBean.videofrom = 1;
        favoriteBean.movieId = this.movieId + "TV" + favoriteBean.videofrom;
        TvSeriesDetailResponse.MovieTVSeriesDetailBean1 detail = this.tvDetail.data;
        favoriteBean.postUrl = detail.cover;
        favoriteBean.title = detail.title;
        favoriteBean.eps_cnts = detail.eps_cnts;
        // Toggles, then reads the stored state back to learn which way the toggle went.
        DownloadManager2.getInstance().toggleFavorite(favoriteBean);
        boolean isFavorite = DownloadManager2.getInstance().isFavorite(favoriteBean.movieId);
        if (isFavorite) {
            reportAction(7);
            // A new favorite raises the red-dot flag and posts DOWN_POINT on the bus.
            PrefUtils.putBoolean(this, "TV_DOWN_SAVE_RED_DOT", true);
            RxBus.getInstance().post("DOWN_POINT");
        } else {
            reportAction(9);
        }
        this.ib_save_favorite.setSelected(isFavorite);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibhg:
                reportAction(5);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case R.id.ibqf:
                // Cast button: nothing is handed to the cast helper until buildCastMediaInfo has a
                // play url and series detail, and exceptions are ignored.
                PointReporter.reportMovieSubtitle(this.movieId, this.tvTitle, this.source, 14, "", "", 2, 0, "");
                try {
                    if (buildCastMediaInfo() != null) {
                        this.castManager.getPlayer().loadMediaAndPlay(buildCastMediaInfo());
                    }
                } catch (Exception e) {
                }
                break;
            case R.id.icwx:
                // While locked, a tap only shows or hides the lock icon, and showing it starts the
                // auto-hide timer.
                if (this.screenLocked) {
                    if (this.ivScreenLock.getVisibility() == View.VISIBLE) {
                        this.ivScreenLock.setVisibility(View.GONE);
                        break;
                    }
                    this.ivScreenLock.setVisibility(View.VISIBLE);
                    controllerTimer();
                    break;
                }
                // Otherwise taps toggle the controls, and in landscape the lock icon follows them.
                if (this.rl_control.getVisibility() == View.VISIBLE) {
                    this.rl_control.setVisibility(View.GONE);
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        this.ivScreenLock.setVisibility(View.GONE);
                    }
                    break;
                }
                this.rl_control.setVisibility(View.VISIBLE);
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    this.ivScreenLock.setVisibility(View.VISIBLE);
                }
                controllerTimer();
                break;
            case R.id.ifjk:
                showSubtitleDialog();
                break;
            case R.id.ifsg:
                reportAction(1);
                onBackPressed();
                break;
            case R.id.ifwu:
                saveFav();
                break;
            case R.id.igke:
                // Retry goes back to stage 0 so that the own link is tried first again, then
                // reloads playback and refreshes the ad config.
                this.btn_retry.setVisibility(View.GONE);
                this.playStage = 0;
                this.resolutionIndex = 0;
                loadPlayback();
                loadAdConfig();
                break;
            case R.id.ignv:
                reportAction(1);
                onBackPressed();
                break;
            case R.id.iibi:
                downloadEpisode();
                break;
            case R.id.iknp:
                shareEpisode();
                break;
            case R.id.ilru:
                closeNativeAd();
                break;
            case R.id.iluw:
                this.ll_adcontainer.removeAllViews();
                this.iv_banner_close.setVisibility(View.GONE);
                startTimer();
                break;
            case R.id.ioeo:
                // Play button: pausing shows the pause ad and records playbackState 1 so that
                // onResume keeps playback paused; playing clears the flag and closes that ad.
                if (this.player != null) {
                    if (isPlaying()) {
                        this.playbackState = 1;
                        reportAction(2);
                        onVideoPlayPause();
                        showAD2(this.ll_ad_stop_view);
                        break;
                    }
                    this.playbackState = 0;
                    reportAction(3);
                    onVideoPlayStart();
                    closeNativeAd();
                }
                break;
            case R.id.iopw:
                // Locking detaches the gesture listener and hides the controls; unlocking restores
                // both.
                if (this.screenLocked) {
                    this.screenLocked = false;
                    this.ivScreenLock.setImageResource(R.drawable.k20policy_entitle);
                    this.rl_control.setVisibility(View.VISIBLE);
                    this.ly_VG.setVideoGestureListener(this);
                } else {
                    this.screenLocked = true;
                    this.ivScreenLock.setImageResource(R.drawable.x23name_referer);
                    this.rl_control.setVisibility(View.GONE);
                    this.ly_VG.setVideoGestureListener(null);
                }
                controllerTimer();
                break;
            case R.id.ipof:
                // DLNA needs a url, so nothing happens before initPlayer has set one.
                if (TextUtils.isEmpty(this.playUrl)) {
                    break;
                }
                PointReporter.reportMovieSubtitle(this.movieId, this.tvTitle, this.source, 13, "", "", 2, 0, "");
                UIHelper.playDlnaMovie(this, this.playUrl, this.tvTitle, this.movieId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape, back switches to portrait instead
            // of leaving.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Saves the resume point in milliseconds, but only into an existing history entry;
        // onPlaybackReady seeks to it on a later visit.
        if (this.progressSeekBar.getProgress() > 0) {
            DownloadRequest historyBean = TvDownloadManager.getInstance().queryHistoryByMovie(this.movieId);
            if (historyBean != null) {
                historyBean.playProgress = this.progressSeekBar.getProgress();
                historyBean.listId = getEpisodeId();
                TvDownloadManager.getInstance().saveHistory(historyBean);
            }
        }
        super.onDestroy();
        // The loop is stopped before the release because its tick reads the player, which
        // releasePlayer sets to null.
        stopProgressLoop();
        releasePlayer();
        this.bannerHandler.removeCallbacksAndMessages(null);
    }

    private int getScreenHeight() {
        return ScreenUtils.getScreenHeight(this);
    }

    private void showNativeAd(LinearLayout linearLayout) {
        // Renders the cached ad, if there is one, then requests the next one with the same loader.
        AdapterHelper adapterHelper = new AdapterHelper(this, 0, 3);
        if (this.actNativeAd != null) {
            NativeAdManager.getInstance().renderAdInto(linearLayout, this.actNativeAd, adapterHelper);
        }
        NativeAdManager.getInstance().requestAd(this.nativeLoader);
    }

    private void releasePlayer() {
        if (this.player != null) {
            // The listener is removed first so that the state change caused by stop() does not
            // reach this activity.
            this.player.removeListener(this);
            this.player.stop();
            this.player.release();
            this.player = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.d5last_retry;
    }

    private boolean resumed = false;
    /**
     * Sent with the watch-length report; it starts at 3 and becomes 4 once the host list dialog
     * has been shown.
     */
    private int fallbackStage = 3;
    private long durationMillis = 0;
    /**
     * These timing fields first hold a start timestamp in milliseconds and are later overwritten
     * with elapsed seconds, so they read as seconds only after their callback has run.
     */
    private long pageLoadTime = 0;
    private long ownLinkFetchTime = 0;
    long sourceFetchTime = 0;
    private long spareFetchTime = 0;
    private long sourceLoadTime = 0;

    public static void start(Context context, String movieId, int source) {
        // Opens the player without an episode id, so loadTvDetail uses the history entry or the
        // first episode.
        Intent intent = new Intent(context, TvPlayerActivity.class);
        intent.putExtra("movie_id", movieId);
        intent.putExtra("Source", source);
        context.startActivity(intent);
    }

    public static void startWithEpisode(Context context, String movieId, String episodeId, int source) {
        // Opens the player on a given episode; a downloaded copy of it is played if one exists.
        Intent intent = new Intent(context, TvPlayerActivity.class);
        intent.putExtra("movie_id", movieId);
        intent.putExtra("TVepsId", episodeId);
        intent.putExtra("Source", source);
        context.startActivity(intent);
    }

    private void loadAdConfig() {
        // Fetches remote config and writes its flags into caches and AdManager; a failed fetch
        // changes nothing.
        MovieDataManager.fetchMaininfoContent(new ApiCallback3() {
            @Override
            public void onSuccess(int code, String response) {
                AppConfigResponse mainInfo = JsonUtils.fromJson2(response, AppConfigResponse.class);
                // Only a 200 status with data updates anything.
                if (mainInfo != null && mainInfo.getStatus() == 200 && mainInfo.getData() != null && mainInfo != null && mainInfo.getData() != null) {
                    if (mainInfo.getData() != null) {
                        CacheUtils.putCache(TvPlayerActivity.this, "ADTIME_TIME_NEW4", mainInfo.getData().prize_video_time);
                    }
                    if (mainInfo.getData().getTab7() != null) {
                        // Each tab flag is on only when its resolution string equals this literal.
                        if (mainInfo.getData().getTab7().resolution.equals("15712*174")) {
                            AdManager.getInstance().setVideoAdFlag(true);
                        } else {
                            AdManager.getInstance().setVideoAdFlag(false);
                        }
                    }
                    if (mainInfo.getData().getTab5() != null) {
                        int webViewType = mainInfo.getData().getTab5().resolution.equals("15712*174") ? 1 : 0;
                        // WEBVIEW_TYPE is written only when it changes.
                        if (webViewType != ((Integer) CacheUtils.getCache(AppContext.get(), "WEBVIEW_TYPE", Integer.valueOf(0))).intValue()) {
                            CacheUtils.putCache(AppContext.get(), "WEBVIEW_TYPE", webViewType);
                        }
                    }
                    if (mainInfo.getData().getTab9() != null) {
                        // Stored for tryNextSource, which uses its patterns in place of the
                        // built-in ones.
                        AdManager.getInstance().setTab9Bean(mainInfo.getData().getTab9());
                    }
                    if (mainInfo.getData().getTab9() != null) {
                        int resolution = mainInfo.getData().getTab9().resolution.equals("15712*174") ? 1 : 0;
                        int resolutionTmp = mainInfo.getData().getTab9().resolution_tmp.equals("15712*174") ? 1 : 0;
                        boolean movieType = (Boolean) CacheUtils.getCache(TvPlayerActivity.this, "MOVIE_TYPE", Boolean.FALSE);
                        Log.d("main_resolution", "resolution==" + resolution + "resolution_tmp==" + resolutionTmp + "MOVIE_TYPE==" + movieType);
                        // With MOVIE_TYPE false, the rewarded flag turns on and MOVIE_TYPE is
                        // saved true only when both strings match and the flag was not already on;
                        // otherwise both are cleared.
                        if (!movieType) {
                            if (resolution == 1 && resolutionTmp == 1 && !AdManager.getInstance().isRewardedReady()) {
                                PointReporter.reportStatus(1);
                                AdManager.getInstance().setRewardedReady(true);
                                CacheUtils.putCache(TvPlayerActivity.this, "MOVIE_TYPE", Boolean.TRUE);
                            } else {
                                AdManager.getInstance().setRewardedReady(false);
                                CacheUtils.putCache(TvPlayerActivity.this, "MOVIE_TYPE", Boolean.FALSE);
                            }
                        } else if (resolutionTmp != 1) {
                            if (resolutionTmp == 1 && resolution == 1) {
                                AdManager.getInstance().setRewardedReady(true);
                            } else {
                                AdManager.getInstance().setRewardedReady(false);
                                CacheUtils.putCache(TvPlayerActivity.this, "MOVIE_TYPE", Boolean.FALSE);
                            }
                        }
                    }
                    // Runs only while DOWNLOAD_MODE is false; once this block sets it to true,
                    // this method never clears it.
                    if (mainInfo.getData().getTab1() != null && mainInfo.getData().getTab1().getData() != null && !PrefUtils.getBoolean(TvPlayerActivity.this, "DOWNLOAD_MODE", false)) {
                        // Only the first item of tab 1 is read.
                        int openDown = ((MainTabItem) mainInfo.getData().getTab1().getData().get(0)).getResolution().equals("15712*174") ? 1 : 0;
                        Log.d("main_resolution", "isOpenDown==" + openDown);
                        String downloadResolution = ((MainTabItem) mainInfo.getData().getTab1().getData().get(0)).getResolution();
                        PrefUtils.putString(TvPlayerActivity.this, "DOWNLOAD_Resolution", downloadResolution);
                        if (openDown == 1) {
                            PrefUtils.putBoolean(TvPlayerActivity.this, "DOWNLOAD_MODE", true);
                        }
                    }
                }
            }

            @Override
            public void onFailed(int code, String message) {
            }
        });
    }

    private void downloadEpisode() {
        // Reports the action, then queues the current episode once storage permissions are
        // granted; a denial does nothing.
        reportAction(6);
        PermissionsUtil.requestPermission(this, new PermissionCallback() {
            @Override
            public void permissionGranted(String[] permissions) {
                // Without series detail nothing is queued.
                if (tvDetail != null) {
                    String myTvSeriesPath = Environment.getExternalStorageDirectory().getAbsolutePath() + StoragePaths.getMyTvSeriesPath(TvPlayerActivity.this) + "/" + tvDetail.data.title;
                    DownMovieBean downMovieBean = new DownMovieBean();
                    // Series record: key is the movie id plus "@@TV", with type 6 and status 8,
                    // the key and type that loadPlayback looks for.
                    downMovieBean.setMovie_id(movieId + "@@TV");
                    downMovieBean.videofrom = 1;
                    downMovieBean.downPosterUrl = tvDetail.data.cover;
                    downMovieBean.setFileName(tvDetail.data.title);
                    downMovieBean.setTitle(tvDetail.data.title);
                    downMovieBean.setStringSpare1(tvDetail.data.eps_cnts);
                    downMovieBean.type = 6;
                    downMovieBean.setDownStatus(8);
                    downMovieBean.setAddress(myTvSeriesPath);
                    DownloadManager2.getInstance().addHidden(downMovieBean, TvPlayerActivity.this);
                    TvDownloadBean episodeDownload = new TvDownloadBean();
                    // Episode key: episode id, movie id, "TV" and "mp4" joined by "@@", which is
                    // the key loadPlayback reads back.
                    episodeDownload.setTvId(getEpisodeId() + "@@" + movieId + "@@TV@@mp4");
                    episodeDownload.setList_id(movieId + "@@TV");
                    episodeDownload.videofrom = 1;
                    episodeDownload.downPosterUrl = tvDetail.data.cover;
                    episodeDownload.setVideoType("mp4");
                    episodeDownload.setFileName(tvDetail.data.title);
                    episodeDownload.setTitle(getCurrentEpisodeTitle());
                    episodeDownload.listTitle = tvDetail.data.title;
                    TvDownloadManager.getInstance().addDownload(episodeDownload, TvPlayerActivity.this);
                }
            }

            @Override
            public void permissionDenied(String[] permissions) {
            }
        }, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, false, null);
    }

    // Returns the first group of the last match of the given pattern.
    final String matchUrl(String regex, String content) {
        // An empty or missing pattern yields "", which later decodes to an empty link; no match
        // also leaves "".
        String result = "";
        if (regex == null || regex.isEmpty()) {
            return result;
        }
        Matcher matcher = Pattern.compile(regex).matcher(content);
        while (matcher.find()) {
            result = matcher.toMatchResult().group(1);
            System.out.println();
        }
        return result;
    }

    final void tryNextSource(final TvSeriesDetailResponse.MovieTVSeriesDetailBean2 episode) {
        playStage = 2;
        sourceIndex = 4;
        sourceFetchTime = new Date().getTime();
        final HashMap<String, String> params = episode.tt_123_params;
        // Network work runs on a pool thread, and the results are handed to the main thread below.
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                try {
                    // The request is built two ways: when rq is "POST" the tt_123_params map is
                    // included in the chain, otherwise it is left out; the page text is taken from
                    // the result.
                    final String html = (episode.rq.equals("POST") ? org.jsoup.Jsoup.connect(episode.api_url).data(params).maxBodySize(0).timeout(10000).post() : org.jsoup.Jsoup.connect(episode.api_url).maxBodySize(0).timeout(10000).get()).html();
                    AppConfigResponse.DataBean.Tab9Bean tab9Bean = AdManager.getInstance().getTab9Bean();
                    String match720;
                    String match720Alt;
                    String match360;
                    String match360Alt;
                    String match1080;
                    String match1080Alt;
                    // Remote patterns take over when any of the three main ones is non-empty, and
                    // each empty one then yields no link for that variant; otherwise the built-in
                    // patterns are used.
                    if (tab9Bean != null && (!tab9Bean.m720p.isEmpty() || !tab9Bean.m360p.isEmpty() || !tab9Bean.m1080p.isEmpty())) {
                        match720 = matchUrl(tab9Bean.m720p, html);
                        match720Alt = matchUrl(tab9Bean.movie_720p_2, html);
                        match360 = matchUrl(tab9Bean.m360p, html);
                        match360Alt = matchUrl(tab9Bean.movie_360p_2, html);
                        match1080 = matchUrl(tab9Bean.m1080p, html);
                        match1080Alt = matchUrl(tab9Bean.movie_1080p_2, html);
                    } else {
                        match720 = matchUrl(picasa720Regex, html);
                        match720Alt = matchUrl(picasa720AltRegex, html);
                        match360 = matchUrl(picasa360Regex, html);
                        match360Alt = matchUrl(picasa360AltRegex, html);
                        match1080 = matchUrl(picasa1080Regex, html);
                        match1080Alt = matchUrl(picasa1080AltRegex, html);
                    }
                    // Host links are Base64 too; an empty match decodes to an empty string.
                    hydraxUrl = new String(Base64.decode(matchUrl(hydraxRegex, html).getBytes(), Base64.DEFAULT));
                    hlsUrl = new String(Base64.decode(matchUrl(hlsRegex, html).getBytes(), Base64.DEFAULT));
                    uptoboxUrl = new String(Base64.decode(matchUrl(uptoboxRegex, html).getBytes(), Base64.DEFAULT));
                    // The HLS link is relative to the host of the api url.
                    String scheme = episode.api_url.substring(0, episode.api_url.indexOf("//") + 2);
                    String rest = episode.api_url.substring(episode.api_url.indexOf("//") + 2);
                    String host = rest.indexOf("/") >= 0 ? rest.substring(0, rest.indexOf("/")) : rest;
                    hlsUrl = scheme + host + hlsUrl;
                    // Decoded main links; a missing match stays empty.
                    final String link720p = new String(Base64.decode(match720.getBytes(), Base64.DEFAULT));
                    final String link360p = new String(Base64.decode(match360.getBytes(), Base64.DEFAULT));
                    final String link1080p = new String(Base64.decode(match1080.getBytes(), Base64.DEFAULT));
                    final String link720pAlt = new String(Base64.decode(match720Alt.getBytes(), Base64.DEFAULT));
                    final String link360pAlt = new String(Base64.decode(match360Alt.getBytes(), Base64.DEFAULT));
                    final String link1080pAlt = new String(Base64.decode(match1080Alt.getBytes(), Base64.DEFAULT));
                    ThreadUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            // Elapsed seconds for the report.
                            sourceFetchTime = (new Date().getTime() - sourceFetchTime) / 1000;
                            // No main link in the page, so the same html goes to the server for
                            // parsing, which moves to stage 3.
                            if (link720p.isEmpty() && link360p.isEmpty() && link1080p.isEmpty()) {
                                loadPlayUrls(html, episode);
                                PointReporter.reportPlayLine(movieId, playMode + "", "4", "no_url", sourceIndex + "", "", 0, "", getEpisodeId());
                            } else if (getEpisodeId() == null) {
                                setSourceUrls(link720p, link360p, link1080p, link720pAlt, link360pAlt, link1080pAlt);
                            } else if (getEpisodeId() != null && getEpisodeId().equals(episode.id)) {
                                setSourceUrls(link720p, link360p, link1080p, link720pAlt, link360pAlt, link1080pAlt);
                            }
                        }
                    });
                    System.out.println();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Each failure uses up one of retryCount; starting from 5, the page is tried
                    // five times before the retry button shows.
                    retryCount--;
                    if (retryCount != 0) {
                        tryNextSource(episode);
                        return;
                    }
                    ThreadUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            sourceFetchTime = (new Date().getTime() - sourceFetchTime) / 1000;
                            control_progress_bar.setVisibility(View.GONE);
                            btn_retry.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });
    }

    final void fetchRemoteSource(final TvSeriesDetailResponse.MovieTVSeriesDetailBean2 episode) {
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same request as tryNextSource, but the page is parsed by the server instead
                    // of by local patterns.
                    final String html = (episode.rq.equals("POST") ? org.jsoup.Jsoup.connect(episode.api_url).data(episode.tt_123_params).maxBodySize(0).timeout(10000).post() : org.jsoup.Jsoup.connect(episode.api_url).maxBodySize(0).timeout(10000).get()).html();
                    ThreadUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            loadPlayUrls(html, episode);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    retryCount--;
                    if (retryCount > 0) {
                        fetchRemoteSource(episode);
                        return;
                    }
                    ThreadUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            control_progress_bar.setVisibility(View.GONE);
                            btn_retry.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });
    }

    // Plays the best available resolution, preferring 1080p over 720p over 360p.
    final void setSourceUrls(String link720p, String link360p, String link1080p, String link720pAlt, String link360pAlt, String link1080pAlt) {
        // All six are kept so that onPlayerError can step to the others.
        this.url720p = link720p;
        this.url360p = link360p;
        this.url1080p = link1080p;
        this.url720pAlt = link720pAlt;
        this.url360pAlt = link360pAlt;
        this.url1080pAlt = link1080pAlt;
        // Order is 1080p, its alternate, 720p, its alternate, 360p, its alternate. With only the
        // 720p alternate non-empty, resolutionIndex becomes 6. If all are empty nothing is played
        // and the spinner stays as it was.
        if (!link1080p.isEmpty()) {
            this.resolutionIndex = 3;
            initPlayer(link1080p);
        } else if (!link1080pAlt.isEmpty()) {
            this.resolutionIndex = 4;
            initPlayer(link1080pAlt);
        } else if (!link720p.isEmpty()) {
            this.resolutionIndex = 1;
            initPlayer(link720p);
        } else if (!link720pAlt.isEmpty()) {
            this.resolutionIndex = 6;
            initPlayer(link720pAlt);
        } else if (!link360p.isEmpty()) {
            this.resolutionIndex = 2;
            initPlayer(link360p);
        } else if (!link360pAlt.isEmpty()) {
            this.resolutionIndex = 5;
            initPlayer(link360pAlt);
        }
    }

    private MediaData buildCastMediaInfo() {
        try {
            // Gives null until series detail and a play url both exist; an exception also gives
            // null.
            if (this.tvDetail != null && this.tvDetail.data != null && !TextUtils.isEmpty(this.playUrl)) {
                return new MediaData.Builder(this.playUrl).setStreamType(1).setContentType("videos/*").setMediaType(1).setTitle(this.tvDetail.data.title).addPhotoUrl(this.tvDetail.data.cover).build();
            }
        } catch (Exception e) {
        }
        return null;
    }

    private void initPlayer(String url) {
        // Stored before the finishing check, so playUrl names the latest url even if it never
        // plays.
        this.playUrl = url;
        if (!isFinishing()) {
            // Start time; onPlaybackReady turns it into seconds to ready.
            playStartTime = new Date().getTime();
            MediaSource mediaSource = buildMediaSource(url, null);
            // resetPosition true starts the new url from the beginning, and onPlaybackReady seeks
            // to the saved position afterwards; resetState false keeps the rest of the player
            // state.
            this.player.prepare(mediaSource, true, false);
            onVideoPlayStart();
        }
    }

    private void setupSubtitle(SubtitleResponse.MovieSubittleInfoBean2 subtitle) {
        // Expects the file unzipped by downloadSubtitle: "tv.", movie id, language, ".srt".
        String srtPath = StoragePaths.getSubtitlePath() + File.separator + "tv." + this.movieId + "." + subtitle.lang + ".srt";
        if (!isInSubtitleFolder(new File(srtPath))) {
            return;
        }
        // subtitleView is given the player, the subtitle's forward and delay values and the file
        // path before the listeners are attached.
        this.subtitleView.a(player);
        this.subtitleView.u(subtitle.forward, subtitle.delay);
        this.subtitleView.setSubtitlePath(srtPath);
        this.subtitleView.setOnSubtitlePreparedListener(new com.avery.subtitle.SubtitleEngine.OnSubtitlePreparedListener() {
            @Override
            public void onSubtitlePrepared(@Nullable List<com.avery.subtitle.model.Subtitle> list) {
                // Started only once it reports the file as prepared.
                TvPlayerActivity.this.subtitleView.start();
            }
        });
        this.subtitleView.setOnSubtitleChangeListener(new com.avery.subtitle.SubtitleEngine.OnSubtitleChangeListener() {
            @Override
            public void onSubtitleChanged(@Nullable com.avery.subtitle.model.Subtitle item) {
                // Each change writes item.e into tv_subtitle; a null item clears the text.
                if (item != null) {
                    TvPlayerActivity.this.tv_subtitle.setText(item.e);
                } else {
                    TvPlayerActivity.this.tv_subtitle.setText("");
                }
                System.out.println();
            }
        });
    }

    private static boolean isInSubtitleFolder(File file) {
        try {
            // Canonical paths resolve ".." and links, so a name like "../x.srt" ends up outside.
            // The trailing separator keeps a sibling folder that starts with the same name, such
            // as "subs2" beside "subs", from passing.
            String base = new File(StoragePaths.getSubtitlePath()).getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside.
            return false;
        }
    }

    private void closeNativeAd() {
        // Removes the pause ad and its close button.
        this.ll_ad_stop_view.removeAllViews();
        this.iv_native_close.setVisibility(View.GONE);
    }

    private void showAD2(LinearLayout linearLayout) {
        // Only a cached pause ad is rendered, sized like the landscape panel: half the width plus
        // 50 px, and three fifths as tall.
        if (this.actStopNativeAd != null) {
            AdapterHelper adapterHelper = new AdapterHelper(this, 0, 3);
            linearLayout.removeAllViews();
            this.iv_native_close.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = this.rl_native_all.getLayoutParams();
            layoutParams.width = (getMyWindowWidth() / 2) + 50;
            layoutParams.height = (layoutParams.width * 3) / 5;
            this.rl_native_all.setLayoutParams(layoutParams);
            NativeAdManager.getInstance().renderAdInto(linearLayout, this.actStopNativeAd, adapterHelper);
        }
        // A new ad is requested on every pause, even when none was cached.
        NativeAdManager.getInstance().requestAd(this.stopNativeLoader);
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    public String getEpisodeId() {
        return this.episodeId;
    }

    private void loadSubtitles(final boolean showDialog) {
        // Subtitles are looked up by episode id; until one is set, the call repeats every 2000 ms.
        if (getEpisodeId() != null && !getEpisodeId().isEmpty()) {
            MovieDataManager.fetchVideoSubtitle(getEpisodeId(), "tv", new ApiCallback3() {
                @Override
                public void onFailed(int code, String message) {
                    System.out.println();
                }

                @Override
                public void onSuccess(int code, String response) {
                    subtitleInfo = JsonUtils.fromJson2(response, SubtitleResponse.class);
                    // An empty entry is put at position 0, ahead of the server's entries.
                    SubtitleResponse.MovieSubittleInfoBean2 emptySubtitle = new SubtitleResponse().new MovieSubittleInfoBean2();
                    subtitleInfo.data.subtitle.add(0, emptySubtitle);
                    if (showDialog) {
                        showSubtitleDialog();
                    }
                    System.out.println();
                }
            });
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadSubtitles(showDialog);
                }
            }, 2000L);
        }
    }

    // Called once playback is ready: restores the saved position and reports the playing url.
    private void onPlaybackReady() {
        // currentUrl equals playUrl once this method has run for the current url, or when
        // loadPlayback set a local file; either way the seek and report are skipped, so becoming
        // ready again after buffering does not jump back to the saved position.
        String currentUrl = this.currentUrl;
        if (currentUrl != null && currentUrl.equals(playUrl)) {
            return;
        }
        // Seconds from initPlayer to ready.
        playStartTime = (new Date().getTime() - playStartTime) / 1000;
        DownloadRequest historyBean = TvDownloadManager.getInstance().queryHistoryByMovie(movieId);
        if (historyBean != null && getEpisodeId() != null && getEpisodeId().equals(historyBean.listId)) {
            int playProgress = historyBean.playProgress;
            // playProgress is in milliseconds, as saved by onDestroy.
            if (playProgress > 0) {
                SimpleExoPlayer simpleExoPlayer = this.player;
                if (simpleExoPlayer != null) {
                    simpleExoPlayer.seekTo(playProgress);
                }
            }
        }
        String resolution = "360p";
        String url = "";
        // Maps the index set by setSourceUrls back to its url and label: 6 gives url720pAlt and
        // "720p", 2 and 5 keep "360p", and any other value gives an empty url and label.
        switch (resolutionIndex) {
            case 3:
                url = url1080p;
                resolution = "1080p";
                break;
            case 4:
                url = url1080pAlt;
                resolution = "1080p";
                break;
            case 1:
                url = url720p;
                resolution = "720p";
                break;
            case 6:
                url = url720pAlt;
                resolution = "720p";
                break;
            case 2:
                url = url360p;
                break;
            case 5:
                url = url360pAlt;
                break;
            default:
                resolution = "";
                break;
        }
        // Recorded so that the next ready event for this url returns early.
        this.currentUrl = url;
        MovieDataManager.submitTtLinkShare(url, getEpisodeId(), resolution, new ApiCallback3() {
            @Override
            public void onFailed(int code, String message) {
                System.out.println();
            }

            @Override
            public void onSuccess(int code, String response) {
                System.out.println();
            }
        });
    }

    // Falls back to the next resolution or source when the current url fails to play.
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        int stage = playStage;
        // Stage 1 has no alternates: 1080p falls to 720p, 720p to 360p, and anything else reloads
        // through loadPlayback. Because playStage stays 1, playEpisode's success then skips the
        // own link and scrapes the page.
        if (stage == 1) {
            int index = resolutionIndex;
            if (index == 3) {
                resolutionIndex = 1;
                initPlayer(url720p);
            } else if (index == 1) {
                resolutionIndex = 2;
                initPlayer(url360p);
            } else {
                loadPlayback();
            }
            // Reported only when the new play url is not empty.
            if (!playUrl.isEmpty()) {
                PointReporter.reportPlayError(movieId, "" + playMode, "4", error.getMessage(), "" + sourceIndex, "");
            }
        } else if (stage == 2) {
            // Stage 2 chain is 3, 4, 1, 6, 2, 5, then a reload. The reload keeps stage 2, so
            // playEpisode sends the episode to fetchRemoteSource and the server-parsed stage
            // follows.
            int index = resolutionIndex;
            String resolution;
            int line;
            if (index != 3) {
                if (index == 4) {
                    resolutionIndex = 1;
                    initPlayer(url720p);
                    resolution = "1080p";
                    line = 2;
                } else if (index == 1) {
                    resolutionIndex = 6;
                    initPlayer(url720pAlt);
                    resolution = "720p";
                    line = 1;
                } else if (index == 6) {
                    resolutionIndex = 2;
                    initPlayer(url360p);
                    resolution = "720p";
                    line = 2;
                } else if (index == 2) {
                    resolutionIndex = 5;
                    initPlayer(url360pAlt);
                    resolution = "360p";
                    line = 1;
                } else {
                    loadPlayback();
                    resolution = "360p";
                    line = 2;
                }
            } else {
                resolutionIndex = 4;
                initPlayer(url1080pAlt);
                resolution = "1080p";
                line = 1;
            }
            if (!playUrl.isEmpty()) {
                PointReporter.reportPlayLine(movieId, "" + playMode, "4", error.getMessage(), "" + sourceIndex, "", line, resolution, getEpisodeId());
            }
        } else if (stage == 3) {
            // Stage 3 follows the same chain, but after the 360p alternate it offers the other
            // hosts instead of reloading.
            int index = resolutionIndex;
            String resolution;
            int line;
            if (index != 3) {
                if (index == 4) {
                    resolutionIndex = 1;
                    initPlayer(url720p);
                    resolution = "1080p";
                    line = 2;
                } else if (index == 1) {
                    resolutionIndex = 6;
                    initPlayer(url720pAlt);
                    resolution = "720p";
                    line = 1;
                } else if (index == 6) {
                    resolutionIndex = 2;
                    initPlayer(url360p);
                    resolution = "720p";
                    line = 2;
                } else if (index == 2) {
                    resolutionIndex = 5;
                    initPlayer(url360pAlt);
                    resolution = "360p";
                    line = 1;
                } else {
                    // With no host links there is nothing left to try, and nothing is reported.
                    if (hydraxUrl.isEmpty() && hlsUrl.isEmpty() && uptoboxUrl.isEmpty()) {
                        return;
                    }
                    // 4 records in the watch-length report that the host list was shown.
                    fallbackStage = 4;
                    new HydraxSelectDialog(this, tvTitle, "", hlsUrl, uptoboxUrl, hydraxUrl, new HydraxSelectDialog.OnHydraxActionListener() {
                        @Override
                        public void onSelect(String url, int type) {
                            TvPlayerActivity activity = TvPlayerActivity.this;
                            // The chosen host link, the series title and "8" are passed to
                            // WebPlayerActivity.start.
                            WebPlayerActivity.start(activity, url, activity.tvTitle, "8");
                            PointReporter.reportSourceDialogClick(type, TvPlayerActivity.this.movieId, TvPlayerActivity.this.tvTitle, "", "", 1, 0);
                        }

                        @Override
                        public void onClose() {
                            String id = TvPlayerActivity.this.movieId;
                            TvPlayerActivity activity = TvPlayerActivity.this;
                            PointReporter.reportSourceDialogClick(3, id, activity.tvTitle, activity.getEpisodeId(), TvPlayerActivity.this.getCurrentEpisodeTitle(), 2, 0);
                        }
                    }).show();
                    PointReporter.reportSourceDialogShow(movieId, tvTitle, getEpisodeId(), getCurrentEpisodeTitle(), 2);
                    resolution = "360p";
                    line = 2;
                }
            } else {
                resolutionIndex = 4;
                initPlayer(url1080pAlt);
                resolution = "1080p";
                line = 1;
            }
            if (!playUrl.isEmpty()) {
                PointReporter.reportPlayLine(movieId, "" + playMode, "4", error.getMessage(), "" + sourceIndex, "", line, resolution, getEpisodeId());
            }
        }
        System.out.println();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        // STATE_IDLE is ignored.
        if (state != Player.STATE_IDLE) {
            if (state != Player.STATE_BUFFERING) {
                if (state != Player.STATE_READY) {
                    if (state == Player.STATE_ENDED) {
                        // Ended: the seek bar stops updating.
                        stopProgressLoop();
                        System.out.println();
                    }
                } else {
                    System.out.println();
                    control_progress_bar.setVisibility(View.GONE);
                    // Ready: hides the spinner, starts or restarts the progress loop and shows the
                    // total duration in seconds.
                    startProgressLoop();
                    long duration = player.getDuration();
                    player.getContentPosition();
                    String durationString = Localization.getDurationString(duration / 1000L);
                    end_time.setText(durationString);
                    if (player != null) {
                        // pageLoadTime becomes seconds only while fallbackStage is 0.
                        if (fallbackStage == 0) {
                            fallbackStage = 1;
                            pageLoadTime = (new Date().getTime() - pageLoadTime) / 1000L;
                        }
                        durationMillis = duration;
                    }
                    // Restores the saved position and reports the url, once per url.
                    onPlaybackReady();
                }
            } else {
                // Buffering shows the spinner again.
                control_progress_bar.setVisibility(View.VISIBLE);
                System.out.println();
            }
        } else {
            System.out.println();
        }
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {
    }

    /**
     * Created with the activity and configured by setupSubtitle once an .srt file is in place.
     */
    private DefaultSubtitleEngine subtitleView = new DefaultSubtitleEngine();

    /**
     * Last url reported by onPlaybackReady, or the local file path set in loadPlayback; null until
     * one of them runs.
     */
    private String currentUrl = null;

    private void showTvDetail(TvSeriesDetailResponse detailResponse) {
        // Fills the info panel, writes a history entry for the current episode and hands the
        // episode list to the adapter.
        this.ly_movie_info.setVisibility(View.VISIBLE);
        TvSeriesDetailResponse.MovieTVSeriesDetailBean1 detail = detailResponse.data;
        // tvTitle feeds reports, sharing, casting and DLNA; it stays "" until this runs.
        this.tvTitle = detail.title;
        // Stars show only for a positive numeric rate; an empty rate hides them.
        if (detail.rate.isEmpty()) {
            this.iv_stars.setVisibility(View.GONE);
            this.tv_stars_num.setVisibility(View.GONE);
        } else if (Double.parseDouble(detailResponse.data.rate) > 0.0d) {
            this.tv_stars_num.setText(detailResponse.data.rate);
            this.iv_stars.setVisibility(View.VISIBLE);
        } else {
            this.iv_stars.setVisibility(View.GONE);
            this.tv_stars_num.setVisibility(View.GONE);
        }
        this.tv_title.setText(detailResponse.data.title);
        this.tv_title2.setText(detailResponse.data.title);
        // Date, country and tags joined by two spaces.
        String summary = detailResponse.data.pub_date + "  " + detailResponse.data.country + "  " + detailResponse.data.tags;
        String director = detailResponse.data.director;
        String writer = detailResponse.data.writer;
        String stars = detailResponse.data.stars;
        String description = detailResponse.data.description;
        // Rows with empty text are hidden, and nothing here makes them visible again.
        if (summary.isEmpty()) {
            this.tv_movie_info1.setVisibility(View.GONE);
        }
        if (director.isEmpty()) {
            this.tv_movie_info2.setVisibility(View.GONE);
        }
        if (writer.isEmpty()) {
            this.tv_movie_info3.setVisibility(View.GONE);
        }
        if (stars.isEmpty()) {
            this.tv_movie_info4.setVisibility(View.GONE);
        }
        if (description.isEmpty()) {
            this.tv_movie_info5.setVisibility(View.GONE);
        }
        this.tv_movie_info1.setText(summary);
        this.tv_movie_info2.setText(director);
        this.tv_movie_info3.setText(writer);
        this.tv_movie_info4.setText(stars);
        this.tv_movie_info5.setText(description);
        // The entry uses the current episode id as listId, so that loadTvDetail can resume that
        // episode on a later visit.
        DownloadRequest historyBean = new DownloadRequest();
        historyBean.movieId = this.movieId;
        TvSeriesDetailResponse.MovieTVSeriesDetailBean1 detailData = detailResponse.data;
        historyBean.postUrl = detailData.cover;
        historyBean.title = detailData.title;
        historyBean.rate = detailData.rate;
        historyBean.videofrom = 1;
        historyBean.listId = getEpisodeId();
        historyBean.eps_cnts = detailResponse.data.eps_cnts;
        TvDownloadManager.getInstance().saveHistory(historyBean);
        // Episodes flagged isPlaying in loadTvDetail are among the items handed to the adapter.
        this.episodeAdapter.setItems(detailResponse.data.serie_info);
        this.episodeAdapter.notifyDataSetChanged();
    }
}
