/*
 * Full-screen ExoPlayer activity that plays one TV episode and shows rewarded, interstitial and
 * native ads at set points in playback. Launch extras give the episode and series identifiers, an
 * optional episode list and a start position. loadData prefers a downloaded local file, then a
 * server link request, then a page scraper, and each path ends in playUrl, which prepares the
 * player. Player state callbacks drive the progress loop, ad timing, start seek, statistics and
 * auto-advance, while swipe gestures change brightness, volume and position. Home-key and
 * picture-in-picture callbacks let the activity shrink into a floating window and reopen itself at
 * the same position.
 */
package com.galbefen.movcy.ui.activity;

import android.Manifest;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Icon;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Rational;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.base.BaseActivity;
import com.galbefen.movcy.ads.config.AdManager;
import com.galbefen.movcy.ads.InterstitialAdHelper;
import com.galbefen.movcy.ads.NativeAdManager;
import com.galbefen.movcy.core.ads.manager.PopupAdManager;
import com.galbefen.movcy.ads.RewardedVideoManager;
import com.galbefen.movcy.ads.ThumbnailAdManager;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.common.LogUtils;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.data.bean.TvDownloadBean;
import com.galbefen.movcy.data.bean.DownMovieBean;
import com.galbefen.movcy.data.bean.MovieSeriesDetail2;
import com.galbefen.movcy.data.bean.PlayUrlResponse;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.downservice.movieservice.TvDownloadManager;
import com.galbefen.movcy.downservice.movieservice.WebVideoScraper;
import com.galbefen.movcy.mvc.utils.grantor.PermissionCallback;
import com.galbefen.movcy.mvc.utils.grantor.PermissionsUtil;
import com.galbefen.movcy.newplayer.util.ExoCacheTool;
import com.galbefen.movcy.newplayer.util.Localization;
import com.galbefen.movcy.ui.adapter.EpisodeListAdapter;
import com.galbefen.movcy.ui.dialogs.DescriptionButtonDialog;
import com.galbefen.movcy.ui.popwindow.CenterPopup;
import com.galbefen.movcy.ui.widget.MyTypeTextView;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.HandlerUtil;
import com.galbefen.movcy.util.NetworkUtils;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StoragePaths;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.TimerUtils;
import com.galbefen.movcy.util.UIHelper;
import com.galbefen.movcy.view.videogesture.BrightnessHelper;
import com.galbefen.movcy.view.videogesture.ShowChangeLayout;
import com.galbefen.movcy.view.videogesture.VideoGestureRelativeLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * The activity is its own listener for seek bar drags, view clicks, ExoPlayer events and swipe
 * gestures, so those callbacks further down all share the fields declared here.
 */
public class Aiek extends BaseActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener, Player.EventListener, VideoGestureRelativeLayout.VideoGestureListener {


    @BindView(R.id.icwx)
    PlayerView player_view;
    @BindView(R.id.ifbh)
    SeekBar progressSeekBar;
    @BindView(R.id.iqej)
    RelativeLayout rl_banner_all;
    @BindView(R.id.iluw)
    ImageView iv_banner_close;
    @BindView(R.id.inva)
    RelativeLayout rl_native_all;
    @BindView(R.id.ilru)
    ImageView iv_native_close;
    @BindView(R.id.ilur)
    LinearLayout ll_adcontainer;
    @BindView(R.id.igwq)
    LinearLayout ll_ad_stop_view;
    @BindView(R.id.ilqs)
    TextView progressCurrentTime;
    @BindView(R.id.iggj)
    TextView end_time;
    @BindView(R.id.ieni)
    ProgressBar control_progress_bar;
    @BindView(R.id.ieur)
    MyTypeTextView tv_already_down;
    @BindView(R.id.ignv)
    ImageView iv_back2;
    @BindView(R.id.ifsg)
    ImageView iv_back;
    @BindView(R.id.iqfk)
    TextView tv_title2;
    @BindView(R.id.ifvc)
    ImageView tv_down;
    @BindView(R.id.iajk)
    ImageButton next_player;
    @BindView(R.id.iiwj)
    ShowChangeLayout gestureIndicator;
    @BindView(R.id.ikqg)
    ImageView startOrStop;
    @BindView(R.id.igke)
    Button btn_retry;
    @BindView(R.id.ifuq)
    VideoGestureRelativeLayout ly_VG;
    @BindView(R.id.ifiq)
    View view_progress_bar;
    @BindView(R.id.ihwf)
    RelativeLayout rl_control;
    @BindView(R.id.ifjk)
    ImageView iv_movie_subtitle;
    @BindView(R.id.ikjb)
    RelativeLayout rl_playerview_container;
    @BindView(R.id.iopw)
    ImageView ivScreenLock;
    @BindView(R.id.ibhg)
    LinearLayout ly_screen_da;
    @BindView(R.id.ijqz)
    ImageView iv_screen_da;
    @BindView(R.id.ifnb)
    TextView tv_subtitle;
    @BindView(R.id.ibbw)
    ImageView iv_screen_da2;
    @BindView(R.id.ioeo)
    LinearLayout ly_button;
    @BindView(R.id.iqqc)
    TextView tv_x_speed;
    @BindView(R.id.iovo)
    ImageView iv_pip;
    @BindView(R.id.iovx)
    SeekBar progressSeekBarPip;

    @Override
    protected String pageName() {
        return null;
    }

    /**
     * Sent with play reports: 2 when a downloaded record with a local file is played, 1 when such
     * a record exists but the file is gone, and otherwise left at its default of 0.
     */
    private int networkType;

    private boolean firstShowed = false;
    /**
     * Optional episode list from the launch intent; when it is null, initView hides the episode
     * picker and next buttons, and playNextEpisode returns early.
     */
    private List<MovieSeriesDetail2.MovieTVSeriesMyflixerDetailEPSBean2> episodes;
    /**
     * lastPlayedUrl starts empty so that the first online URL to reach the ready state counts as
     * new in reportPlayResult.
     */
    private String linkUrl, watchId, title, playingUrl, lastPlayedUrl = "", tvId, seasonId, coverUrl, tvTitle;
    private int sourceType;
    private String quality;

    private SimpleExoPlayer player;

    //广告----------------------
    MoPubNative nativeLoader;
    MoPubNative bannerLoader;
    NativeAd nativeAd;
    NativeAd bannerAd;

    /**
     * startPosition is the resume offset in milliseconds from the "currentProgress" extra;
     * userPaused is 1 after the user taps pause, which stops onResume from restarting playback.
     */
    private int startPosition, userPaused;
    /**
     * resumeTime is the wall-clock time of the last onResume, viewSeconds the seconds watched
     * until onStop, and rewardTime the time the last rewarded video finished, which checkAdTiming
     * compares against adIntervalSeconds.
     */
    private long resumeTime, viewSeconds, rewardTime;

    private AudioManager audioManager;
    private int maxVolume = 0, startVolume = 0;
    /**
     * Target of the current horizontal swipe, worked out from startPositionMs in onFF_REWGesture.
     */
    private long seekTargetMs = 0;
    /**
     * Playback position captured in onDown, so a swipe seeks relative to where the finger first
     * touched down.
     */
    private long startPositionMs = 0;
    /**
     * Window brightness at the start of a gesture, from 0 to 1; the system reports -1 when the
     * window follows system brightness, and onDown converts that case.
     */
    private float brightness = 1.0f;
    private BrightnessHelper brightnessHelper;
    boolean screenLocked; //是否锁屏
    private Window window;
    private WindowManager.LayoutParams windowParams;
    private WebVideoScraper downloader;

    //打点
    private int playSourceCode;
    /**
     * loadSeconds and fallbackSeconds first hold a start timestamp and are then overwritten with
     * the elapsed seconds once their request finishes.
     */
    private long loadSeconds, stallSeconds, fallbackSeconds, retryCount;

    /**
     * Holds the episode id and the URL currently being played; reportPlayResult submits both only
     * when neither is empty.
     */
    private class PlayInfo {
        private String playUrl;
        private String watchId;
    }

    /**
     * Reset to an empty URL whenever an episode starts loading, so a link is not submitted again
     * under the wrong episode.
     */
    private PlayInfo playInfo = new PlayInfo();


    /**
     * Picks one URL in the order url1080p, url720p, url360p, fast, vid and sets the matching quality label.
     * requestPlayUrl passes 720p, 360p and 1080p in the url720p, url360p and url1080p slots, so a response with an
     * empty 1080p and a filled 720p link plays at "720p". If all five are empty nothing plays,
     * which is why the caller checks for that first.
     */
    private void playByQuality(String url720p, String url360p, String url1080p, String fast, String vid, String watchId) {
        if (!TextUtils.isEmpty(url1080p)) {
            quality = "1080p";
            playUrl(url1080p, watchId);
        } else if (!TextUtils.isEmpty(url720p)) {
            quality = "720p";
            playUrl(url720p, watchId);
        } else if (!TextUtils.isEmpty(url360p)) {
            quality = "360p";
            playUrl(url360p, watchId);
        } else if (!TextUtils.isEmpty(fast)) {
            quality = "mflx_fast";
            playUrl(fast, watchId);
        } else if (!TextUtils.isEmpty(vid)) {
            quality = "mflx_vid";
            playUrl(vid, watchId);
        }
    }

    /**
     * startSeeked is set after the first ready state even when startPosition is 0, so later ready
     * states after buffering never jump back to the start offset; nothing in this class clears it
     * again.
     */
    private void seekToStartPosition() {
        if (!startSeeked) {
            if (startPosition > 0 && player != null) {
                player.seekTo(startPosition);
            }
            startSeeked = true;
        }
    }

    /**
     * Finds the index of watchId and plays the one after it. With five episodes, index 2 leads to
     * 3, while the last index, or an id not in the list, leaves result at 0 and starts the first
     * episode again.
     */
    private void playNextEpisode() {
        if (episodes == null || episodes.size() < 1) return;
        int result = 0;
        for (int i = 0; i < episodes.size(); i++) {
            if (episodes.get(i).sid.equals(watchId)) {
                if (i != episodes.size() - 1) {
                    result = i + 1;
                }
                break;
            }
        }
        playEpisode(result);
    }

    /**
     * id is an index into episodes and must be in range. firstShowed is reset so the next ready
     * state runs the ad gate again, and adShownKeys is cleared so ad seconds already used in the
     * old episode can fire in the new one.
     */
    private void playEpisode(int id) {
        firstShowed = false;
        adShownKeys.clear();
        watchId = episodes.get(id).sid;
        title = episodes.get(id).title;
        linkUrl = episodes.get(id).slink;
        // Stops the old stream before loadData prepares the next one, so no stale ready or error
        // callback mixes with the new URL.
        player.stop();
        playInfo.watchId = watchId;
        playInfo.playUrl = "";
        loadData(watchId);
        PointReporter.reportSeasonCount(sourceType, tvId, this.title, "", "", 3, episodes.size(), 0);
    }

    //-------------get position------------------------
    protected static final int PROGRESS_INTERVAL_MS = 500;

    /**
     * Only pitch stays at 1.0; the value is stored even before a player exists only when player is
     * non-null, and showSpeedMenu reads playbackSpeed to mark the current choice.
     */
    private void setPlaybackSpeed(float speed) {
        if (player != null) {
            playbackSpeed = speed;
            PlaybackParameters parameters = new PlaybackParameters(speed, 1.0f);
            player.setPlaybackParameters(parameters);
        }
    }

    /**
     * Always one of the literal menu values, which lets showSpeedMenu compare floats with ==
     * exactly.
     */
    private float playbackSpeed = 1.0f;

    /**
     * Once posted, this reposts itself every 300 ms whether or not the player is playing, until
     * onVideoPlayPause or the buffering state removes it. The position is cast to int, which holds
     * millisecond positions up to about 24 days.
     */
    private Runnable progressRunnable = new Runnable() {

        @Override

        public void run() {

            if (isPlaying() && !progressSeekBar.isPressed()) {

                long currentPlaybackPositionMs = player.getCurrentPosition();
                progressSeekBar.setProgress((int) currentPlaybackPositionMs);
                progressSeekBarPip.setProgress((int) currentPlaybackPositionMs);

            }

            handler.postDelayed(this, 300);

        }
    };


    /**
     * Starts false for each activity instance; see seekToStartPosition.
     */
    private boolean startSeeked;

    private Handler handler = new Handler();

    /**
     * Playing means both ready and set to play; a buffering stream or a paused ready stream both
     * count as not playing.
     */
    public boolean isPlaying() {

        return player != null && player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady();

    }

    /**
     * Closes any player already registered under "Aiek" before opening a new one, so only one
     * instance plays at a time. The episode list must be Serializable, since it is cast to fit the
     * intent extra.
     */
    public static void launch(Context mContext, String tvTitle, String title, String imgSrc, String movieSrc, String param, String watchId, String listId, int sourceType,
                              List<MovieSeriesDetail2.MovieTVSeriesMyflixerDetailEPSBean2> epsBean2List, boolean isFirstShowVideo, int currentProgress, String ttsource) {

        NetworkUtils.getInstance().finishActivity("Aiek");
        Intent intent = new Intent(mContext, Aiek.class);
        intent.putExtra("link", movieSrc);
        intent.putExtra("watch_id", watchId);
        intent.putExtra("tv_id", param);
        intent.putExtra("title", title);
        intent.putExtra("TVtitle", tvTitle);
        intent.putExtra("season_id", listId);
        intent.putExtra("cover", imgSrc);
        intent.putExtra("Source", sourceType);
        intent.putExtra("currentProgress", currentProgress);
        intent.putExtra("isFirstShowVideo", isFirstShowVideo);
        intent.putExtra("beanlist", (Serializable) epsBean2List);
        intent.putExtra("ttsource", ttsource);
        mContext.startActivity(intent);

    }

    // marks the current episode and shows the episode picker popup
    private void showEpisodeList() {
        // All flags are cleared first, because the list objects are reused and a flag from an
        // earlier episode would otherwise stay set.
        for (int i = 0; i < episodes.size(); i++) {
            episodes.get(i).isPlaying = false;
        }
        for (int i = 0; i < episodes.size(); i++) {
            MovieSeriesDetail2.MovieTVSeriesMyflixerDetailEPSBean2 bean = episodes.get(i);
            if (bean.sid.equals(watchId)) {
                bean.isPlaying = true;
                break;
            }
        }
        View listView = LayoutInflater.from(this).inflate(R.layout.b7refreshing_preview, null);
        PopupWindow popup = new CenterPopup(listView, null).getPopupWindow();
        RecyclerView recyclerView = listView.findViewById(R.id.ikca);
        LinearLayout adContainer = listView.findViewById(R.id.ifgn);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        EpisodeListAdapter adapter = new EpisodeListAdapter(this);
        adapter.setOnEpisodeClickListener(new EpisodeListAdapter.OnEpisodeClickListener() {
            @Override
            public void onEpisodeClick(MovieSeriesDetail2.MovieTVSeriesMyflixerDetailEPSBean2 bean, int position) {
                // position is used directly as the index into episodes, which holds because the
                // adapter was given this same list.
                playEpisode(position);
                PointReporter.reportMovieSeason(tvId, tvTitle, sourceType, 25, "", title, 3, 2, "", 0, 0);
            }
        });
        adapter.setItems(episodes);
        recyclerView.setAdapter(adapter);
        // Tapping the popup background also closes the popup ad and hides the system bars again,
        // since showing the popup can reveal them.
        listView.setOnClickListener(v -> {
            PopupAdManager.getInstance().closeAd();
            popup.dismiss();
            goneSystemUi();
        });
        PopupAdManager.getInstance().showAd(adContainer);
    }

    /**
     * Builds a popup with five speed rows, colours the row matching playbackSpeed, and on a tap
     * updates the speed label and the player before dismissing.
     */
    private void showSpeedMenu() {
        View menuView = LayoutInflater.from(this).inflate(R.layout.z19playable_start, null);
        CenterPopup customPopup = new CenterPopup(menuView, null);
        PopupWindow popup = customPopup.getPopupWindow();
        LinearLayout llOutside = menuView.findViewById(R.id.ihcy);
        TextView tvResolution2 = menuView.findViewById(R.id.irjk);
        TextView tvResolution3 = menuView.findViewById(R.id.ilyh);
        TextView tvResolution4 = menuView.findViewById(R.id.ioci);
        TextView tvResolution5 = menuView.findViewById(R.id.iqis);
        TextView tvResolution6 = menuView.findViewById(R.id.ikou);


        // A speed that matches none of these leaves every row uncoloured.
        if (playbackSpeed == 1.0f) {
            tvResolution5.setTextColor(getResources().getColor(R.color.cls));
        } else if (playbackSpeed == 2.0f) {
            tvResolution2.setTextColor(getResources().getColor(R.color.cls));
        } else if (playbackSpeed == 1.5f) {
            tvResolution3.setTextColor(getResources().getColor(R.color.cls));
        } else if (playbackSpeed == 1.25f) {
            tvResolution4.setTextColor(getResources().getColor(R.color.cls));
        } else if (playbackSpeed == 0.75f) {
            tvResolution6.setTextColor(getResources().getColor(R.color.cls));
        }

        // Tapping outside the rows only dismisses and keeps the current speed.
        llOutside.setOnClickListener(v -> {
            popup.dismiss();
        });
        tvResolution2.setOnClickListener(v -> {
            setPlaybackSpeed(2.0f);
            tv_x_speed.setText("2.0X");
            popup.dismiss();
        });


        tvResolution3.setOnClickListener(v -> {
            tv_x_speed.setText("1.5X");
            setPlaybackSpeed(1.5f);
            popup.dismiss();
        });


        tvResolution4.setOnClickListener(v -> {
            tv_x_speed.setText("1.25X");
            setPlaybackSpeed(1.25f);
            popup.dismiss();
        });


        tvResolution5.setOnClickListener(v -> {
            tv_x_speed.setText("1.0X");
            setPlaybackSpeed(1.0f);
            popup.dismiss();
        });
        tvResolution6.setOnClickListener(v -> {
            tv_x_speed.setText("0.75X");
            setPlaybackSpeed(0.75f);
            popup.dismiss();
        });
    }

    @Override
    protected int getLayoutId() {

        return R.layout.b20checked_trackers;

    }

    @Override
    protected void setViewText() {

    }

    /**
     * Keys are whole seconds, because triggerProgressUpdate runs every 500 ms and the same second
     * comes up twice; at 600.0 s and 600.5 s both ticks give 600, and the second finds the key
     * already there.
     */
    private HashMap<Long, Long> adShownKeys = new HashMap<>();// progress seconds at which an ad was already triggered
    /**
     * Read in seconds from cache and multiplied by 1000 in onCreate, so from then on it holds
     * milliseconds, with 30 000 ms used when the cached value is 0.
     */
    int adIntervalSeconds = (Integer) CacheUtils.getCache(AppContext.get(), "ADTIME_TIME_NEW3", 0);//Interval between two ads

    /**
     * Also used as the filter inside getProgressReactor, so ticks already queued stop once the
     * loop is disposed.
     */
    public boolean isProgressLoopRunning() {
        return progressLoop != null && !progressLoop.isDisposed();
    }

    protected Disposable progressLoop;

    /**
     * Stream duration in milliseconds from the last ready state, sent with the watch-length report
     * in onStop.
     */
    private long durationMs = 0;
    /**
     * The first onStop only sets this flag; watch length is reported on the second and later
     * stops.
     */
    private boolean statReported = false;
    /**
     * Sent with the watch-length report: 3 until something changes it, 2 after a player error on a
     * non-primary source.
     */
    private int errorState = 3;

    /**
     * Holds the wall-clock time playUrl started and becomes the seconds until the first ready
     * state in reportPlayResult.
     */
    private long playTimer = 0;

    /**
     * Order matters here: intent extras are read before initView, which checks episodes, and
     * initView creates the player before loadData, whose playUrl prepares it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        NetworkUtils.getInstance().addActivity("Aiek", this);
        goneSystemUi();
        linkUrl = getIntent().getStringExtra("link");
        watchId = getIntent().getStringExtra("watch_id");
        playInfo.watchId = watchId;
        playInfo.playUrl = "";
        seasonId = getIntent().getStringExtra("season_id");
        // When the launcher passes true, the first ready state skips the rewarded-ad gate, as when
        // the activity is reopened after picture-in-picture.
        firstShowed = getIntent().getBooleanExtra("isFirstShowVideo", false);
        tvId = getIntent().getStringExtra("tv_id");
        title = getIntent().getStringExtra("title");
        tvTitle = getIntent().getStringExtra("TVtitle");
        coverUrl = getIntent().getStringExtra("cover");
        ttSource = getIntent().getStringExtra("ttsource");
        sourceType = getIntent().getIntExtra("Source", 0);
        sourceType = 2;
        // Milliseconds; seekToStartPosition applies it once the stream is ready.
        startPosition = getIntent().getIntExtra("currentProgress", 0);
        episodes = (List<MovieSeriesDetail2.MovieTVSeriesMyflixerDetailEPSBean2>) getIntent().getSerializableExtra("beanlist");
        initView();
        loadData(watchId);
        initNativeAd();
        initBannerAd();
        // Converts the cached value from seconds to milliseconds, so a cached 45 becomes 45 000.
        if (adIntervalSeconds == 0) {
            adIntervalSeconds = 30 * 1000;
        } else {
            adIntervalSeconds = adIntervalSeconds * 1000;
        }
        initRewardedAds();
        //注册广播接收者
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Registered here and unregistered in onDestroy; it turns a home-key press into a
        // picture-in-picture request.
        homeKeyReceiver = new HomeKeyReceiver();
        registerReceiver(homeKeyReceiver, filter);
        PointReporter.reportSeasonCount(sourceType, tvId, this.title, "", "", 3, episodes != null ? episodes.size() : 0, 0);

    }

    private BroadcastReceiver screenReceiver;

    /**
     * Sets the visibility of the controls, binds every listener to this activity, builds the
     * player and reads the audio and brightness starting values.
     */
    private void initView() {
        tv_x_speed.setVisibility(View.VISIBLE);
        ly_button.setVisibility(View.VISIBLE);
        ly_screen_da.setVisibility(View.VISIBLE);
        iv_screen_da.setVisibility(View.GONE);
        iv_screen_da2.setVisibility(View.VISIBLE);
        iv_movie_subtitle.setVisibility(View.GONE);
        tv_down.setVisibility(View.GONE);
        next_player.setVisibility(View.VISIBLE);
        startOrStop.setVisibility(View.VISIBLE);
        // Without an episode list there is no picker and no next episode, so both controls are
        // hidden.
        if (episodes == null) {
            ly_screen_da.setVisibility(View.GONE);
            next_player.setVisibility(View.GONE);
        }
        progressSeekBar.setOnSeekBarChangeListener(this);
        progressSeekBarPip.setOnSeekBarChangeListener(this);
        player_view.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_back2.setOnClickListener(this);
        startOrStop.setOnClickListener(this);
        btn_retry.setOnClickListener(this);
        ivScreenLock.setOnClickListener(this);
        iv_movie_subtitle.setOnClickListener(this);
        tv_down.setOnClickListener(this);
        next_player.setOnClickListener(this);
        ly_screen_da.setOnClickListener(this);
        iv_native_close.setOnClickListener(this);
        iv_banner_close.setOnClickListener(this);
        tv_x_speed.setOnClickListener(this);
        iv_pip.setOnClickListener(this);
        iv_screen_da2.setImageDrawable(getResources().getDrawable(R.drawable.v20needs_trigger));
        ly_VG.setVideoGestureListener(this);
        // Adaptive track selection lets the player switch between renditions of a multi-bitrate
        // stream as measured bandwidth changes.
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        player_view.setPlayer(player);
        player.addListener(this);
        // Set before any media is prepared, so playback starts as soon as playUrl prepares a
        // source and the player becomes ready.
        player.setPlayWhenReady(true);
        player.seekToDefaultPosition();
        ly_VG.setVideoGestureListener(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        brightnessHelper = new BrightnessHelper(this);
        window = getWindow();
        windowParams = window.getAttributes();
        // May be -1 when the window follows system brightness; onDown replaces that before a
        // gesture uses it.
        brightness = windowParams.screenBrightness;
        // The picture-in-picture button stays hidden on devices that do not report the feature.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            iv_pip.setVisibility(View.VISIBLE);
        }
    }

    //banner  ad
    private void hideBannerAd() {
        ll_adcontainer.removeAllViews();
        iv_banner_close.setVisibility(View.GONE);
    }

    private HomeKeyReceiver homeKeyReceiver;//home键监听
    /**
     * Set when the home key sends the activity into picture-in-picture; onBackPressed then opens
     * the main screen so back does not leave the user outside the app.
     */
    private boolean homeKeyPressed;

    /**
     * Returns false when the duration is not yet positive, since an unprepared player reports an
     * unset negative duration, when the API level is below 26 or the feature is missing, and when
     * entering throws. The floating window is always 16:9.
     */
    private boolean enterPip(String from) {
        try {
            if (player != null && player.getDuration() <= 0) return false;
            PackageManager packageManager = getPackageManager();
            // PictureInPictureParams exists only from API 26, so the version check must come
            // before the builder is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                PointReporter.reportPipEnter(from);
                if (pipParamsBuilder == null) {
                    pipParamsBuilder = new PictureInPictureParams.Builder();
                }
                Rational aspectRatio = new Rational(16, 9);
                pipParamsBuilder.setAspectRatio(aspectRatio);
                enterPictureInPictureMode(pipParamsBuilder.build());
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    private void loadData(String watchId) {
        List<String> items = TvDownloadManager.getInstance().splitSources(title);
        if (items.size() == 4) {
            title = items.get(3);
        }
        tv_title2.setText(title);
        // The query result is used only when it is non-empty and watchId is set; a record without
        // an address or with a deleted file falls back to the network.
        ArrayList<TvDownloadBean> list = LiteOrmHelper.getInstance().query(QueryBuilder.create(TvDownloadBean.class).whereIn("tv_id", new String[]{watchId + "@@" + tvId + "@@TV" + "@@" + "mp4"}));
        if (list != null && list.size() > 0 && !TextUtils.isEmpty(watchId)) {
            networkType = 2;
            String address = list.get(0).local_address;
            if (!TextUtils.isEmpty(address)) {
                File file = new File(address);
                if (file.exists()) {
                    control_progress_bar.setVisibility(View.GONE);
                    // Setting lastPlayedUrl to the local path makes reportPlayResult skip this
                    // play, as it only reports new http URLs.
                    lastPlayedUrl = address;
                    playUrl(address, watchId);
                    showAlreadyDownTip();
                } else {
                    networkType = 1;
                    control_progress_bar.setVisibility(View.VISIBLE);
                    requestPlayUrl(watchId);
                }
            } else {
                networkType = 1;
                control_progress_bar.setVisibility(View.VISIBLE);
                requestPlayUrl(watchId);
            }

        } else {
            // No download record: networkType returns to its default and the server link is
            // requested.
            networkType = 0;
            requestPlayUrl(watchId);
        }

    }

    /**
     * Shows the downloaded notice with a typing effect and hides it 3 seconds after the text
     * finishes typing.
     */
    private void showAlreadyDownTip() {
        tv_already_down.setVisibility(View.VISIBLE);
        tv_already_down.startTyping(StringResources.getInstance().getString(191));
        tv_already_down.setOnTypeViewListener(new MyTypeTextView.OnTypeViewListener() {
            @Override
            public void onTypeOver() {
                // The null check covers the delayed task running after the activity's views are
                // gone.
                new Handler().postDelayed(() -> {
                    if (tv_already_down != null) {
                        tv_already_down.setVisibility(View.GONE);
                    }
                }, 3000);
            }
        });
    }

    /**
     * Asks for storage permission and, once granted, queues two records: a hidden series entry and
     * the episode itself. A denial does nothing.
     */
    private void downloadCurrent() {
        PermissionsUtil.requestPermissions(this, new PermissionCallback() {
            @Override
            public void permissionGranted(String[] permissions) {
                // The folder is the external storage root plus the app's download folder plus the
                // series title, so every episode of a series shares one folder.
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + StoragePaths.getDownloadDir(Aiek.this) + "/" + tvTitle;
                DownMovieBean downMovieBean = new DownMovieBean();
                // The series id joins tvId, "TV" and seasonId; the episode record's list id below
                // uses the same parts with an extra "@@", which links the episode to its series.
                downMovieBean.setMovie_id(tvId + "@@" + "TV" + seasonId);
                downMovieBean.videofrom = 2;
                downMovieBean.downPosterUrl = coverUrl;
                downMovieBean.setFileName(tvTitle);
                downMovieBean.setTitle(tvTitle);
                downMovieBean.type = 6;
                downMovieBean.setDownStatus(8);
                downMovieBean.setAddress(path);
                DownloadManager2.getInstance().addHidden(downMovieBean, Aiek.this);
                TvDownloadBean episodeBean = new TvDownloadBean();
                // Must match the key loadData queries, or a finished download would never be found
                // and played locally.
                episodeBean.setTvId(watchId + "@@" + tvId + "@@TV@@mp4");
                episodeBean.setList_id(tvId + "@@TV" + seasonId);
                episodeBean.videofrom = 2;
                episodeBean.downPosterUrl = coverUrl;
                episodeBean.setVideoType("mp4");
                episodeBean.setFileName(title);
                episodeBean.setTitle(title);
                episodeBean.listTitle = tvTitle;
                TvDownloadManager.getInstance().addDownload(episodeBean, Aiek.this);
            }

            @Override
            public void permissionDenied(String[] permissions) {

            }
        }, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, false, null);
    }


    /**
     * All click handling for the bound views runs through this one switch on view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iajk: {
                PointReporter.reportMovieSeason(tvId, this.tvTitle, sourceType, 15, "", title, 3, 2, "", 0, 0);
                playNextEpisode();
                break;
            }
            case R.id.iqqc: {
                showSpeedMenu();
                break;
            }
            case R.id.iovo: {
                PointReporter.reportMovieSeason(tvId, this.tvTitle, sourceType, 31, "", title, 3, 2, "", 0, 0);
                enterPip("1");
                break;
            }
            case R.id.ibhg: {
                PointReporter.reportMovieSeason(tvId, this.tvTitle, sourceType, 16, "", title, 3, 2, "", 0, 0);
                showEpisodeList();
                rl_control.setVisibility(View.GONE);
                break;
            }
            case R.id.icwx:
                // While locked, a tap on the video only toggles the lock icon and never shows the
                // other controls.
                if (screenLocked) {
                    if (ivScreenLock.getVisibility() == View.VISIBLE) {
                        ivScreenLock.setVisibility(View.GONE);
                    } else {
                        ivScreenLock.setVisibility(View.VISIBLE);
                        controllerTimer();
                    }
                    return;
                }
                // The lock icon goes with the controls only in landscape; each time the controls
                // appear, the countdown to hide them starts again.
                if (rl_control.getVisibility() == View.VISIBLE) {
                    rl_control.setVisibility(View.GONE);
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        ivScreenLock.setVisibility(View.GONE);
                    }
                } else {
                    rl_control.setVisibility(View.VISIBLE);
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        ivScreenLock.setVisibility(View.VISIBLE);
                    }
                    controllerTimer();
                }
                break;
            case R.id.ifsg:
            case R.id.ignv: {
                onBackPressed();
                PointReporter.reportMovieSeason(tvId, this.tvTitle, sourceType, 1, "", title, 3, 2, "", 0, 0);

                break;
            }
            case R.id.ifvc: {
                downloadCurrent();
                try {
                    PointReporter.reportMovieSeason(tvId, tvTitle, sourceType, 6, "", title, 3, 2, "", 0, 0);
                } catch (Exception e) {

                }
                break;
            }
            // Retry reloads the whole chain, so a file downloaded in the meantime is found first.
            case R.id.igke: {
                btn_retry.setVisibility(View.GONE);
                loadData(watchId);
                break;
            }
            // userPaused records who paused: 1 keeps onResume from resuming; 0 lets it. Pausing
            // also shows the cached native ad, and resuming removes it.
            case R.id.ikqg: {
                if (player != null) {
                    if (isPlaying()) {
                        userPaused = 1;
                        onVideoPlayPause();
                        showAD2(ll_ad_stop_view);
                        PointReporter.reportMovieSeason(tvId, this.tvTitle, sourceType, 2, "", title, 3, 2, "", 0, 0);
                    } else {
                        userPaused = 0;
                        onVideoPlayStart();
                        closeNativeAd();
                        PointReporter.reportMovieSeason(tvId, this.tvTitle, sourceType, 3, "", title, 3, 2, "", 0, 0);

                    }
                }
                break;
            }

            case R.id.iluw:
                iv_banner_close.setVisibility(View.GONE);
                hideBannerAd();
                break;
            case R.id.ilru:
                closeNativeAd();
                break;
            case R.id.iopw:
                // Restarts the hide countdown so the lock icon stays long enough to be tapped
                // again.
                controllerTimer();
                if (screenLocked) {
                    //解锁
                    screenLocked = false;
                    ivScreenLock.setImageResource(R.drawable.k20policy_entitle);
                    rl_control.setVisibility(View.VISIBLE);
                    // Unlocking sets this activity as the gesture listener again; locking sets
                    // none, so swipes have no effect while locked.
                    ly_VG.setVideoGestureListener((VideoGestureRelativeLayout.VideoGestureListener) this);
                } else {
                    screenLocked = true;
                    ivScreenLock.setImageResource(R.drawable.x23name_referer);
                    rl_control.setVisibility(View.GONE);
                    ly_VG.setVideoGestureListener(null);
                }
                break;
            default: {
            }
        }
    }

    /**
     * Empties the native ad container and hides its close icon; used on resume, on the close tap
     * and on entering picture-in-picture.
     */
    private void closeNativeAd() {
        ll_ad_stop_view.removeAllViews();
        iv_native_close.setVisibility(View.GONE);
    }

    /**
     * Cancels any running TimerUtils countdown before starting a new one, so only the latest tap
     * decides when the controls and lock icon are hidden.
     */
    private void controllerTimer() {
        TimerUtils.cancelTimer();
        TimerUtils.startCountdown(5000, 1, new TimerUtils.TickListener() {
            @Override
            public void doNext(long number) {
                // The null checks cover the countdown firing after the views are gone.
                if (ivScreenLock != null && ivScreenLock.getVisibility() == View.VISIBLE) {
                    ivScreenLock.setVisibility(View.GONE);
                }

                if (rl_control != null && rl_control.getVisibility() == View.VISIBLE) {
                    rl_control.setVisibility(View.GONE);
                }
            }
        });
    }

    private int getMyWindowWidth() {
        return ScreenUtils.getScreenWidth(this);
    }

    /**
     * Builds an RxJava chain from a 500 ms period and the main-thread scheduler, drops items once
     * the loop is disposed, and calls triggerProgressUpdate for each remaining item; the returned
     * Disposable is what startProgressLoop stores.
     */
    private Disposable getProgressReactor() {
        return Observable.interval(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).takeWhile(new Predicate<Long>() {
            @Override
            public boolean test(@io.reactivex.annotations.NonNull Long aLong) throws Exception {
                return isProgressLoopRunning();
            }
        }).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                triggerProgressUpdate();
            }
        });
    }

    /**
     * Sets the banner area to half the screen width and starts loading a native ad into bannerAd;
     * showBannerAd later renders that cached ad when checkAdTiming fires.
     */
    public void initBannerAd() {
        ViewGroup.LayoutParams layoutParams1 = rl_banner_all.getLayoutParams();
        layoutParams1.width = getMyWindowWidth() / 2;
        rl_banner_all.setLayoutParams(layoutParams1);
        rl_banner_all.setVisibility(View.VISIBLE);
        // The loader is created once and reused; every call requests another ad.
        if (bannerLoader == null) {
            bannerLoader = NativeAdManager.getInstance().createNativeRequestThirdStyle(this, "YOUR_NATIVE_AD_UNIT_ID", new MoPubNative.MoPubNativeNetworkListener() {
                @Override
                public void onNativeLoad(NativeAd nativeAd) {
                    bannerAd = nativeAd;
                }

                @Override
                public void onNativeFail(NativeErrorCode errorCode) {

                }
            });
        }
        NativeAdManager.getInstance().requestAd(bannerLoader);

    }

    /**
     * Same pattern as the banner: the loaded ad is cached in nativeAd for showAD2, which shows it
     * on pause.
     */
    private void initNativeAd() {
        if (nativeLoader == null) {
            nativeLoader = NativeAdManager.getInstance().createNativeRequestPangleFirst(this, "YOUR_NATIVE_AD_UNIT_ID", new MoPubNative.MoPubNativeNetworkListener() {
                @Override
                public void onNativeLoad(NativeAd nativeAd) {
                    Aiek.this.nativeAd = nativeAd;
                }

                @Override
                public void onNativeFail(NativeErrorCode errorCode) {

                }
            });
        }
        NativeAdManager.getInstance().requestAd(nativeLoader);
    }

    /**
     * Renders the cached native ad only when one has loaded, sizing the box to half the screen
     * width plus 50 px with a 5:3 shape; on a 1080 px screen that is 590 by 354. A new request
     * always follows, so the next pause has a fresh ad.
     */
    private void showAD2(LinearLayout ll_ad_stop_view) {

        if (nativeAd != null) {
            AdapterHelper adapterHelper = new AdapterHelper(this, 0, 3);
            ll_ad_stop_view.removeAllViews();
            iv_native_close.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams layoutParams1 = rl_native_all.getLayoutParams();
            int width = getMyWindowWidth();
            layoutParams1.width = width / 2 + 50;
            layoutParams1.height = layoutParams1.width * 3 / 5;
            rl_native_all.setLayoutParams(layoutParams1);
            NativeAdManager.getInstance().renderAdInto(ll_ad_stop_view, nativeAd, adapterHelper);
        }
        NativeAdManager.getInstance().requestAd(nativeLoader);
    }

    /**
     * Refreshes the time label and both seek bars from the player and passes the whole-second
     * position to the ad checks. The buffered bar is max times the percentage; a 600 000 ms stream
     * buffered to 25% gives 150 000.
     */
    private void triggerProgressUpdate() {
        if (player == null) return;
        int bufferPercent = player.getBufferedPercentage();
        long position = player.getContentPosition();
        long duration = player.getDuration();
        long res = position / 1000;
        String current = Localization.getDurationString(res);
        if (!progressSeekBar.isPressed()) progressCurrentTime.setText(current);
        progressSeekBar.setMax((int) duration);
        progressSeekBarPip.setMax((int) duration);
        progressSeekBar.setSecondaryProgress((int) (progressSeekBar.getMax() * (bufferPercent / 100.0f)));
        progressSeekBarPip.setSecondaryProgress((int) (progressSeekBar.getMax() * (bufferPercent / 100.0f)));
        if (!progressSeekBar.isPressed()) {
            progressSeekBar.setProgress((int) position);
            progressSeekBarPip.setProgress((int) position);
        }
        // res is in whole seconds, the unit both adShownKeys and adPeriod use.
        checkAdTiming(res);

    }

    /**
     * 广告播放逻辑规则
     */

    private boolean allowPlay = true;
    private String ttSource;

    /**
     * Runs twice a second with the position in whole seconds and never while in
     * picture-in-picture. Full-screen ads fire at non-zero multiples of adPeriod. The banner check
     * runs only when the full-screen branch did not return.
     */
    private void checkAdTiming(long res) {
        if (inPip) return;
        // A remainder of 0 marks an ad point; with an adPeriod of 600, seconds 600, 1200 and so on
        // qualify.
        long leave = res % AdManager.getInstance().adPeriod;
        if (AdManager.getInstance().adType == 1) {
            Log.d("ProgressUpdate", leave + "-----");
            Long timing = adShownKeys.get(res);
            // For rewarded video, more than adIntervalSeconds milliseconds must also have passed
            // since the last finished reward, and that second must not be used yet.
            if (res > 0 && leave == 0 && (System.currentTimeMillis() - rewardTime) > adIntervalSeconds && timing == null) {
                Log.d("ProgressUpdate", "start-----");
                // The second is marked only when an ad is ready; otherwise a new load is started,
                // and the banner check still runs for this tick.
                if (MoPubRewardedVideos.hasRewardedVideo("YOUR_REWARDED_AD_UNIT_ID")) {
                    adShownKeys.put(res, res);
                    showRewardedAdGate();
                    return;
                } else {
                    RewardedVideoManager.getInstance().requestVideo();
                }
            }
        } else {
            Long timing = adShownKeys.get(res);
            // The second is marked only when the interstitial helper reports showing an ad, so a
            // failed attempt can try again on the next tick of that second.
            if (res > 0 && leave == 0 && timing == null && InterstitialAdHelper.getInstance().showAdByEvent(AppContext.get(), null)) {
                adShownKeys.put(res, res);
                return;
            }

        }
        //banner
        long period = AdManager.getInstance().adPeriod;
        // The first banner point is half a period in, and later points are 360 seconds past each
        // full period. With an adPeriod of 600 it fires at 300, 360, 960, 1560 and so on.
        long leave2 = (period / 2);
        if (res <= leave2) {
            leave2 = res % leave2;
        } else {
            leave2 = (res - 6 * 60) % AdManager.getInstance().adPeriod;
        }
        Log.d("ProgressUpdate", leave2 + "node2----");


        if (res > 0 && leave2 == 0) {
            Log.d("ProgressUpdate", "start-----AdVideoBannerTool");
            ThumbnailAdManager.getInstance().loadThumbnailAd();
            // The banner appears only in landscape and only when none is showing already, which
            // the hidden close icon shows; the thumbnail ad loads at every banner point anyway.
            if (iv_banner_close.getVisibility() == View.GONE && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                showBannerAd();
                Log.d("ProgressUpdate", "start-----showAD3");
            }
        }
    }

    /**
     * Does nothing until initBannerAd's loader has delivered bannerAd.
     */
    private void showBannerAd() {
        AdapterHelper adapterHelper = new AdapterHelper(this, 0, 3);
        if (bannerAd != null) {
            ll_adcontainer.removeAllViews();
            iv_banner_close.setVisibility(View.VISIBLE);
            NativeAdManager.getInstance().renderAdInto(ll_adcontainer, bannerAd, adapterHelper);
        }

    }

    /**
     * Registers the listener that ends a rewarded gate and starts loading the first rewarded and
     * thumbnail ads.
     */
    private void initRewardedAds() {
        RewardedVideoManager.getInstance().setListener(new MoPubRewardedVideoListener() {
            @Override
            public void onRewardedVideoLoadSuccess(@NonNull String adUnitId) {
            }

            @Override
            public void onRewardedVideoLoadFailure(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
            }

            @Override
            public void onRewardedVideoStarted(@NonNull String adUnitId) {
                Log.d("initRewarded", "onRewardedVideoStarted..");
            }

            @Override
            public void onRewardedVideoPlaybackError(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
                Log.d("initRewarded", "onRewardedVideoPlaybackError..");
            }

            @Override
            public void onRewardedVideoClicked(@NonNull String adUnitId) {
                // Any click clears the shared pending flag, which onDestroy also clears.
                RewardedVideoManager.rewardPending = false;
                Log.d("initRewarded", "onRewardedVideoClicked..");
            }

            @Override
            public void onRewardedVideoClosed(@NonNull String adUnitId) {
                // Loads the next ad right after one closes, so the next ad point can find one
                // ready.
                RewardedVideoManager.getInstance().requestVideo();
            }

            @Override
            public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds, @NonNull MoPubReward reward) {
                // Only a completed video lifts the gate: allowPlay returns to true and rewardTime
                // starts the minimum gap checkAdTiming enforces.
                rewardTime = System.currentTimeMillis();
                allowPlay = true;
                Log.d("initRewarded", "onRewardedVideoCompleted..");
            }

        });
        RewardedVideoManager.getInstance().requestVideo();
        ThumbnailAdManager.getInstance().loadThumbnailAd();
    }

    /**
     * 广告播放逻辑规则
     */
    private void showRewardedAdGate() {
        // Runs at the first ready state and at ad points; the PrefUtils flag skips the gate
        // entirely. With rewarded ads, the first time shows an explanation dialog and stores a
        // flag; later calls pause and show the ad at once when one has loaded.
        PointReporter.reportAdGate(6);
        // Set elsewhere; when true, the gate returns right after the report.
        if (PrefUtils.getBoolean(AppContext.get(), "INVITE_FRIEND_FULL_NEW", false)) {
            return;
        }
        if (AdManager.getInstance().adType == 1) {
            // The stored flag divides the first gate, which gets the dialog, from all later ones.
            if ((Boolean) CacheUtils.getCache(this, "FIRST_OPEN_M_OR_TT", Boolean.FALSE)) {
                if (MoPubRewardedVideos.hasRewardedVideo("YOUR_REWARDED_AD_UNIT_ID")) {
                    // allowPlay stays false until onRewardedVideoCompleted, which keeps onResume
                    // from restarting playback while the ad is in front.
                    allowPlay = false;
                    onVideoPlayPause();
                    RewardedVideoManager.getInstance().showVideo();
                } else {
                    RewardedVideoManager.getInstance().requestVideo();

                }
            } else {
                // Pauses while the dialog is open; on dismiss the rewarded ad shows if loaded, and
                // otherwise playback resumes at once.
                if (player != null) {
                    if (isPlaying()) {
                        onVideoPlayPause();
                    }
                }
                // Stored before the dialog shows, so the dialog appears only once even if the user
                // leaves before dismissing it.
                CacheUtils.putCache(this, "FIRST_OPEN_M_OR_TT", Boolean.TRUE);
                DescriptionButtonDialog descriptionDialog = new DescriptionButtonDialog(this, StringResources.getInstance().getString(205), StringResources.getInstance().getString(473), new DescriptionButtonDialog.DescriptionCallback() {
                    @Override
                    public void onSure() {
                    }
                    @Override
                    public void onCancel() {
                    }
                });
                descriptionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (MoPubRewardedVideos.hasRewardedVideo("YOUR_REWARDED_AD_UNIT_ID")) {
                            allowPlay = false;
                            RewardedVideoManager.getInstance().showVideo();
                        } else {
                            onVideoPlayStart();
                            RewardedVideoManager.getInstance().requestVideo();
                        }

                    }
                });
                descriptionDialog.show();
            }


        } else {
            // With other ad types the gate is a single interstitial attempt.
            if (InterstitialAdHelper.getInstance().showAdByEvent(AppContext.get(), null)) ;
        }
    }

    /**
     * Every source ends here. The URL and start time are recorded for reporting and a new media
     * source is prepared.
     */
    private void playUrl(String playUrl, String watchId) {
        // Network and scraper callbacks can arrive after the activity closes; this stops them
        // preparing a player that is being released.
        if (isFinishing()) return;
        playingUrl = playUrl;
        playTimer = new Date().getTime();
        // The download button is hidden for .ts segment URLs and shown for everything else.
        if (playUrl.endsWith(".ts")) {
            tv_down.setVisibility(View.GONE);
        } else {
            tv_down.setVisibility(View.VISIBLE);
        }
        playInfo.watchId = watchId;
        playInfo.playUrl = playUrl;
        MediaSource mediaSource = buildMediaSource(playUrl, null);
        // resetPosition true starts the new source from its default position; resetState false
        // keeps the playlist and manifest state.
        player.prepare(mediaSource, true, false);
    }

    /**
     * Asks the server for links to the episode; a failure, or a response with all five links
     * empty, moves on to the scraper.
     */
    private void requestPlayUrl(String watchId) {
        control_progress_bar.setVisibility(View.VISIBLE);
        btn_retry.setVisibility(View.GONE);
        // Holds the start time here; either callback turns it into elapsed seconds.
        loadSeconds = new Date().getTime();
        MovieDataManager.fetchTtOwnLink(watchId, new ApiCallback3() {
            @Override
            public void onFailed(int code, String message) {
                loadSeconds = (new Date().getTime() - loadSeconds) / 1000;
                requestFallbackUrl(watchId);
                System.out.println();
            }

            @Override
            public void onSuccess(int code, String result) {
                // Turns the start timestamp into elapsed seconds.
                loadSeconds = (new Date().getTime() - loadSeconds) / 1000;
                PlayUrlResponse response = JsonUtils.fromJson2(result, PlayUrlResponse.class);
                if (response == null || response.data == null || TextUtils.isEmpty(response.data.v_1080p) && TextUtils.isEmpty(response.data.v_720p) && TextUtils.isEmpty(response.data.v_360p) && TextUtils.isEmpty(response.data.mflx_fast) && TextUtils.isEmpty(response.data.mflx_vid)) {
                    requestFallbackUrl(watchId);
                } else {
                    playSourceCode = 1;
                    // playSourceCode 1 marks the server link, so onPlayerError knows a scraper
                    // attempt is still left.
                    playByQuality(response.data.v_720p, response.data.v_360p, response.data.v_1080p, response.data.mflx_fast, response.data.mflx_vid, watchId);
                }
                System.out.println();
            }
        });
    }

    /**
     * Last resort, marked with source code 5. Without a page link the spinner stops and retry
     * shows; otherwise the scraper's URL plays, or retry shows if scraping fails.
     */
    private void requestFallbackUrl(String watchId) {
        playSourceCode = 5;
        if (TextUtils.isEmpty(linkUrl)) {
            control_progress_bar.setVisibility(View.GONE);
            btn_retry.setVisibility(View.VISIBLE);
        } else {
            fallbackSeconds = new Date().getTime();
            downloader = new WebVideoScraper();
            downloader.start(watchId, "GET", linkUrl, ttSource, new WebVideoScraper.ScrapeCallback() {
                @Override
                public void onProgress(int p) {
                }

                @Override
                public void onFailed(String s) {
                    fallbackSeconds = (new Date().getTime() - fallbackSeconds) / 1000;
                    control_progress_bar.setVisibility(View.GONE);
                    btn_retry.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(String s) {
                    fallbackSeconds = (new Date().getTime() - fallbackSeconds) / 1000;
                    // Only the quality label depends on this; buildMediaSource picks the stream
                    // type from the URL itself.
                    if (s.contains(".m3u8")) {
                        quality = "mflx_vid";
                    } else {
                        quality = "mflx_fast";
                    }
                    playUrl(s, watchId);
                }
            });
        }
    }

    /**
     * Subscribes the device to a Firebase Messaging topic; the completion result is not acted on.
     */
    private void subscribeTopic(String s) {
        if (s != null && s.isEmpty()) return;
        FirebaseMessaging.getInstance().subscribeToTopic(s)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {

                        }
                    }
                });
    }


    /**
     * Runs at each ready state but reports at most once per distinct URL: lastPlayedUrl blocks
     * repeats after buffering, and local file paths never contain "http".
     */
    private void reportPlayResult() {
        if (!lastPlayedUrl.equals(playingUrl) && !TextUtils.isEmpty(quality) && playingUrl.contains("http")) {
            subscribeTopic("tv_wchd_" + tvId);
            // Turns the start time set in playUrl into seconds until first ready; the 2-second
            // stall... elapsed from prepare to ready, such as 3 for a stream ready 3.4 s after
            // preparing.
            playTimer = (new Date().getTime() - playTimer) / 1000;
            lastPlayedUrl = playingUrl;
            PointReporter.reportPlayLine(tvId, "" + networkType, "5", "success", "" + playSourceCode, "", 0, quality, watchId);
            // The working link is submitted only when playUrl has filled both fields for the
            // current episode.
            if (!TextUtils.isEmpty(playInfo.watchId) && !TextUtils.isEmpty(playInfo.playUrl)) {
                MovieDataManager.submitTtLinkShare(playInfo.playUrl, playInfo.watchId, quality, new ApiCallback3() {
                    @Override
                    public void onFailed(int code, String message) {
                        System.out.println();
                    }

                    @Override
                    public void onSuccess(int code, String result) {
                        System.out.println();
                    }
                });
            }
        }
    }

    /**
     * On API 19 and above, sticky immersive mode hides both system bars and lets a swipe show them
     * briefly without changing layout.
     */
    public void goneSystemUi() {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    /**
     * Shows the navigation bar again and keeps only the fullscreen flag.
     */
    public void visibleSystemUi() {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    /**
     * Infers the stream type from the URL's extension, or from overrideExtension when given, so
     * .m3u8 becomes HLS, .mpd DASH, .ism SmoothStreaming and anything else a plain extractor
     * source.
     */
    public MediaSource buildMediaSource(String url, String overrideExtension) {
        WeakReference<MediaSource> mediaSourceWeakReference;
        Uri uri = Uri.parse(url);
        int type;
        // A null or empty override means the URI itself decides; the override is prefixed with a
        // dot so it parses as a file name.
        if (TextUtils.isEmpty(overrideExtension)) {
            type = Util.inferContentType(uri);
        } else {
            type = Util.inferContentType("." + overrideExtension);
        }
        MediaSource mediaSource;
        DefaultBandwidthMeter defaultBandwidthMeter = new DefaultBandwidthMeter();
        // The final true lets HTTP requests follow redirects between http and https, which scraped
        // links may need.
        DefaultHttpDataSourceFactory defaultHttpDataSourceFactory = new DefaultHttpDataSourceFactory("ExoCastDemoPlayer", defaultBandwidthMeter, DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS, DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS, true);
        DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(this, defaultBandwidthMeter, defaultHttpDataSourceFactory);
        switch (type) {
            case C.TYPE_SS:
                mediaSource = new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(defaultDataSourceFactory), defaultHttpDataSourceFactory).createMediaSource(uri);
                LogUtils.infoWithTag(ExoCacheTool.TAG, "..buildMediaSource...TYPE_SS...");
                break;
            case C.TYPE_DASH:
                mediaSource = new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(defaultDataSourceFactory), defaultHttpDataSourceFactory).createMediaSource(uri);
                LogUtils.infoWithTag(ExoCacheTool.TAG, "..buildMediaSource...TYPE_DASH...");
                break;
            case C.TYPE_HLS:
                mediaSource = new HlsMediaSource.Factory(defaultDataSourceFactory).createMediaSource(uri);
                LogUtils.infoWithTag(ExoCacheTool.TAG, "..buildMediaSource...TYPE_HLS...");
                break;
            case C.TYPE_OTHER:
                mediaSource = new ExtractorMediaSource.Factory(defaultDataSourceFactory).createMediaSource(uri);
                LogUtils.infoWithTag(ExoCacheTool.TAG, "..buildMediaSource...TYPE_OTHER...");
                break;
            // Any other type throws, which would surface from playUrl as a crash instead of an
            // ExoPlayer error.
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
        mediaSourceWeakReference = new WeakReference<>(mediaSource);
        mediaSource = mediaSourceWeakReference.get();
        return mediaSource;
    }


    /**
     * The listener is removed first so stopping does not send state callbacks back into a closing
     * activity, and the field is nulled so every later player check skips.
     */
    private void releasePlayer() {
        if (player != null) {
            player.removeListener(this);
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * Stops the scraper's timeout, the progress loop and the player, clears the shared reward flag
     * and unregisters the home-key receiver registered in onCreate.
     */
    @Override
    protected void onDestroy() {
        if (downloader != null) {
            downloader.stopTimeout();
        }
        super.onDestroy();
        stopProgressLoop();
        handler.removeCallbacks(progressRunnable);
        releasePlayer();
        RewardedVideoManager.rewardPending = false;
        if (homeKeyReceiver != null) {
            unregisterReceiver(homeKeyReceiver);
        }
    }

    /**
     * Swiping up raises brightness, and one full view height covers the whole 0 to 1 range. On a
     * 1000 px view, a 250 px upward swipe from 0.40 gives 0.65, shown as 65%.
     */
    @Override
    public void onBrightnessGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float newBrightness = (e1.getY() - e2.getY()) / ly_VG.getHeight() + brightness;
        if (newBrightness < 0) {
            newBrightness = 0f;
        } else if (newBrightness > 1) {
            newBrightness = 1f;
        }
        windowParams.screenBrightness = newBrightness;
        window.setAttributes(windowParams);
        // The window value stays a 0 to 1 float; only the overlay shows it as a percentage.
        int intBrightness = (int) (newBrightness * 100);
        gestureIndicator.setProgress(intBrightness);
        gestureIndicator.setTvProgress(intBrightness + "%");
        gestureIndicator.setImageResource(R.drawable.t22index_body);
        gestureIndicator.show();
    }

    /**
     * Captures the position, volume and brightness at touch-down so each gesture works from fixed
     * starting values and not from values it has just changed.
     */
    @Override
    public void onDown(MotionEvent e) {
        if (player != null) {
            startPositionMs = player.getContentPosition();
        }
        seekTargetMs = startPositionMs;
        startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        brightness = windowParams.screenBrightness;
        // -1 means the window follows system brightness; the system value is divided by 255 to get
        // the same 0 to 1 scale.
        if (brightness == -1) {
            brightness = (float) brightnessHelper.getBrightness() / 255;
        }
    }

    @Override
    public void onDoubleTapGesture(MotionEvent e) {

    }


    @Override
    public void onSingleTapGesture(MotionEvent e) {

    }

    /**
     * Volume moves one step for every mPercent pixels of vertical travel from startVolume. On a
     * 1000 px view with a maximum of 15 that is 133 px per step, so a 266 px upward swipe adds 2.
     */
    @Override
    public void onVolumeGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        int mPercent = ly_VG.getHeight() * 2 / maxVolume;// pixels per volume step
        float volumeGesture = (e1.getY() - e2.getY()) / mPercent + startVolume;
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) volumeGesture, AudioManager.FLAG_SHOW_UI);
    }


    /**
     * Horizontal travel beyond 50 px in either direction seeks 800 ms per pixel from the position
     * at touch-down, so 100 px to the right jumps 80 s ahead; the result is clamped to 0 and the
     * duration.
     */
    @Override
    public void onFF_REWGesture(MotionEvent e1, MotionEvent e2, float veloX, float veloY) {
        float changeX = (e2.getX() - e1.getX());

        // The 50 px dead zone keeps small drifts of a vertical swipe from moving the position.
        if (changeX > 50) {
            gestureIndicator.setImageResource(R.drawable.a14needs_preview);
            seekTargetMs = (long) (startPositionMs + changeX * 800);
            if (player != null && seekTargetMs > player.getDuration()) {
                seekTargetMs = player.getDuration();
            }
        }
        if (changeX < -50) {
            gestureIndicator.setImageResource(R.drawable.b10topic_overcoats);
            seekTargetMs = (long) (startPositionMs + changeX * 800);
            if (seekTargetMs < 0) {
                seekTargetMs = 0;
            }
        }
        if (player != null) {
            progressSeekBar.setProgress((int) seekTargetMs);
            player.seekTo(seekTargetMs);
            long res = seekTargetMs / 1000;
            String text = Localization.getDurationString(res);
            progressCurrentTime.setText(text);
            gestureIndicator.setTvProgress(text + "/" + end_time.getText());
            gestureIndicator.setProgressVisibility(View.GONE);
            gestureIndicator.show();
        }
    }

    @Override
    public void onEndFF_REW(MotionEvent e) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Seeks only when the finger lifts, so dragging does not fire a seek for every progress
     * change.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (player != null) {
            player.seekTo(seekBar.getProgress());
        }
    }

    /**
     * Any earlier loop is disposed first, so repeated ready states never leave two loops updating
     * the bars.
     */
    protected void startProgressLoop() {
        if (progressLoop != null) {
            progressLoop.dispose();
        }
        progressLoop = getProgressReactor();
    }


    /**
     * Nulling the field makes isProgressLoopRunning false, which also filters out ticks already
     * queued.
     */
    protected void stopProgressLoop() {
        if (progressLoop != null) {
            progressLoop.dispose();
        }
        progressLoop = null;
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    /**
     * The ready state restarts the progress loop and runnable, shows the end time, reports the
     * play, applies the start seek and runs the first ad gate; buffering stops the runnable, and
     * ended moves to the next episode.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            // The runnable is removed during buffering, while the progress loop keeps running.
            case Player.STATE_BUFFERING:
                control_progress_bar.setVisibility(View.VISIBLE);
                System.out.println();
                handler.removeCallbacks(progressRunnable);
                break;
            // Auto-advance uses playNextEpisode, which starts the first episode again after the
            // last and returns early without a list.
            case Player.STATE_ENDED:
                stopProgressLoop();
                System.out.println();
                playNextEpisode();
                com.google.android.exoplayer2.util.Log.d("STATE_ENDED", "STATE_ENDED");
                break;
            case Player.STATE_IDLE:
                System.out.println();
                break;
            case Player.STATE_READY:
                System.out.println();
                control_progress_bar.setVisibility(View.GONE);
                startProgressLoop();
                if (player != null) {
                    long duration = player.getDuration();
                    long curPosition = player.getContentPosition();
                    long res = duration / 1000;
                    String endTime = Localization.getDurationString(res);
                    end_time.setText(endTime);
                    reportPlayResult();
                    // Runs after reportPlayResult and does nothing after the first ready state.
                    seekToStartPosition();
                    handler.post(progressRunnable);
                    if (errorState == 0) {
                        errorState = 1;
                    }
                    this.durationMs = duration;
                    // Once per episode, because playEpisode resets firstShowed; a launch with
                    // isFirstShowVideo true skips it for the first episode.
                    if (!firstShowed) {
                        firstShowed = true;
                        showRewardedAdGate();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Timing for watch length starts here; playback resumes only when the user did not pause and
     * no rewarded gate is waiting.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumeTime = new Date().getTime();
        // allowPlay is false while a rewarded video is showing, so coming back from the ad does
        // not restart the episode before it completes.
        if (userPaused != 1 && allowPlay) {
            onVideoPlayStart();
        }
    }

    /**
     * Pauses, measures seconds since the last onResume and, from the second stop on, reports watch
     * length. A stop while in picture-in-picture means the floating window was closed, so the
     * activity finishes.
     */
    @Override
    protected void onStop() {
        super.onStop();
        onVideoPlayPause();
        // A resume at 10:00:00 and a stop at 10:12:30 give 750 seconds.
        viewSeconds = (new Date().getTime() - resumeTime) / 1000;
        if (statReported) {
            PointReporter.reportMovieWatchLength(tvId, this.tvTitle, watchId, title, 3, viewSeconds, errorState, durationMs, loadSeconds, stallSeconds, fallbackSeconds, retryCount, playTimer);
        }
        if (!statReported) {
            statReported = true;
        }
        // Setting pipClosing to 1 before finish tells onPictureInPictureModeChanged not to reopen
        // the player as it would when the window is expanded.
        if (inPip) {
            pipClosing = 1;
            finish();
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }


    /**
     * An error while playing the server link falls back to the scraper; an error from a scraper or
     * local source sets errorState to 2. Both cases report the error message.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        if (playSourceCode == 1) {
            requestFallbackUrl(watchId);
            PointReporter.reportPlayLine(tvId, "" + networkType, "5", error.getMessage(), "" + playSourceCode, "", 0, quality, watchId);
        } else {
            errorState = 2;
            control_progress_bar.setVisibility(View.GONE);
            btn_retry.setVisibility(View.VISIBLE);
            PointReporter.reportPlayLine(tvId, "" + networkType, "5", error.getMessage(), "" + playSourceCode, "", 0, quality, watchId);
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }


    /**
     * Every branch ends with the player set to play; with rewarded ads and allowPlay false, the
     * gate runs first and may show an ad over the playing video.
     */
    public void onVideoPlayStart() {
        if (AdManager.getInstance().adType == 1) {
            if (allowPlay) {
                if (player != null) {
                    player.setPlayWhenReady(true);
                    startOrStop.setImageDrawable(getResources().getDrawable(R.drawable.q13subscribe_durations));
                    handler.post(progressRunnable);
                }
            } else {
                showRewardedAdGate();
                if (player != null) {
                    player.setPlayWhenReady(true);
                    startOrStop.setImageDrawable(getResources().getDrawable(R.drawable.q13subscribe_durations));
                    handler.post(progressRunnable);
                }
            }
        } else {
            if (player != null) {
                player.setPlayWhenReady(true);
                startOrStop.setImageDrawable(getResources().getDrawable(R.drawable.q13subscribe_durations));
                handler.post(progressRunnable);
            }

        }
    }

    /**
     * The icon changes and the 300 ms runnable stops; the progress loop is left running.
     */
    public void onVideoPlayPause() {
        if (player != null) {
            player.setPlayWhenReady(false);
            startOrStop.setImageDrawable(getResources().getDrawable(R.drawable.q1checked_cancel));
            handler.removeCallbacks(progressRunnable);
        }
    }

    /**
     * 监听Home键
     */
    public class HomeKeyReceiver extends BroadcastReceiver {
        /**
         * Reacts only to the close-system-dialogs broadcast whose "reason" extra is "homekey", and
         * tries to enter picture-in-picture.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                // Recorded even if picture-in-picture fails, because onBackPressed checks only
                // this flag.
                if (TextUtils.equals(reason, "homekey")) {
                    // 点击了Home键
                    homeKeyPressed = true;
                    enterPip("2");
                }
            }
        }

    }

    /**
     * The default back handling runs first; after a home press the main screen opens in a new task
     * and the flag is cleared.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (homeKeyPressed) {
            UIHelper.openMainNewTask(this);
            homeKeyPressed = false;
        }
    }

    /**
     * While the screen is locked, back is consumed and only shows the lock icon, so the user must
     * unlock before leaving.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (screenLocked) {
                if (ivScreenLock != null) {
                    ivScreenLock.setVisibility(View.VISIBLE);
                }
                return true;
            }
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    //------------------------------------我的pip
    private PictureInPictureParams.Builder pipParamsBuilder;
    /**
     * Kept in step with onPictureInPictureModeChanged; checkAdTiming skips all ads while this is
     * true, and onStop uses it to finish.
     */
    private boolean inPip;

    /**
     * Sets one remote action on the floating window. The requestCode keeps the play and pause
     * PendingIntents separate, and controlType travels in the CONTROL_TYPE_EXTRA extra of a
     * MEDIA_CONTROL_ACTION broadcast.
     */
    void setPipAction(@DrawableRes int iconId, String title, int controlType, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (pipParamsBuilder == null) {
                pipParamsBuilder = new PictureInPictureParams.Builder();
            }
            final ArrayList<RemoteAction> actions = new ArrayList<>();
            // The PendingIntent is created with flags 0.
            final PendingIntent intent = PendingIntent.getBroadcast(this, requestCode, new Intent(MEDIA_CONTROL_ACTION).putExtra(CONTROL_TYPE_EXTRA, controlType), 0);
            final Icon icon = Icon.createWithResource(this, iconId);
            actions.add(new RemoteAction(icon, title, title, intent));
            pipParamsBuilder.setActions(actions);
            setPictureInPictureParams(pipParamsBuilder.build());
        }
    }


    /**
     * Playing shows the pause icon with ACTION_PAUSE, and otherwise the play icon with
     * ACTION_PLAY; the same constant serves as control type and request code.
     */
    private void refreshPipAction() {
        if (isPlaying()) {
            setPipAction(R.drawable.q13subscribe_durations, "", ACTION_PAUSE, ACTION_PAUSE);
        } else {
            setPipAction(R.drawable.q1checked_cancel, "", ACTION_PLAY, ACTION_PLAY);
        }
    }

    /**
     * Entering shows the small seek bar and removes the native ad. Leaving without the close flag
     * means the user expanded the window, so the player is relaunched at the seek bar position and
     * an interstitial is tried on the next main-thread turn.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        if (isInPictureInPictureMode) {
            progressSeekBarPip.setVisibility(View.VISIBLE);
            closeNativeAd();
            inPip = true;
        } else {
            inPip = false;
            progressSeekBarPip.setVisibility(View.GONE);
            screenReceiver = null;
            // pipClosing is 1 only after onStop saw the window closed; in that case nothing is
            // reopened.
            if (pipClosing == 0) {

                if (App.currentActivity != null) {
                    // The seek bar position in milliseconds becomes the new instance's start
                    // position, and true skips its first ad gate.
                    int currentPlayPosition = progressSeekBar != null ? progressSeekBar.getProgress() : 0;
                    UIHelper.openAiekPlayer(App.currentActivity, tvTitle, title, coverUrl, linkUrl, tvId, watchId, seasonId, sourceType, episodes, true, currentPlayPosition, ttSource);
                }

                // Posting defers the interstitial until the relaunch has been queued, using a
                // handler from the application context so it does not depend on this activity.
                HandlerUtil.getHandler(App.getInstance()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (InterstitialAdHelper.getInstance().showAdByEvent(App.getInstance(), null)) {
                            PointReporter.reportInterstitialShown(8);
                        }
                    }
                });
            }


        }
    }


    /**
     * Action string and extra key of the broadcast that the picture-in-picture buttons send.
     */
    private static final String MEDIA_CONTROL_ACTION = "media_control";
    private static final String CONTROL_TYPE_EXTRA = "control_type";
    private static final int ACTION_PLAY = 1;
    private static final int ACTION_PAUSE = 2;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSED = 2;
    /**
     * 0 while the floating window is open normally; set to 1 in onStop when the window is closed
     * so the mode-change callback does not reopen the player.
     */
    private int pipClosing = 0;

}
