/*
 * Plays one movie on a screen that works in portrait and landscape, picks among several stream
 * sources, and falls back when one fails, with subtitles, swipe gestures, picture-in-picture and
 * ads added on top. Control starts in onCreate or onNewIntent and goes to loadData, which either
 * plays a downloaded file or fetches movie detail; dispatchPlayback then chooses a source, playUrl
 * builds a fresh ExoPlayer for each link, and onPlayerError steps down through qualities and hosts
 * before moving to the next source. Shared fields such as playState, playUrlType, playType and
 * sourceOrder record where playback is in that chain, so the fallback methods depend on them
 * already being set. Two progress loops, a Handler runnable and an RxJava interval, keep the seek
 * bar, the subtitle dialog and the timed ads in step with playback. Lifecycle callbacks save
 * progress to the play history and report watch time.
 */
package com.galbefen.movcy.ui.activity;

import android.app.Dialog;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Icon;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.util.Rational;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.avery.subtitle.DefaultSubtitleEngine;
import com.avery.subtitle.model.Subtitle;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.BaseMediaSource;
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
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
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
import com.galbefen.movcy.common.ads.config.AdConfig;
import com.galbefen.movcy.ads.InterstitialAdHelper;
import com.galbefen.movcy.ads.NativeAdManager;
import com.galbefen.movcy.ads.RewardedVideoManager;
import com.galbefen.movcy.ads.ThumbnailAdManager;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.net.FileCallback;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.common.LogUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.data.bean.CastMlistResponse;
import com.galbefen.movcy.data.bean.CloudParsingResponse;
import com.galbefen.movcy.data.bean.DownMovieBean;
import com.galbefen.movcy.data.bean.FeatureSection;
import com.galbefen.movcy.data.bean.HomeFeedBean.SectionBean.ItemBean.Movies20Bean;
import com.galbefen.movcy.data.bean.AppConfigResponse;
import com.galbefen.movcy.data.bean.MlistResponse;
import com.galbefen.movcy.data.bean.MovieDetailResponse;
import com.galbefen.movcy.data.bean.MovieFavoriteBean;
import com.galbefen.movcy.data.bean.MovieModule;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.PlayHistoryBean;
import com.galbefen.movcy.data.bean.MainTabItem;
import com.galbefen.movcy.data.bean.SubtitleResponse;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.downservice.movieservice.VidcloudLoader;
import com.galbefen.movcy.mvc.utils.grantor.PermissionCallback;
import com.galbefen.movcy.mvc.utils.grantor.PermissionsUtil;
import com.galbefen.movcy.newplayer.util.ExoCacheTool;
import com.galbefen.movcy.newplayer.util.Localization;
import com.galbefen.movcy.ui.adapter.MovieMoreAdapter;
import com.galbefen.movcy.ui.adapter.MovieSimpleAdapter;
import com.galbefen.movcy.ui.dialogs.DescriptionButtonDialog;
import com.galbefen.movcy.ui.dialogs.SubtitleDialog;
import com.galbefen.movcy.ui.popwindow.FeatureListPopup;
import com.galbefen.movcy.ui.widget.MyTypeTextView;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.LanguageUtil;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StoragePaths;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.TimerUtils;
import com.galbefen.movcy.util.ToastUtil;
import com.galbefen.movcy.util.UIHelper;
import com.galbefen.movcy.view.SrtView.SrtView;
import com.galbefen.movcy.view.videogesture.BrightnessHelper;
import com.galbefen.movcy.view.videogesture.ShowChangeLayout;
import com.galbefen.movcy.view.videogesture.VideoGestureRelativeLayout;
import com.shapps.mintubeapp.event.RxBus;

import io.reactivex.functions.Predicate;
import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity is itself the player, seek bar, click, gesture and list listener, so every event
 * arrives as an overridden method on this one object and works directly on its shared fields.
 */
public class MoviePlayerActivity2 extends BaseActivity implements Player.EventListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener,
        VideoGestureRelativeLayout.VideoGestureListener, MovieSimpleAdapter.OnItemClickListener, MovieMoreAdapter.OnFeatureClickListener {

    @BindView(R.id.ifsg)
    ImageView iv_back;
    @BindView(R.id.ignv)
    ImageView iv_back2;
    @BindView(R.id.ijqz)
    ImageView iv_screen_da;
    @BindView(R.id.ibhg)
    LinearLayout ly_screen_da;
    @BindView(R.id.iqfk)
    TextView tv_title2;

    @BindView(R.id.ikjb)
    RelativeLayout rl_playerview_container;
    @BindView(R.id.icwx)
    PlayerView player_view;
    @BindView(R.id.ilru)
    ImageView iv_native_close;
    @BindView(R.id.icxi)
    TextView tv_progress_message;
    @BindView(R.id.ieni)
    ProgressBar control_progress_bar;
    @BindView(R.id.igke)
    Button btn_retry;

    @BindView(R.id.iacr)
    RecyclerView lv_movie_more;
    @BindView(R.id.ieur)
    MyTypeTextView tv_already_down;

    @BindView(R.id.ifuq)
    VideoGestureRelativeLayout ly_VG;
    @BindView(R.id.iiwj)
    ShowChangeLayout gestureIndicator;
    @BindView(R.id.iibi)
    RelativeLayout ll_down;
    @BindView(R.id.ifnb)
    TextView tv_subtitle;

    @BindView(R.id.iopw)
    ImageView ivScreenLock;

    @BindView(R.id.iohe)
    RelativeLayout rl_more_info;
    @BindView(R.id.ifbh)
    SeekBar progressSeekBar;

    @BindView(R.id.ifwu)
    ImageView ib_save_favorite;
    @BindView(R.id.ipof)
    ImageView ib_tv;
    @BindView(R.id.ielb)
    View player_mask;

    @BindView(R.id.iknp)
    ImageView ib_share;

    @BindView(R.id.inhz)
    WebView webview;

    @BindView(R.id.ifqa)
    LinearLayout control_progress_bar2;

    @BindView(R.id.ilur)
    LinearLayout ll_adcontainer;
    @BindView(R.id.igwq)
    LinearLayout ll_ad_stop_view;
    @BindView(R.id.iluw)
    ImageView iv_banner_close;

    @BindView(R.id.ilqs)
    TextView progressCurrentTime;

    @BindView(R.id.iggj)
    TextView end_time;

    @BindView(R.id.ikqg)
    ImageView startOrStop;

    @BindView(R.id.ihwf)
    RelativeLayout rl_control;

    @BindView(R.id.ioeo)
    LinearLayout ly_button;

    @BindView(R.id.iqej)
    RelativeLayout rl_banner_all;

    @BindView(R.id.inva)
    RelativeLayout rl_native_all;

    @BindView(R.id.ifiq)
    View view_progress_bar;

    /**
     * Layout params of the player container, captured in initView before any rotation, so that
     * onConfigurationChanged can restore the portrait layout after landscape replaced it with a
     * match-parent one.
     */
    private LinearLayout.LayoutParams portraitParams;
    /**
     * Original progress-bar layout params, restored together with portraitParams when the screen
     * returns to portrait.
     */
    private RelativeLayout.LayoutParams portraitProgressParams;
    @BindView(R.id.ifjk)
    ImageView iv_movie_subtitle;

    // Progress bar layout used in landscape: aligned to the bottom of the player.
    private RelativeLayout.LayoutParams landscapeProgressParams;

    @BindView(R.id.ibqf)
    ImageView ib_cast;

    RelativeLayout infoLayout;
    LinearLayout expandButton;
    TextView tvInfo;
    TextView tvDirector;
    TextView tvWriter;
    TextView tvStars;
    TextView tvDescription;

    TextView tvTitle;
    TextView tvRate;
    ImageView ivRating;
    LinearLayout nativeAdContainer;
    private TextView tabOne;
    private TextView tabTwo;
    private TextView tabThree;
    private TextView tabFour;
    private TextView tabFive;
    private TextView tabSix;
    private LinearLayout downloadBar;

    MoPubNative bannerLoader;
    MoPubNative bottomNativeLoader;
    MoPubNative nativeLoader;

    NativeAd bannerNativeAd;
    NativeAd bottomNativeAd;
    NativeAd nativeAd;
    private String movieId;
    private int sourceParam;
    private Window window;
    private WindowManager.LayoutParams windowParams;
    private AudioManager audioManager;
    /**
     * Handler-driven progress loop that runs alongside the RxJava interval: every 300 ms it pushes
     * the player position into the seek bar and, with the subtitle offset added, into an open
     * subtitle dialog.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                final long progress = player.getCurrentPosition();
                // The dialog gets the shifted position so its highlighted cue matches what
                // tv_subtitle shows; for example, at 60000 ms with an offset of -2000 the dialog
                // is told 58000.
                if (subtitleDialog != null) {
                    subtitleDialog.updateProgress(subtitleOffsetMs + progress);
                }
                if (!progressSeekBar.isPressed()) progressSeekBar.setProgress((int) progress);
            }
            // Reposts itself even while paused, so the loop keeps polling until
            // handler.removeCallbacks removes it during buffering or pause.
            handler.postDelayed(this, 300L);
        }
    };
    /**
     * Seek target of the current horizontal swipe in milliseconds, computed from startPositionMs;
     * it keeps its value between move events of the same gesture.
     */
    private long seekTargetMs = 0L;
    /**
     * Content position captured in onDown. Every swipe event adds its whole offset to this fixed
     * base, so repeated move events do not add up.
     */
    private long startPositionMs = 0L;
    private boolean isSeekPending;
    /**
     * When true, taps on the player only show the lock button, and onClick has detached the
     * gesture listener so swipes cannot seek.
     */
    boolean screenLocked;
    /**
     * Filled in initView from the music stream; onVolumeGesture divides by it to find how many
     * pixels one volume step takes.
     */
    private int maxVolume = 0;
    private int startVolume = 0;
    private BrightnessHelper brightnessHelper;
    /**
     * Window brightness at the start of a gesture, in the range 0 to 1; onDown replaces the
     * platform's -1 "no override" value with the system brightness.
     */
    private float startBrightness = 1.0F;
    private pl.droidsonroids.casty.Casty castContext;
    /**
     * playState values: STATE_PRIMARY while the movie detail's own links play, STATE_SECONDARY
     * while the API source plays; loadCloudSources also sets 3. onPlayerError chooses its fallback
     * chain by this value.
     */
    private static final int STATE_PRIMARY = 1;
    private static final int STATE_SECONDARY = 2;
    /**
     * Zero means no source has been tried yet. dispatchPlayback starts the source chain only from
     * zero, and the retry button and onNewIntent reset it.
     */
    private int playState;
    /**
     * Control types carried in the picture-in-picture broadcast; the receiver in
     * onPictureInPictureModeChanged treats 1 as play and 2 as pause.
     */
    private static final int MODE_PRIMARY = 1;
    private static final int MODE_SECONDARY = 2;
    private int sourceType;
    private long playStartTime;
    /**
     * Records which movie and link the latest playUrl call started; reportPlaySuccess reads it
     * when the player becomes ready.
     */
    private PlaybackRecord playbackRecord = new PlaybackRecord();
    private SimpleExoPlayer player;
    private String currentUrl;
    private SubtitleResponse subtitleResponse;

    private String subtitlePath;
    /**
     * Total subtitle shift in milliseconds: the server value stored under subtitleTag + "server"
     * plus the user's own adjustment stored under subtitleTag. The forward and delay buttons
     * change it in 500 ms steps.
     */
    private long subtitleOffsetMs;

    /**
     * Preference key for subtitle offsets, made of movieId followed by the language code; movie
     * "42" with "en" gives "42en", and its server offset is kept under "42enserver".
     */
    private String subtitleTag;
    private DefaultSubtitleEngine subtitleView = new DefaultSubtitleEngine();
    /**
     * Cues parsed by the subtitle engine, copied here when it reports them ready, so a dialog
     * opened later can list them.
     */
    private List<Subtitle> subtitleCues = new ArrayList<>();
    /**
     * True once cues are parsed. The dialog's dismiss handler saves and reports an offset only
     * when this is set.
     */
    private boolean subtitleReady;

    private Handler handler = new Handler();
    /**
     * Set after a link is reported or when a local file starts. reportPlaySuccess skips when the
     * record's link equals it, so later READY events after seeks or buffering do not report again.
     */
    private String lastPlayedUrl = "";
    /**
     * Makes showRewardedAd run only on the first READY for a movie; onNewIntent clears it for the
     * next movie.
     */
    private boolean firstPlayed = false;
    /**
     * 1 after the user paused with the play button. onResume and the subtitle dialog's play click
     * then leave playback paused.
     */
    private int pausedByUser;

    /**
     * Read from cache as seconds and turned into milliseconds in onCreate, with 30 s when the
     * cache holds 0. It is the minimum gap between a completed rewarded video and the next timed
     * one.
     */
    int adIntervalMs = (Integer) CacheUtils.getCache(AppContext.getContext(), "ADTIME_TIME_NEW3", 0);
    /**
     * Keyed by playback second. Progress ticks come every 500 ms, so the same second is seen
     * twice, and an entry here stops a second ad at the same mark.
     */
    private HashMap<Long, Long> adShownTimes = new HashMap<>();
    /**
     * False while a rewarded video is showing and set back when the reward completes; onResume
     * does not auto-start playback while it is false.
     */
    private boolean canPlayVideo = true;
    private int videoHeightA = 100;
    private int videoHeightB = 70;

    private boolean needsReload = false;

    /**
     * 3 while waiting for the first READY after playUrl, 1 once that arrived, and 4 after the
     * cloud-source chain ran out; onStop reports it.
     */
    private int loadStage = 3;
    /**
     * Zero until the first READY; the subtitle button and the subtitle positions passed to the
     * dialog wait for a nonzero value.
     */
    private long contentDurationSec = 0L;
    /**
     * These timing fields first hold a start timestamp in milliseconds and are overwritten with
     * elapsed whole seconds when their request completes; onStop sends them all in one report.
     */
    private long requestStartTime = 0L;
    long detailRequestTime = 0L;
    private long webRequestTime = 0L;
    private long apiRequestTime = 0L;
    private long playRequestTime = 0L;

    String gestureLogTag = "Gesture_my";

    private String mflxUrl = "";
    /**
     * Time of the last completed rewarded video, compared with adIntervalMs in trackAdProgress.
     */
    private long lastRewardTime;

    String hydraxUrl = "";

    private MovieDetailResponse movieDetail;
    /**
     * Which source is playing: 1 detail links, 2 cloud or detail source, 4 API source, 5
     * web-resolved mflx link, 6 external search. Tab clicks compare it so they do not restart the
     * source already playing.
     */
    private int playType;
    /**
     * 1 while streaming, 2 while a downloaded file plays; with 2, dispatchPlayback returns at
     * once, so the detail request only fills the info header.
     */
    int localState;
    private long resumeTime;
    private long watchedSeconds;
    /**
     * 1 on first open or a new intent, 2 after the retry button or a tab restart; it is passed to
     * every load report.
     */
    int launchType;
    String hlsUrl = "";
    String uptoboxUrl = "";
    private String afdUrl = "";
    /**
     * Quality links, set by playFirstAvailable and cleared before each new source. onPlayerError
     * reads them to step down a quality, and an empty string means the link is absent.
     */
    private String url720p = "";
    private String url360p = "";
    private String url1080p = "";
    private String altUrl720p = "";
    private String altUrl360p = "";
    private String altUrl1080p = "";

    String subtitleLang = LanguageUtil.getLanguageCode();
    boolean subtitleEnabled = true;
    /**
     * Link currently playing: 3, 1 and 2 are the primary 1080p, 720p and 360p links; 4, 6 and 5
     * the alternate 1080p, 720p and 360p; 7 and 8 the two mflx variants.
     */
    private int playUrlType;
    SubtitleDialog subtitleDialog;
    /**
     * 0 before any subtitle request, 1 after the list loaded, 2 after the server answered 404 with
     * "fail"; reportMovieEvent sends it with every movie event.
     */
    private int subtitleLoadState = 0;
    int retryLimit = 3;
    private int fallbackState;
    /**
     * Loader owned by playMflxSource; the previous one is stopped before a new one starts, so only
     * one page is resolved at a time.
     */
    VidcloudLoader webResolver;
    protected static final int PROGRESS_INTERVAL_MS = 500;
    /**
     * Subscription of the interval progress loop; non-null and not disposed means the loop is
     * running.
     */
    protected io.reactivex.disposables.Disposable progressDisposable;
    boolean autoPlay = true;
    String movieTitle = "";
    private MovieMoreAdapter moreAdapter;
    private List<FeatureSection> moreItems = new ArrayList<>();
    private View headerView;
    /**
     * Set when entering or leaving picture-in-picture; onStop then finishes the activity, so once
     * PiP has been used, leaving the screen ends it.
     */
    private boolean finishOnStop;
    /**
     * Registered only while in picture-in-picture and unregistered when PiP ends.
     */
    private BroadcastReceiver mediaControlReceiver;

    private static final String EXTRA_CONTROL_TYPE = "control_type";
    private static final String MEDIA_CONTROL_ACTION = "media_control";

    /**
     * Created lazily on API 26 and later and shared by setPipAction and enterPipMode, so the
     * actions and the 16:9 aspect ratio build up on one builder.
     */
    private PictureInPictureParams.Builder pipParamsBuilder;

    /**
     * retryOrFallback acts only while this is positive, so in one attempt round its external
     * fallback and retry button appear once; the retry button and onNewIntent set it back to 1.
     */
    private int retryRemaining = 1;


    /**
     * Opens a popup that lists a cast member's movies and TV shows. The header ad is cleared while
     * the popup is up and reloaded by initAd when it closes. Choosing a row opens a second popup
     * with just that row; closing the second popup also dismisses the first.
     */
    @Override
    public void onItemClick(Movies20Bean movies20Bean) {
        clearAdContainer();
        FeatureListPopup popup = new FeatureListPopup(this, movies20Bean.getTitle());
        popup.showAsDropDown(rl_playerview_container);
        popup.setItemSelectListener(item -> {
            FeatureListPopup itemPopup = new FeatureListPopup(this, movies20Bean.getTitle());
            itemPopup.showAsDropDown(rl_playerview_container);
            List list = new ArrayList<>();
            item.type = 0;
            item.moreTitle = movies20Bean.getTitle();
            list.add(item);
            itemPopup.setItems(list);
            itemPopup.setCloseListener(() -> popup.dismiss());
        });

        popup.setCloseListener(() -> initAd());
        // Filled in the callback. Each module adds a header item (type 3) followed by its carousel
        // row (type 0), so the popup shows a title above each row.
        final List<FeatureSection> items = new ArrayList<>();
        MovieDataManager.fetchShowCastMlist(movies20Bean.getId(), new ApiCallback3() {
            @Override
            public void onSuccess(int i, String s) {
                CastMlistResponse castResponse = JsonUtils.fromJson2(s, CastMlistResponse.class);
                if (castResponse != null && castResponse.getData() != null) {
                    CastMlistResponse.DataBean data = castResponse.getData();
                    List<MovieModule> cast_movie_20 = data.getCast_movie_20();
                    List<Movies20Bean> movies20Beans = data.getCast_movie();
                    List<MovieModule> movieModules = data.getCast_tvshow_20();
                    List<Movies20Bean> tvshows20Beans = data.getCast_tvshow();
                    if (cast_movie_20 != null && cast_movie_20.size() > 0) {
                        for (MovieModule mov : cast_movie_20) {
                            FeatureSection movTitle = new FeatureSection();
                            movTitle.type = 3;
                            movTitle.mlist_id = mov.getPlaylist_key();
                            movTitle.videoType = mov.getInfo_type();
                            movTitle.data_type = mov.getData_type();
                            movTitle.secdisplayname = "Movies";
                            movTitle.secname = mov.getSecname();
                            // The see-all text is copied only when the module's flag is "1", which
                            // leaves moreTitle null otherwise.
                            if (TextUtils.equals("1", mov.getSeeall())) {
                                movTitle.moreTitle = mov.getSeeall_value();
                            }
                            // The header carries the flat cast list as its data, but only when
                            // that list is non-empty.
                            if (movies20Beans != null && movies20Beans.size() > 0)
                                movTitle.featureData = movies20Beans;
                            items.add(movTitle);

                            FeatureSection movItem = new FeatureSection();
                            movItem.type = 0;
                            movItem.mlist_id = mov.getPlaylist_key();
                            movItem.secdisplayname = mov.getName();
                            movItem.secname = mov.getSecname();
                            movItem.videoType = mov.getInfo_type();
                            movItem.moreTitle = movies20Bean.getTitle();
                            movItem.display_type = mov.getDisplay_type();
                            movItem.data_type = mov.getData_type();
                            movItem.featureData = mov.getData();
                            items.add(movItem);
                        }
                    }
                    // TV-show modules are added after the movie modules, so movies always come
                    // first in the popup.
                    if (movieModules != null && movieModules.size() > 0) {
                        for (MovieModule tvshow : movieModules) {
                            FeatureSection movTitle = new FeatureSection();
                            movTitle.type = 3;
                            movTitle.mlist_id = tvshow.getPlaylist_key();
                            movTitle.videoType = tvshow.getInfo_type();
                            movTitle.data_type = tvshow.getData_type();
                            movTitle.secdisplayname = "TV Shows";
                            movTitle.secname = tvshow.getSecname();
                            if (TextUtils.equals("1", tvshow.getSeeall())) {
                                movTitle.moreTitle = tvshow.getSeeall_value();
                            }
                            if (tvshows20Beans != null && tvshows20Beans.size() > 0)
                                movTitle.featureData = tvshows20Beans;
                            items.add(movTitle);

                            FeatureSection tvItem = new FeatureSection();
                            tvItem.type = 0;
                            tvItem.mlist_id = tvshow.getPlaylist_key();
                            tvItem.secdisplayname = tvshow.getName();
                            tvItem.secname = tvshow.getSecname();
                            tvItem.videoType = tvshow.getInfo_type();
                            tvItem.moreTitle = movies20Bean.getTitle();
                            tvItem.display_type = tvshow.getDisplay_type();
                            tvItem.data_type = tvshow.getData_type();
                            tvItem.featureData = tvshow.getData();
                            items.add(tvItem);
                        }
                    }

                    popup.setItems(items);
                }
            }

            @Override
            public void onFailed(int i, String s) {
                // On failure the popup gets a null list, unless the activity is already finishing.
                if (!isFinishing())
                    popup.setItems(null);
            }
        });

    }

    /**
     * Opens a popup for one section and requests page 1 with 30 entries. On success the results
     * are wrapped in a single row item that copies the section's fields. If the response has no
     * movies, setItems is never called.
     */
    @Override
    public void onFeatureClick(FeatureSection featureItem) {
        TextUtils.equals("relatedmovie_info", featureItem.secname);
        clearAdContainer();
        FeatureListPopup popup = new FeatureListPopup(this, featureItem.secdisplayname);
        popup.showAsDropDown(rl_playerview_container);
        popup.setCloseListener(() -> initAd());
        final List<FeatureSection> items = new ArrayList<>();
        MovieDataManager.fetchShowMlist(featureItem.mlist_id, 1, 30, new ApiCallback3() {
            @Override
            public void onSuccess(int i, String s) {
                MlistResponse mlistResponse = JsonUtils.fromJson2(s, MlistResponse.class);
                if (mlistResponse != null && mlistResponse.getData() != null) {
                    List<Movies20Bean> movies_info = mlistResponse.getData().getMovies_info();
                    if (movies_info != null && movies_info.size() > 0) {
                        FeatureSection item = new FeatureSection();
                        item.type = 0;
                        item.mlist_id = featureItem.mlist_id;
                        item.secdisplayname = featureItem.secdisplayname;
                        item.secname = featureItem.secname;
                        item.videoType = featureItem.videoType;
                        item.moreTitle = featureItem.moreTitle;
                        item.display_type = featureItem.display_type;
                        item.data_type = featureItem.data_type;
                        item.featureData = movies_info;
                        items.add(item);
                        popup.setItems(items);
                    }
                }
            }

            @Override
            public void onFailed(int i, String s) {
                // Failure passes the still-empty list so the popup has something to show.
                popup.setItems(items);
            }
        });
    }


    /**
     * The extras use the same keys that onCreate and onNewIntent read back.
     */
    public static void launch(final Context context, String movie_id, int Source) {
        final Intent intent = new Intent(context, MoviePlayerActivity2.class);
        intent.putExtra("movie_id", movie_id);
        intent.putExtra("Source", Source);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x22crosses_file;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {

    }

    /**
     * Disposes the previous subscription first, so repeated READY events keep only one interval
     * running.
     */
    protected void startProgressLoop() {
        if (progressDisposable != null) {
            progressDisposable.dispose();
        }
        progressDisposable = getProgressReactor();
    }

    /**
     * Emits every PROGRESS_INTERVAL_MS (500 ms). The test callback lets a tick through only while
     * isProgressLoopRunning is true, and each tick that passes calls triggerProgressUpdate, which
     * updates views and schedules ads.
     */
    private io.reactivex.disposables.Disposable getProgressReactor() {
        return Observable.interval(PROGRESS_INTERVAL_MS, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .takeWhile(new Predicate<Long>() {
                    @Override
                    public boolean test(@io.reactivex.annotations.NonNull Long aLong) throws Exception {
                        return isProgressLoopRunning();
                    }
                })
                .subscribe(new io.reactivex.functions.Consumer<Long>() {
                    @Override
                    public void accept(Long ignored) throws Exception {
                        triggerProgressUpdate();
                    }
                });
    }

    /**
     * Setting the field to null makes isProgressLoopRunning false, so any tick already emitted is
     * dropped by the test callback.
     */
    protected void stopProgressLoop() {
        if (progressDisposable != null) {
            progressDisposable.dispose();
        }
        progressDisposable = null;
    }

    /**
     * Makes one subtitle language ready for playback. A cached .srt is used at once with its saved
     * offsets; otherwise the zip is downloaded and unpacked, and a server offset is worked out
     * first. forceShow is passed on to setupSubtitle to open the dialog.
     */
    private void loadSubtitle(final SubtitleResponse.MovieSubittleInfoBean2 movieSubittleInfoBean, final boolean forceShow) {
        // For movie "42" and language "en" the path is <subtitle dir>/movie.42.en.srt, and the tag
        // is "42en".
        this.subtitlePath = StoragePaths.getSubtitlePath() + File.separator + "movie." + movieId + "." + movieSubittleInfoBean.lang + ".srt";
        subtitleTag = movieId + movieSubittleInfoBean.lang;

        final File file = new File(StoragePaths.getSubtitlePath() + File.separator + "movie." + movieId + "." + movieSubittleInfoBean.lang + ".srt");

        if (file.exists()) {
            // A cached file reuses both saved parts: the user's own adjustment plus the server
            // offset stored at download.
            subtitleOffsetMs = PrefUtils.getLong(getApplicationContext(), subtitleTag, 0L)
                    + PrefUtils.getLong(getApplicationContext(), subtitleTag + "server", 0L);

            setupSubtitle(forceShow);
        } else {
            // The zip goes next to the .srt and is unpacked into the subtitle directory;
            // setupSubtitle then reads subtitlePath, the .srt name computed above.
            MovieDataManager.downloadFile(movieSubittleInfoBean.sub, StoragePaths.getSubtitlePath() + File.separator + "movie." + movieId + "." + movieSubittleInfoBean.lang + ".zip", new FileCallback() {

                @Override
                public void onDownloaded(File savedFile) {
                    try {
                        FileUtil.unzip(savedFile.getAbsolutePath(), StoragePaths.getSubtitlePath(), true);
                        // mflx sources use their own subtitle offsets, every other source uses the m123 ones
                        boolean useM123Offset = !(playType == 5 || (playType == 1 && (playUrlType == 7 || playUrlType == 8)));
                        // Forward wins over delay, and a delay becomes negative: m123_forward 0
                        // with m123_delay 1.5 gives -1.5 s, which is stored as -1500 ms.
                        double offsetSeconds;
                        if (useM123Offset) {
                            if (movieSubittleInfoBean.m123_forward > 0) {
                                offsetSeconds = movieSubittleInfoBean.m123_forward;
                            } else if (movieSubittleInfoBean.m123_delay > 0) {
                                offsetSeconds = -movieSubittleInfoBean.m123_delay;
                            } else {
                                offsetSeconds = 0;
                            }
                        } else {
                            if (movieSubittleInfoBean.mflx_forward > 0) {
                                offsetSeconds = movieSubittleInfoBean.mflx_forward;
                            } else if (movieSubittleInfoBean.mflx_delay > 0) {
                                offsetSeconds = -movieSubittleInfoBean.mflx_delay;
                            } else {
                                offsetSeconds = 0;
                            }
                        }
                        subtitleOffsetMs = (long) (offsetSeconds * 1000);
                        // Only the server part is stored and applied here, so a fresh download
                        // starts with no user adjustment.
                        PrefUtils.putLong(getApplicationContext(), subtitleTag + "server", subtitleOffsetMs);
                        setupSubtitle(forceShow);
                    } catch (IOException e) {
                        // If unpacking fails, the subtitles are not set up, the small spinner is
                        // hidden and a generic message is shown.
                        e.printStackTrace();
                        if (control_progress_bar2 != null) {
                            control_progress_bar2.setVisibility(View.GONE);
                        }
                        ToastUtils.showLong(StringResources.getInstance().getString(466));
                    }

                    System.out.println();
                }

                @Override
                public void onFailed(String error) {
                    if (control_progress_bar2 != null) {
                        control_progress_bar2.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Fetches the subtitle list for the movie and auto-loads entries in the device language.
     * selectSubtitle is true when the user tapped the subtitle button; only then are failures
     * shown as toasts, and a matching language opens the dialog.
     */
    private void loadSubtitleList(final boolean selectSubtitle) {
        MovieDataManager.fetchVideoSubtitle(movieId, "movie", new ApiCallback3() {
            @Override
            public void onFailed(int code, String msg) {
                control_progress_bar2.setVisibility(View.GONE);
                if (selectSubtitle) {
                    // A 404 with "fail" means the movie has no subtitles (string 278, state 2);
                    // any other failure shows the generic string 466.
                    if (code == 404 && msg.equals("fail")) {
                        subtitleLoadState = 2;
                        ToastUtils.showLong(StringResources.getInstance().getString(278));
                    } else {
                        ToastUtils.showLong(StringResources.getInstance().getString(466));
                    }
                }

                System.out.println();
            }

            @Override
            public void onSuccess(int code, String jsonStr) {
                subtitleLoadState = 1;
                subtitleResponse = JsonUtils.fromJson2(jsonStr, SubtitleResponse.class);
                if (subtitleResponse == null || subtitleResponse.data == null || subtitleResponse.data.subtitle == null) {
                    subtitleResponse = null;
                    if (control_progress_bar2 != null) {
                        control_progress_bar2.setVisibility(View.GONE);
                    }
                    return;
                }

                try {
                    // Sorts by l_display in ascending order. The comparator never returns 0, and
                    // any exception from the sort is swallowed, which leaves the server's order.
                    Collections.sort(subtitleResponse.data.subtitle, new Comparator<SubtitleResponse.MovieSubittleInfoBean2>() {
                        @Override
                        public int compare(SubtitleResponse.MovieSubittleInfoBean2 o1, SubtitleResponse.MovieSubittleInfoBean2 o2) {
                            if (o1.l_display.compareTo(o2.l_display) > 0) {
                                return 1;
                            }
                            return -1;
                        }
                    });
                } catch (Exception e) {

                }

                String currentLang = LanguageUtil.getLanguageCode();
                // The first entry not yet selected whose l_short equals the device language is
                // marked and loaded. Entries already marked are skipped, so a second fetch does
                // not reload them.
                boolean picked = false;
                for (SubtitleResponse.MovieSubittleInfoBean2 subtitleInfo : subtitleResponse.data.subtitle) {
                    if (!subtitleInfo.isSclect) {
                        if (!picked && subtitleInfo.l_short != null && subtitleInfo.l_short.equals(currentLang)) {
                            subtitleInfo.isSclect = true;
                            picked = true;
                            loadSubtitle(subtitleInfo, selectSubtitle);
                            tv_subtitle.setVisibility(View.VISIBLE);
                            continue;
                        }
                        // Entries that do not match hide the small spinner.
                        if (control_progress_bar2 != null) {
                            control_progress_bar2.setVisibility(View.GONE);
                        }
                    }
                }

                System.out.println();
            }
        });

    }

    /**
     * Entry point of tab 2: resolves the mflx page through the shared VidcloudLoader instance and
     * plays the link it finds. With no mflx_url it goes straight to the fallback chosen by
     * sourceOrder[0], and a failed resolve goes back to dispatchPlayback.
     */
    private void playWebSource(final boolean useLocal, final String targetUrl, String requestMode, String mflxPageUrl) {
        playSourceType = 2;
        playType = 5;
        switchTab(2);
        if (TextUtils.isEmpty(movieDetail.data.mflx_url)) {
            if (sourceOrder[0].equals("1")) {
                playFallbackSource(useLocal, targetUrl);
            } else if (sourceOrder[0].equals("2")) {
                retryOrFallback();
            }
            return;
        }
        webRequestTime = new Date().getTime();

        // The request mode and mflx page URL are passed straight to the loader with the target and an
        // empty extra value.
        VidcloudLoader.getInstance().start(webview, targetUrl, requestMode, mflxPageUrl, "", new VidcloudLoader.LinkListener() {
            @Override
            public void onStatus(int statusCode) {
                // Status codes from the loader replace playSourceType, which every later report
                // sends.
                playSourceType = statusCode;
            }

            @Override
            public void onLinkFound(String streamUrl, int sourceVariant) {
                autoPlay = true;
                // Becomes elapsed whole seconds; a link found 4.2 s after the start gives 4.
                webRequestTime = (new Date().getTime() - webRequestTime) / 1000;
                // Variant 1 becomes playUrlType 7 and any other value 8; that choice sets the
                // label in reportPlaySuccess and tells loadSubtitle to use the mflx offsets.
                if (sourceVariant == 1) {
                    playUrlType = 7;
                } else {
                    playUrlType = 8;
                }
                mflxUrl = streamUrl;
                playUrl(streamUrl, targetUrl);
            }

            @Override
            public void onFailed(String errorMsg) {
                autoPlay = true;
                webRequestTime = (new Date().getTime() - webRequestTime) / 1000;
                Log.d("onFailed_no_url", "youngtunes_play_finished");

                PointReporter.reportProcessLoad(targetUrl, localState + "", "3", "no_url", "5", "", 0, "", "", launchType, playSourceType);
                // Failure hands control back to dispatchPlayback, which, with playState already
                // set, chooses the next source from sourceOrder.
                dispatchPlayback(true, targetUrl);
            }
        });
    }

    /**
     * Same setup as playWebSource, but with its own loader instance, and a failure moves on
     * according to sourceOrder instead of calling dispatchPlayback.
     */
    final void playMflxSource(final boolean useLocal, final String targetUrl, String requestMode, String mflxPageUrl) {
        playSourceType = 2;
        playType = 5;
        switchTab(2);
        if (TextUtils.isEmpty(movieDetail.data.mflx_url)) {
            if (sourceOrder[0].equals("1")) {
                playFallbackSource(useLocal, targetUrl);
            } else if (sourceOrder[0].equals("2")) {
                retryOrFallback();
            }
            return;
        }
        webRequestTime = new Date().getTime();

        // Stops any previous loader so two pages are never resolved at once.
        if (webResolver != null) {
            webResolver.stop();
            webResolver = null;
        }

        webResolver = new VidcloudLoader();
        webResolver.start(webview, targetUrl, requestMode, mflxPageUrl, "", new VidcloudLoader.LinkListener() {
            @Override
            public void onStatus(int statusCode) {
                playSourceType = statusCode;
            }

            @Override
            public void onLinkFound(String streamUrl, int sourceVariant) {
                webRequestTime = (new Date().getTime() - webRequestTime) / 1000;
                if (sourceVariant == 1) {
                    playUrlType = 7;
                } else {
                    playUrlType = 8;
                }
                mflxUrl = streamUrl;
                playUrl(streamUrl, targetUrl);
            }

            @Override
            public void onFailed(String errorMsg) {
                webRequestTime = (new Date().getTime() - webRequestTime) / 1000;
                Log.d("onFailed_no_url", "youngtunes_play_finished");
                String urlTag = "5";
                PointReporter.reportProcessLoad(targetUrl, localState + "", "3", errorMsg, urlTag, "", 0, "", "", launchType, playSourceType);
                // "1" means the web source came first, so the next step is playFallbackSource; "2"
                // means it came last, so the round ends in retryOrFallback.
                if (sourceOrder[0].equals("1")) {
                    playFallbackSource(useLocal, targetUrl);
                } else if (sourceOrder[0].equals("2")) {
                    retryOrFallback();
                    PointReporter.reportProcessLoad(targetUrl, localState + "", "3", "end_onFailed_no_url", playType + "", "", 0, "", "", launchType, playSourceType);
                }
            }
        });
    }

    /**
     * Passes the detail's tbapi to the request with a ManifestRequestCallback bound to this
     * activity and the target.
     */
    private void playTbSource(MovieDetailResponse movieDetailResponse, String targetUrl) {
        MovieDataManager.fetchTbSourceRaw(movieDetailResponse.data.tbapi, new ManifestRequestCallback(this, targetUrl));
    }

    /**
     * Called on every READY; the guard lets a link through once: the record's URL must be
     * non-empty, differ from lastPlayedUrl, and belong to a movie. onPlayerError calls playUrl
     * with an empty movie id, which leaves the URL empty, so its fallback links are never reported
     * here.
     */
    private void reportPlaySuccess(PlaybackRecord playbackRecord_p) {
        if (!TextUtils.isEmpty(playbackRecord_p.streamUrl) && !TextUtils.equals(lastPlayedUrl, playbackRecord_p.streamUrl) && !TextUtils.isEmpty(playbackRecord_p.movieId)) {

            // Resumes from the saved history position before anything else; with no history, or a
            // progress of 0, playback starts from the beginning.
            DownloadItem history = DownloadManager2.getInstance().findPlayHistory(playbackRecord_p.movieId);
            if (history != null && history.playProgress > 0) {
                if (player != null) {
                    player.seekTo(history.playProgress);
                }
            }

            toggleControls();
            String linkTag;
            String playedUrl;
            int networkTag;
            // Maps playUrlType to the URL played, its quality label and a host tag (1 primary, 2
            // alternate, 0 mflx) for the reports.
            if (playUrlType == 3) {
                playedUrl = url1080p;
                linkTag = "1080p";
                networkTag = 1;
            } else if (playUrlType == 4) {
                playedUrl = altUrl1080p;
                linkTag = "1080p";
                networkTag = 2;
            } else if (playUrlType == 1) {
                playedUrl = url720p;
                linkTag = "720p";
                networkTag = 1;
            } else if (playUrlType == 6) {
                playedUrl = altUrl720p;
                linkTag = "720p";
                networkTag = 2;
            } else if (playUrlType == 2) {
                playedUrl = url360p;
                linkTag = "360p";
                networkTag = 1;
            } else if (playUrlType == 5) {
                playedUrl = altUrl360p;
                linkTag = "360p";
                networkTag = 2;
            } else if (playUrlType == 7) {
                playedUrl = mflxUrl;
                linkTag = "mflx_fast";
                networkTag = 0;
            } else if (playUrlType == 8) {
                playedUrl = mflxUrl;
                linkTag = "mflx_vid";
                networkTag = 0;
            } else {
                playedUrl = "";
                linkTag = "";
                networkTag = 0;
            }
            lastPlayedUrl = playedUrl;

            Log.d("play_finished_d", "success");
            // Subtitles are fetched silently now that playback has started; matching languages
            // load without opening the dialog.
            loadSubtitleList(false);
            PointReporter.reportProcessLoad(playbackRecord_p.movieId, localState + "", "3", "success", playType + "", "", networkTag, linkTag, "", launchType, playSourceType);

            // Links are shared only for sources other than the detail links, and only while the
            // player is actually playing.
            if (playType == 1) {
                return;
            }
            if (!isPlaying()) {
                return;
            }
            Log.d("movieLinkShare", "playUrlType=" + playUrlType + "---movie_fbl=" + playedUrl);
            MovieDataManager.shareMlink(playbackRecord_p.streamUrl, playbackRecord_p.movieId, linkTag, new ApiCallback3() {
                @Override
                public void onFailed(int code, String msg) {
                    Log.d("movieLinkShare", msg);
                    System.out.println();
                }

                @Override
                public void onSuccess(int code, String jsonStr) {
                    Log.d("movieLinkShare", "success");
                    System.out.println();
                }
            });
        }
    }

    /**
     * Opens the first non-empty link of afdUrl, hlsUrl, uptoboxUrl and hydraxUrl, in that order,
     * in the search screen and reports which one was used. If all are empty it opens with an empty
     * uri and channel 0.
     */
    private void openExternalFallback() {
        switchTab(4);
        playType = 6;
        String targetUri;
        int channel;

        if (!TextUtils.isEmpty(afdUrl)) {
            channel = 5;
            targetUri = afdUrl;
        } else if (!TextUtils.isEmpty(hlsUrl)) {
            channel = 1;
            targetUri = hlsUrl;
        } else if (!TextUtils.isEmpty(uptoboxUrl)) {
            channel = 4;
            targetUri = uptoboxUrl;
        } else if (!TextUtils.isEmpty(hydraxUrl)) {
            channel = 2;
            targetUri = hydraxUrl;
        } else {
            channel = 0;
            targetUri = "";
        }

        // Turns the channel number into the label sent in the report; channel 0 sends an empty
        // label.
        String detailTag = channel == 5 ? "Afda" : channel == 4 ? "Uptobox" : channel == 2 ? "Hydrex" : channel == 1 ? "HLS" : "";

        UIHelper.openMovieSearch(this, targetUri, movieTitle, "0");

        PointReporter.reportProcessLoad(movieId, localState + "", "3", "", "6", "", 0, detailTag, "", launchType, playSourceType);
    }

    /**
     * Event codes used by the callers: 1 back, 2 pause, 3 play, 5 fullscreen, 6 download, 7 and 9
     * favorite added and removed, 8 share, 11 subtitles.
     */
    private void reportMovieEvent(int eventType) {
        PointReporter.reportMovieAction(movieId, movieTitle, sourceParam,
                eventType, "", "", 1, subtitleLoadState, "");
    }

    /**
     * Creates or replaces the history row for this movie. It needs movieDetail.data to be set,
     * which bindMovieDetail guarantees; progress is written later by switchTab and onDestroy.
     */
    private void saveWatchHistory() {
        DownloadItem history = new PlayHistoryBean();
        history.movieId = movieId;
        MovieDetailResponse.MovieTVSeriesDetailBean1 data = movieDetail.data;
        history.postUrl = data.cover;
        history.title = data.title;
        history.rate = data.rate;
        history.videofrom = 0;
        DownloadManager2.getInstance().savePlayHistory(history);
    }

    /**
     * The listener is removed before stop(), so the change to IDLE does not reach
     * onPlayerStateChanged. Setting player to null makes isPlaying and the other null checks see
     * no player.
     */
    private void releasePlayer() {
        if (player != null) {
            player.removeListener(this);
            player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_READY:
                // Picture-in-picture actions are refreshed so the icon shows pause once playback
                // is ready.
                refreshPipActions();
                player_mask.setVisibility(View.GONE);
                System.out.println();
                control_progress_bar.setVisibility(View.GONE);
                tv_progress_message.setVisibility(View.GONE);
                startProgressLoop();

                if (player != null) {
                    long duration = player.getDuration();
                    player.getContentPosition();

                    // Milliseconds become whole seconds for the end-time label; a 5400000 ms
                    // duration gives 5400.
                    long totalTime = duration / 1000;

                    String videoname = Localization.getDurationString(totalTime);
                    end_time.setText(videoname);
                    reportPlaySuccess(playbackRecord);

                    // Also starts the Handler loop, which buffering had stopped.
                    handler.post(progressRunnable);
                    // Only the first READY after playUrl turns playRequestTime into load seconds;
                    // READY events after buffering keep the converted value.
                    if (loadStage == 3) {
                        loadStage = 1;
                        playRequestTime = (new Date().getTime() - playRequestTime) / 1000;
                    }

                    contentDurationSec = totalTime;
                    // The rewarded or interstitial ad runs once per movie, on its first READY.
                    if (!firstPlayed) {
                        firstPlayed = true;
                        showRewardedAd();
                    }
                }
                break;
            case Player.STATE_BUFFERING:
                control_progress_bar.setVisibility(View.VISIBLE);
                tv_progress_message.setVisibility(View.VISIBLE);
                System.out.println();
                // Stops only the Handler loop while buffering; the interval loop keeps running.
                handler.removeCallbacks(progressRunnable);
                break;
            case Player.STATE_ENDED:
                stopProgressLoop();
                System.out.println();
                break;
            case Player.STATE_IDLE:
                System.out.println();
                break;
        }
    }

    /**
     * Replaces the whole PiP action list with one action. The request code (type) keeps the play
     * and pause PendingIntents apart, and state is the control type that the receiver reads from
     * the broadcast.
     */
    void setPipAction(@DrawableRes int resId, String description, int state, int type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (pipParamsBuilder == null) {
                pipParamsBuilder = new PictureInPictureParams.Builder();
            }
            final ArrayList<RemoteAction> actions = new ArrayList<>();
            final PendingIntent intent =
                    PendingIntent.getBroadcast(
                            this,
                            type,
                            new Intent(MEDIA_CONTROL_ACTION).putExtra(EXTRA_CONTROL_TYPE, state),
                            0);
            final Icon icon = Icon.createWithResource(this, resId);
            actions.add(new RemoteAction(icon, description, description, intent));
            pipParamsBuilder.setActions(actions);
            setPictureInPictureParams(pipParamsBuilder.build());
        }
    }

    private void setupSubtitle(boolean x) {
        // The player and file path are passed first; the prepared listener fires once the file's
        // cues are parsed.
        subtitleView.a(player);
        subtitleView.setSubtitlePath(this.subtitlePath);
        subtitleView.setOnSubtitlePreparedListener(new com.avery.subtitle.SubtitleEngine.OnSubtitlePreparedListener() {
            @Override
            public void onSubtitlePrepared(@Nullable List<Subtitle> cues) {
                subtitleView.start();
                subtitleCues.clear();
                subtitleCues.addAll(cues);
                subtitleReady = true;
                if (subtitleDialog != null) {
                    long position = 0L;
                    // The dialog gets the shifted position only once the duration is known; before
                    // that it gets 0.
                    if (player != null && contentDurationSec != 0L) {
                        position = player.getCurrentPosition() + subtitleOffsetMs;
                    }
                    subtitleDialog.loadSubtitles(subtitleCues, position);
                }
                subtitleView.t(subtitleOffsetMs);
            }
        });
        subtitleView.setOnSubtitleChangeListener(new com.avery.subtitle.SubtitleEngine.OnSubtitleChangeListener() {
            @Override
            public void onSubtitleChanged(@Nullable Subtitle subtitleCue) {
                // While subtitles are disabled the text is left unchanged, and the toggle in the
                // dialog hides the view instead.
                if (subtitleEnabled) {
                    if (subtitleCue != null) {
                        tv_subtitle.setText(subtitleCue.e);
                    } else {
                        tv_subtitle.setText("");
                    }
                }

                System.out.println();
            }
        });
        // A true argument means the user asked for subtitles, so the dialog opens once the file is
        // set up.
        if (x) {
            showSubtitleDialog();
        }
    }

    /**
     * Every call tears down and rebuilds the player, so no listener or media source from an
     * earlier fallback step stays attached.
     */
    final void playUrl(String url, String movieId) {
        releasePlayer();
        initPlayer();
        tv_progress_message.setText(StringResources.getInstance().getString(342));
        playRequestTime = new Date().getTime();

        // Marks that the next READY is the first one for this link.
        loadStage = 3;
        if (isFinishing()) return;

        playbackRecord.movieId = movieId;
        // An empty movie id leaves streamUrl empty, which makes reportPlaySuccess ignore this
        // play.
        if (TextUtils.isEmpty(movieId)) {
            playbackRecord.streamUrl = "";
        } else {
            playbackRecord.streamUrl = url;
        }
        // currentUrl is what the cast and DLNA buttons send.
        currentUrl = url;
        MediaSource mediaSource = buildMediaSource(url, null);
        player.prepare(mediaSource);
    }

    /**
     * Builds a player with adaptive track selection driven by a bandwidth meter. playWhenReady is
     * true, so prepare starts playback without a separate start call.
     */
    private void initPlayer() {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory adaptiveTrackSelection = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        final SimpleExoPlayer simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(this,
                new DefaultTrackSelector(adaptiveTrackSelection));

        player = simpleExoPlayer;
        player_view.setPlayer(simpleExoPlayer);

        player.addListener(this);
        player.setPlayWhenReady(true);
        player.seekToDefaultPosition();
    }

    /**
     * Util.inferContentType reads the URI's extension: ".m3u8" gives HLS, ".mpd" DASH, ".ism"
     * SmoothStreaming, and anything else the extractor source. A non-empty overrideExtension such
     * as "m3u8" is checked as ".m3u8" in place of the URI.
     */
    public MediaSource buildMediaSource(String url, String overrideExtension) {
        Uri uri = Uri.parse(url);
        int type;
        if (TextUtils.isEmpty(overrideExtension)) {
            type = Util.inferContentType(uri);
        } else {
            type = Util.inferContentType("." + overrideExtension);
        }
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // HTTP requests use this user-agent string, 8000 ms connect and read timeouts, and allow
        // redirects across protocols, for example from http to https.
        DefaultHttpDataSourceFactory httpDataSourceFactory = new DefaultHttpDataSourceFactory("ExoCastDemoPlayer", bandwidthMeter, 8000, 8000,
                true);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, bandwidthMeter, httpDataSourceFactory);
        BaseMediaSource mediaSource;
        switch (type) {
            case C.TYPE_DASH:
                mediaSource = new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(dataSourceFactory), httpDataSourceFactory)
                        .createMediaSource(uri);
                LogUtils.infoWithTag(ExoCacheTool.TAG, "..buildMediaSource...TYPE_DASH...");
                break;
            case C.TYPE_SS:
                mediaSource = new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(dataSourceFactory), httpDataSourceFactory)
                        .createMediaSource(uri);
                LogUtils.infoWithTag(ExoCacheTool.TAG, "..buildMediaSource...TYPE_SS...");
                break;
            case C.TYPE_HLS:
                mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
                LogUtils.infoWithTag(ExoCacheTool.TAG, "..buildMediaSource...TYPE_HLS...");
                break;
            case C.TYPE_OTHER:
                mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
                LogUtils.infoWithTag(ExoCacheTool.TAG, "..buildMediaSource...TYPE_OTHER...");
                break;
            default:
                // Util.inferContentType returns only the four types above, so this branch is not
                // reached for them.
                throw new IllegalStateException("Unsupported type: " + type);
        }
        return (MediaSource) new WeakReference<>(mediaSource).get();
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        String errorMsg = error.toString();
        String linkTag;
        int networkTag = 2;
        String linkSource = currentUrl;
        // Primary chain: 1080p steps to 720p, 720p to 360p, and 360p to mflxUrl. linkTag names the
        // link that failed. Any other code leaves the detail links: the web source (playType 5)
        // goes to playFallbackSource, and everything else goes back to dispatchPlayback.
        if (playState == STATE_PRIMARY) {
            if (playUrlType == 3) {
                playUrlType = 1;
                playUrl(url720p, "");
                linkTag = "1080p";
            } else if (playUrlType == 1) {
                playUrlType = 2;
                playUrl(url360p, "");
                linkTag = "720p";
            } else if (playUrlType == 2) {
                playUrlType = 7;
                playUrl(mflxUrl, "");
                linkTag = "360p";
            } else if (playUrlType == 7) {
                playUrlType = 8;
                playUrl(mflxUrl, "");
                linkTag = "mflx_fast";
            } else {
                if (playType == 5) {
                    PointReporter.reportPlayUrl(movieId, localState + "", "3", error.getMessage(), "5", "", 1, "mflx_vid", "", launchType, playSourceType, linkSource);
                    playFallbackSource(true, movieId);
                } else {
                    PointReporter.reportPlayUrl(movieId, localState + "", "3", error.getMessage(), "1", "", 1, "mflx_vid", "", launchType, playSourceType, linkSource);
                    dispatchPlayback(true, movieId);
                }
                return;
            }

            // An ENOENT message means a local file could not be opened, and it is not reported.
            if (!errorMsg.contains("open failed: ENOENT")) {
                PointReporter.reportPlayUrl(movieId, localState + "", "3", error.getMessage(), "1", "", 1, linkTag, "", launchType, playSourceType, linkSource);
            }

        } else if (playState == STATE_SECONDARY) {
            // Secondary chain: 1080p (3) steps to alternate 1080p (4), then 720p (1), alternate
            // 720p (6), 360p (2) and alternate 360p (5). networkTag is 1 when the failed link was
            // on the primary host and stays 2 for the alternate one.
            if (playUrlType == 3) {
                playUrlType = 4;
                playUrl(altUrl1080p, "");
                linkTag = "1080p";
                networkTag = 1;
            } else if (playUrlType == 4) {
                playUrlType = 1;
                playUrl(url720p, "");
                linkTag = "1080p";
            } else if (playUrlType == 1) {
                playUrlType = 6;
                playUrl(altUrl720p, "");
                linkTag = "720p";
                networkTag = 1;
            } else if (playUrlType == 6) {
                playUrlType = 2;
                playUrl(url360p, "");
                linkTag = "720p";
            } else if (playUrlType == 2) {
                playUrlType = 5;
                playUrl(altUrl360p, "");
                linkTag = "360p";
                networkTag = 1;
            } else {
                // With alternate 360p also failed, the chain is exhausted and playDetailSource
                // takes over.
                PointReporter.reportPlayUrl(movieId, localState + "", "3", error.getMessage(), "4", "", 2, "360p", "", launchType, playSourceType, linkSource);
                playDetailSource(movieDetail, movieId);
                return;
            }
            Log.d("onPlayerError", errorMsg + "222playUrlType=" + playUrlType);

            PointReporter.reportPlayUrl(movieId, localState + "", "3", error.getMessage(), "4", "", networkTag, linkTag, "", launchType, playSourceType, linkSource);
        } else if (playState == 3) {
            // Cloud-source chain, with the same order as the secondary one. When it is exhausted,
            // sourceOrder "2" tries the web source; otherwise loadStage becomes 4 and
            // retryOrFallback ends the round.
            if (playUrlType == 3) {
                playUrlType = 4;
                playUrl(altUrl1080p, "");
                linkTag = "1080p";
                networkTag = 1;
            } else if (playUrlType == 4) {
                playUrlType = 1;
                playUrl(url720p, "");
                linkTag = "1080p";
            } else if (playUrlType == 1) {
                playUrlType = 6;
                playUrl(altUrl720p, "");
                linkTag = "720p";
                networkTag = 1;
            } else if (playUrlType == 6) {
                playUrlType = 2;
                playUrl(url360p, "");
                linkTag = "720p";
            } else if (playUrlType == 2) {
                playUrlType = 5;
                playUrl(altUrl360p, "");
                linkTag = "360p";
                networkTag = 1;
            } else {
                PointReporter.reportPlayUrl(movieId, localState + "", "3", "end_onFailed_no_url", playType + "", "", 2, "360p", "", launchType, playSourceType, linkSource);
                if (sourceOrder[0].equals("2")) {
                    playMflxSource(true, movieId, movieDetail.data.mflx_rq, movieDetail.data.mflx_url);
                } else {
                    loadStage = 4;
                    retryOrFallback();
                }
                return;
            }
            Log.d("onPlayerError", errorMsg + "333playUrlType=" + playUrlType);

            PointReporter.reportPlayUrl(movieId, localState + "", "3", error.getMessage(), "2", "", networkTag, linkTag, "", launchType, playSourceType, linkSource);
        }

        System.out.println();
    }

    public boolean isProgressLoopRunning() {
        return progressDisposable != null && !progressDisposable.isDisposed();
    }

    /**
     * Runs on every interval tick. It resets the seek bar maximum to the duration, because the
     * duration is known only after loading. The buffered part is drawn as secondary progress:
     * 600000 ms at 25% gives 150000.
     */
    private void triggerProgressUpdate() {
        if (player == null) {
            return;
        }
        final int bufferedPercent = player.getBufferedPercentage();
        final long currentProgress = player.getContentPosition();
        final long duration = player.getDuration();
        long positionSec = currentProgress / 1000;
        String progressCurrent = Localization.getDurationString(positionSec);
        if (!progressSeekBar.isPressed()) progressCurrentTime.setText(progressCurrent);
        progressSeekBar.setMax((int) duration);
        progressSeekBar.setSecondaryProgress((int) (progressSeekBar.getMax() * (bufferedPercent / 100.0f)));
        if (!progressSeekBar.isPressed()) progressSeekBar.setProgress((int) currentProgress);

        // Passes whole seconds, which is the unit trackAdProgress's schedule uses.
        trackAdProgress(positionSec);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.EventListener.super.onPlaybackParametersChanged(playbackParameters);
    }

    /**
     * Installs the rewarded-video listener, then preloads a video and a thumbnail ad so the first
     * READY can show one.
     */
    private void initRewardedAds() {

        MoPubRewardedVideoListener rewardedVideoListener = new MoPubRewardedVideoListener() {
            @Override
            public void onRewardedVideoLoadSuccess(@NonNull String adUnitId) {
                Log.d("initRewarded", "onRewardedVideoStarted..");
            }

            @Override
            public void onRewardedVideoLoadFailure(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
                Log.d("initRewarded", "onRewardedVideoStarted..");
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
                // A click clears the shared pending flag.
                RewardedVideoManager.rewardPending = false;
                Log.d("initRewarded", "onRewardedVideoClicked..");
            }

            @Override
            public void onRewardedVideoClosed(@NonNull String adUnitId) {
                // Preload the next rewarded video once this one is closed
                RewardedVideoManager.getInstance().requestVideo();
            }

            @Override
            public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds, @NonNull MoPubReward reward) {
                // Completion records the time used by the interval check in trackAdProgress and
                // allows playback again.
                lastRewardTime = System.currentTimeMillis();
                canPlayVideo = true;
                Log.d("initRewarded", "onRewardedVideoCompleted..");
            }
        };
        RewardedVideoManager.getInstance().setListener(rewardedVideoListener);
        RewardedVideoManager.getInstance().requestVideo();
        ThumbnailAdManager.getInstance().loadThumbnailAd();

    }

    private void showRewardedAd() {
        // When the invite flag is true, no ad of any kind is shown.
        if (!PrefUtils.getBoolean(AppContext.getContext(), "INVITE_FRIEND_FULL_NEW", false)) {
            if (AdConfig.getInstance().adMode == 1) {
                // Rewarded mode: from the second time on, the video shows directly if one is
                // loaded; otherwise a new one is requested and playback goes on.
                boolean firstOpenMOrTt = (Boolean) CacheUtils.getCache(this, "FIRST_OPEN_M_OR_TT", Boolean.FALSE);
                if (firstOpenMOrTt) {
                    if (MoPubRewardedVideos.hasRewardedVideo("YOUR_REWARDED_AD_UNIT_ID")) {
                        // Blocks auto-resume until onRewardedVideoCompleted sets it back.
                        canPlayVideo = false;
                        RewardedVideoManager.getInstance().showVideo();
                        PointReporter.reportRewardedAdShown(6);
                    } else {
                        RewardedVideoManager.getInstance().requestVideo();
                    }
                } else {
                    // First time only: pause, store the flag so this dialog never shows again,
                    // explain with strings 205 and 473, and on dismiss show the video if loaded or
                    // resume and preload.
                    if (player != null) {
                        if (isPlaying()) {
                            onVideoPlayPause();
                        }
                    }
                    CacheUtils.putCache(this, "FIRST_OPEN_M_OR_TT", Boolean.TRUE);
                    final DescriptionButtonDialog descriptionButtonDialog = new DescriptionButtonDialog(this,
                            StringResources.getInstance().getString(205),
                            StringResources.getInstance().getString(473),
                            new DescriptionButtonDialog.DescriptionCallback() {
                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onSure() {
                                }
                            });

                    descriptionButtonDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (MoPubRewardedVideos.hasRewardedVideo("YOUR_REWARDED_AD_UNIT_ID")) {
                                canPlayVideo = false;
                                RewardedVideoManager.getInstance().showVideo();
                            } else {
                                onVideoPlayStart();
                                RewardedVideoManager.getInstance().requestVideo();
                            }
                        }
                    });
                    descriptionButtonDialog.show();
                }
            } else {
                // Other ad modes use an interstitial; the return value only ends the method early.
                boolean hasShowAD = InterstitialAdHelper.getInstance().showAdByEvent(AppContext.getContext(), null);
                if (hasShowAD) {
                    return;
                }
            }
        }
    }

    /**
     * Schedules ads by playback second, using adFrequency from AdConfig. With adFrequency 600, the
     * video or interstitial break falls at 600, 1200 and so on, and each mark is recorded so it
     * fires once. In rewarded mode, a mark inside adIntervalMs of the last reward is skipped.
     */
    private void trackAdProgress(final long adPosition) {
        final long position = adPosition % AdConfig.getInstance().adFrequency;

        if (AdConfig.getInstance().adMode == 1) {
            Log.d("ProgressUpdate", position + "-----");
            Long showAdTen = adShownTimes.get(adPosition);
            if (adPosition > 0L && position == 0 && System.currentTimeMillis() - lastRewardTime > adIntervalMs
                    && showAdTen == null) {

                Log.d("ProgressUpdate", "start-----");
                // If no video is loaded, the mark is not recorded, so the second tick in the same
                // second requests again rather than showing anything.
                if (MoPubRewardedVideos.hasRewardedVideo("YOUR_REWARDED_AD_UNIT_ID")) {
                    adShownTimes.put(adPosition, adPosition);
                    showRewardedAd();
                    return;
                } else {
                    RewardedVideoManager.getInstance().requestVideo();
                }
            }
        } else {
            Long showAdTen = adShownTimes.get(adPosition);
            if (adPosition > 0L && position == 0 && showAdTen == null) {
                boolean hasShowInterstitialAD = InterstitialAdHelper.getInstance().showAdByEvent(AppContext.getContext(), null);
                if (hasShowInterstitialAD) {
                    adShownTimes.put(adPosition, adPosition);
                    return;
                }
            }
        }

        // Banner refresh points: every half interval at first, then shifted by 360 seconds
        long halfFrequency = AdConfig.getInstance().adFrequency / 2;
        // With adFrequency 600, halfFrequency is 300: the banner check fires at 300, then at 360,
        // 960, 1560, because (adPosition - 360) % 600 is 0 there.
        long position2;
        if (adPosition <= halfFrequency) {
            position2 = adPosition % halfFrequency;
        } else {
            position2 = (adPosition - 360) % AdConfig.getInstance().adFrequency;
        }
        Log.d("ProgressUpdate", position2 + "node2----");
        if (adPosition > 0L && position2 == 0) {
            Log.d("ProgressUpdate", "start-----AdVideoBannerTool");
            ThumbnailAdManager.getInstance().loadThumbnailAd();
            // A banner is drawn only in landscape and only when none is already showing; the
            // thumbnail ad is requested at every mark.
            if (iv_banner_close.getVisibility() == View.GONE && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                showBannerAd();
                Log.d("ProgressUpdate", "start-----showAD3");
            }
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        Player.EventListener.super.onTracksChanged(trackGroups, trackSelections);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Player.EventListener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.EventListener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.EventListener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onSeekProcessed() {
        Player.EventListener.super.onSeekProcessed();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromDrag) {
        // While dragging, only the time label follows the thumb; the seek happens in
        // onStopTrackingTouch.
        if (fromDrag) {
            String videoname = Localization.getDurationString(progress / 1000);
            progressCurrentTime.setText(videoname);
        }
    }

    /**
     * The player seeks once, when the finger lifts, and the subtitle dialog is moved to the same
     * point.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (player != null) {
            player.seekTo(seekBar.getProgress());
        }
        if (subtitleDialog != null) {
            subtitleDialog.updateProgress(subtitleOffsetMs + seekBar.getProgress());
        }
    }

    /**
     * Captures the values each gesture is measured from: content position, stream volume and
     * window brightness.
     */
    @Override
    public void onDown(MotionEvent e) {
        if (player != null) {
            startPositionMs = player.getContentPosition();
        }
        seekTargetMs = startPositionMs;
        startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        startBrightness = windowParams.screenBrightness;
        // -1 is the platform value for "no brightness override", so the system brightness is read
        // and divided by 255 to fit the 0–1 range.
        if (startBrightness == -1) {
            startBrightness = brightnessHelper.getBrightness() / 255f;
        }
    }

    @Override
    public void onVolumeGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Log.d(gestureLogTag, "onVolumeGesture: oldVolume " + startVolume);
        // Pixels per volume step: a 600 px tall view with maxVolume 15 gives 80 px, so an upward
        // drag of 160 px adds 2 steps.
        int pixelsPerStep = (ly_VG.getHeight() * 2) / maxVolume;
        int newVolume = (int) ((e1.getY() - e2.getY()) / pixelsPerStep + startVolume);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, AudioManager.FLAG_SHOW_UI);
    }

    @Override
    public void onBrightnessGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Log.d(gestureLogTag, "onBrightnessGesture: old" + startBrightness);
        // A drag over the full height changes brightness by 1.0: an 800 px view with a 200 px
        // upward drag adds 0.25, and the result is clamped to 0–1 below.
        final float brightness = (e1.getY() - e2.getY()) / ly_VG.getHeight() + startBrightness;
        Log.d(gestureLogTag, "onBrightnessGesture: new" + brightness);

        final float validBrightness = brightness < 0 ? 0 : brightness > 1 ? 1 : brightness;
        windowParams.screenBrightness = validBrightness;
        window.setAttributes(windowParams);
        gestureIndicator.setProgress((int) (validBrightness * 100));
        gestureIndicator.setTvProgress((int) (validBrightness * 100) + "%");
        gestureIndicator.setImageResource(R.drawable.t22index_body);
        gestureIndicator.show();
    }

    @Override
    public void onFF_REWGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Horizontal offset from the gesture start; each pixel seeks 800 ms, and only moves beyond
        // 50 px change the target.
        float x = e2.getX() - e1.getX();
        Log.d(gestureLogTag, "onFF_REWGesture: offset " + x);
        Log.d(gestureLogTag, "onFF_REWGesture: ly_VG.getWidth()" + ly_VG.getWidth());

        if (x > 50) { // fast-forward gesture
            gestureIndicator.setImageResource(R.drawable.a14needs_preview);
            // 100 px to the right from 60000 ms gives 140000 ms, capped at the duration.
            seekTargetMs = (long) (startPositionMs + x * 800);
            if (player != null && seekTargetMs > player.getDuration()) {
                seekTargetMs = player.getDuration();
            }
        } else if (x < -50) { // rewind gesture
            gestureIndicator.setImageResource(R.drawable.b10topic_overcoats);
            // Moving left from near the start is clamped at 0, so the target is never negative.
            seekTargetMs = (long) (startPositionMs + x * 800);
            if (seekTargetMs < 0) {
                seekTargetMs = 0;
            }
        }

        // Seeks on every move event, not only at the end, and the indicator shows the target
        // against the total time.
        if (player != null) {
            progressSeekBar.setProgress((int) seekTargetMs);
            player.seekTo(seekTargetMs);
            final String timeLocalization = Localization.getDurationString(seekTargetMs / 1000);
            progressCurrentTime.setText(timeLocalization);
            gestureIndicator.setTvProgress(timeLocalization + "/" + end_time.getText());
            gestureIndicator.setProgressVisibility(View.GONE);
            gestureIndicator.show();
        }
    }

    @Override
    public void onSingleTapGesture(MotionEvent e) {

    }

    @Override
    public void onDoubleTapGesture(MotionEvent e) {

    }

    @Override
    public void onEndFF_REW(MotionEvent e) {

    }

    /**
     * API 12 to 18 hide the navigation and status bars. API 19 and later use immersive sticky with
     * the fullscreen window flag, so the system bars return only briefly after a swipe.
     */
    public void goneSystemUi() {
        if (android.os.Build.VERSION.SDK_INT > 11 && android.os.Build.VERSION.SDK_INT < 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (android.os.Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * The lock button follows the controls only in landscape. Showing the controls restarts the
     * hide countdown.
     */
    private void toggleControls() {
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
    }

    private void toggleScreenLock() {
        if (ivScreenLock.getVisibility() == View.VISIBLE) {
            ivScreenLock.setVisibility(View.GONE);
        } else {
            ivScreenLock.setVisibility(View.VISIBLE);
            controllerTimer();
        }
    }

    /**
     * Stops the current player and the shared web loader, shows the loading mask, and clears the
     * subtitle text and duration, so the next source starts from a blank state with autoPlay off.
     */
    private void resetPlayer(int tabIndex) {
        releasePlayer();
        VidcloudLoader.getInstance().stop();
        stopWebResolver();
        autoPlay = false;
        btn_retry.setVisibility(View.GONE);
        player_mask.setVisibility(View.VISIBLE);
        tv_subtitle.setText("");
        control_progress_bar.setVisibility(View.VISIBLE);
        tv_progress_message.setText(StringResources.getInstance().getString(516));
        contentDurationSec = 0L;
    }

    private void stopWebResolver() {
        if (webResolver != null) {
            webResolver.stop();
            webResolver = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icwx:
                // While locked, a tap only shows the lock button.
                if (screenLocked) {
                    toggleScreenLock();
                } else {
                    toggleControls();
                }
                break;
            case R.id.ifsg:
                reportMovieEvent(1);
                onBackPressed();
                break;
            case R.id.ignv:
                reportMovieEvent(1);
                onBackPressed();
                break;
            case R.id.ifwu:
                saveFav();
                break;
            case R.id.ibqf:
                try {
                    // Any failure while casting is swallowed, and nothing is cast until
                    // buildCastInfo has a link.
                    if (buildCastInfo() != null) {
                        castContext.getPlayer()
                                .loadMediaAndPlay(buildCastInfo());
                    }
                } catch (Exception e) {
                }
                break;
            case R.id.ibhg:
                reportMovieEvent(5);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case R.id.iopw: // screen lock button
                controllerTimer();
                if (screenLocked) {
                    screenLocked = false;
                    ivScreenLock.setImageResource(R.drawable.k20policy_entitle);
                    rl_control.setVisibility(View.VISIBLE);
                    // The gesture listener is attached again here, and detached when locking so
                    // swipes cannot change the volume, brightness or position.
                    ly_VG.setVideoGestureListener(this);
                } else {
                    screenLocked = true;
                    ivScreenLock.setImageResource(R.drawable.x23name_referer);
                    rl_control.setVisibility(View.GONE);
                    ly_VG.setVideoGestureListener(null);
                }
                break;
            case R.id.ifjk:
                rl_control.setVisibility(View.GONE);
                reportMovieEvent(11);
                // Subtitles can be picked only after the first READY set the duration.
                if (contentDurationSec != 0) {
                    control_progress_bar2.setVisibility(View.VISIBLE);
                    showSubtitleDialog();
                }
                break;
            case R.id.ipof:
                // DLNA playback needs a link from playUrl; before that the button does nothing.
                if (TextUtils.isEmpty(currentUrl)) break;
                UIHelper.playDlnaMovie(this, currentUrl, movieTitle, movieId);
                break;
            case R.id.iknp:
                shareMovie();
                break;
            case R.id.iibi:
                requestDownload();
                break;
            case R.id.igke:
                // Clearing playState and playUrlType makes dispatchPlayback start again from the
                // primary source; without detail the whole load restarts.
                btn_retry.setVisibility(View.GONE);
                playState = 0;
                playUrlType = 0;
                launchType = 2;
                retryRemaining = 1;
                if (movieDetail != null) {
                    dispatchPlayback(true, movieId);
                } else {
                    loadData(movieId);
                }
                // Remote settings are fetched again alongside the retry.
                loadResolutionConfig();
                break;
            case R.id.iluw:
                iv_banner_close.setVisibility(View.GONE);
                clearBannerAd();
                break;
            case R.id.ilru:
                closeNativeAd();
                break;
            case R.id.ioeo:
                if (player != null) {
                    // Pausing shows the pause ad and resuming removes it; pausedByUser records
                    // which one happened for onResume.
                    if (isPlaying()) {
                        pausedByUser = 1;
                        reportMovieEvent(2);
                        onVideoPlayPause();
                        showAD2(ll_ad_stop_view);
                    } else {
                        pausedByUser = 0;
                        reportMovieEvent(3);
                        onVideoPlayStart();
                        closeNativeAd();
                    }
                }
                break;
            case R.id.ighu:
                // Shows the full description and hides the expand button for good.
                tvDescription.setEllipsize(null);
                tvDescription.setSingleLine(false);
                expandButton.setVisibility(View.GONE);
                break;
            case R.id.iahn:
                switchTab(1);
                // Tab 1 does nothing if the detail links already play; otherwise the movie is
                // reloaded from loadData.
                if (playType == 1) {
                    return;
                }
                resetPlayer(1);
                playState = 0;
                playUrlType = 0;
                launchType = 2;
                autoPlay = true;
                loadData(movieId);
                break;
            case R.id.iaha:
                switchTab(2);
                // Tab 2 does nothing if the web source already plays; otherwise it resolves the
                // mflx page.
                if (playType == 5) {
                    return;
                }
                resetPlayer(2);
                playWebSource(false, movieId, movieDetail.data.mflx_rq, movieDetail.data.mflx_url);
                break;
            case R.id.iahh:
                switchTab(3);
                // Tab 3 restarts the API source unless the API or cloud source is already playing.
                if (playType == 4 || playType == 2) {
                    return;
                }
                resetPlayer(3);
                playApiSourceRetry(movieDetail, movieId);
                break;
            case R.id.iahs:
                // Tab 4 stops playback and only opens the external link; the retry button stays
                // visible to come back.
                switchTab(4);
                resetPlayer(4);
                autoPlay = true;
                btn_retry.setVisibility(View.VISIBLE);
                control_progress_bar.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(afdUrl)) {
                    playType = 6;
                    UIHelper.openMovieSearch(this, afdUrl, movieTitle, "0");
                }
                break;
            case R.id.iaia:
                // Tabs 5 and 6 only stop the current playback.
                switchTab(5);
                if (playType == 5) {
                    return;
                }
                resetPlayer(5);
                break;
            case R.id.iahp:
                switchTab(6);
                if (playType == 5) {
                    return;
                }
                resetPlayer(6);
                break;
            default:
                break;
        }
    }

    // Saves the current progress and highlights the selected source tab.
    private void switchTab(int tabIndex) {
        // Progress is saved only when a history row exists; bindMovieDetail and loadData create
        // it.
        if (progressSeekBar.getProgress() > 0) {
            DownloadItem history = DownloadManager2.getInstance().findPlayHistory(movieId);
            if (history != null) {
                history.playProgress = progressSeekBar.getProgress();
                DownloadManager2.getInstance().savePlayHistory(history);
            }
        }

        // Only indexes 1 to 4 change colors: the chosen tab gets text color cbc on background ckz,
        // and the others get ckz on coj.
        if (tabIndex == 1) {
            tabOne.setTextColor(getResources().getColor(R.color.cbc));
            tabTwo.setTextColor(getResources().getColor(R.color.ckz));
            tabThree.setTextColor(getResources().getColor(R.color.ckz));
            tabFour.setTextColor(getResources().getColor(R.color.ckz));
            tabOne.setBackgroundColor(getResources().getColor(R.color.ckz));
            tabTwo.setBackgroundColor(getResources().getColor(R.color.coj));
            tabThree.setBackgroundColor(getResources().getColor(R.color.coj));
            tabFour.setBackgroundColor(getResources().getColor(R.color.coj));
        }

        if (tabIndex == 2) {
            tabOne.setTextColor(getResources().getColor(R.color.ckz));
            tabTwo.setTextColor(getResources().getColor(R.color.cbc));
            tabThree.setTextColor(getResources().getColor(R.color.ckz));
            tabFour.setTextColor(getResources().getColor(R.color.ckz));
            tabOne.setBackgroundColor(getResources().getColor(R.color.coj));
            tabTwo.setBackgroundColor(getResources().getColor(R.color.ckz));
            tabThree.setBackgroundColor(getResources().getColor(R.color.coj));
            tabFour.setBackgroundColor(getResources().getColor(R.color.coj));
        }
        if (tabIndex == 3) {
            tabOne.setTextColor(getResources().getColor(R.color.ckz));
            tabTwo.setTextColor(getResources().getColor(R.color.ckz));
            tabThree.setTextColor(getResources().getColor(R.color.cbc));
            tabFour.setTextColor(getResources().getColor(R.color.ckz));
            tabOne.setBackgroundColor(getResources().getColor(R.color.coj));
            tabTwo.setBackgroundColor(getResources().getColor(R.color.coj));
            tabThree.setBackgroundColor(getResources().getColor(R.color.ckz));
            tabFour.setBackgroundColor(getResources().getColor(R.color.coj));
        }

        if (tabIndex == 4) {
            tabOne.setTextColor(getResources().getColor(R.color.ckz));
            tabTwo.setTextColor(getResources().getColor(R.color.ckz));
            tabThree.setTextColor(getResources().getColor(R.color.ckz));
            tabFour.setTextColor(getResources().getColor(R.color.cbc));
            tabOne.setBackgroundColor(getResources().getColor(R.color.coj));
            tabTwo.setBackgroundColor(getResources().getColor(R.color.coj));
            tabThree.setBackgroundColor(getResources().getColor(R.color.coj));
            tabFour.setBackgroundColor(getResources().getColor(R.color.ckz));
        }
    }


    /**
     * Reports event 8, then opens the share sheet for this movie.
     */
    private void shareMovie() {
        reportMovieEvent(8);
        AppUtils.shareInterface(MoviePlayerActivity2.this, "movie", movieId, movieTitle, 3);
    }

    /**
     * Fills the info header from the detail and rebuilds the related-content list under it. Each
     * module from data_2 becomes a cast item or a header with its row, and the adapter is
     * refreshed at the end.
     */
    private void bindMovieDetail(MovieDetailResponse sourceDetail) {
        infoLayout.setVisibility(View.VISIBLE);
        movieTitle = sourceDetail.data.title;

        if (TextUtils.isEmpty(sourceDetail.data.rate)) {
            ivRating.setVisibility(View.GONE);
        } else {
            ivRating.setVisibility(View.VISIBLE);
        }
        tvRate.setText(sourceDetail.data.rate);
        tvTitle.setText(sourceDetail.data.title);
        tv_title2.setText(sourceDetail.data.title);

        // The present fields are joined with two spaces, such as "2019  US  Drama".
        List<String> infoParts = new ArrayList<>();
        for (String part : new String[]{sourceDetail.data.pub_date, sourceDetail.data.country, sourceDetail.data.tags}) {
            if (!TextUtils.isEmpty(part)) {
                infoParts.add(part);
            }
        }
        String infoTxt = TextUtils.join("  ", infoParts);
        String director = sourceDetail.data.director;
        String writer = sourceDetail.data.writer;
        String stars = sourceDetail.data.stars;
        String des = sourceDetail.data.description;
        if (TextUtils.isEmpty(infoTxt)) {
            tvInfo.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(director)) {
            tvDirector.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(writer)) {
            tvWriter.setVisibility(View.GONE);
        }
        tvStars.setVisibility(View.GONE);
        if (TextUtils.isEmpty(des)) {
            tvDescription.setVisibility(View.GONE);
        }
        tvStars.setVisibility(View.GONE);
        tvInfo.setText(infoTxt);
        tvDirector.setText(director);
        tvWriter.setText(writer);
        tvStars.setText(stars);
        tvDescription.setText(des);
        tvDescription.setEllipsize(TextUtils.TruncateAt.END);
        tvDescription.setMaxLines(3);
        // Posted so it runs after layout. If the last of the three visible lines is cut off with
        // an ellipsis, the expand button appears.
        tvDescription.post(new Runnable() {
            @Override
            public void run() {
                Layout layout = tvDescription.getLayout();
                if (layout != null) {
                    int lines = tvDescription.getLineCount();
                    if (lines > 0)
                        if (layout.getEllipsisCount(lines - 1) > 0) {
                            expandButton.setVisibility(View.VISIBLE);
                        }
                }
            }
        });
        ib_save_favorite.setSelected(DownloadManager2.getInstance().isFavorite(movieId));
        // Creates the history row so switchTab and onDestroy can save progress into it later.
        saveWatchHistory();

        moreItems.clear();
        List<MovieModule> moduleData = sourceDetail.data_2;
        if (moduleData != null && moduleData.size() > 0) {
            for (MovieModule module : moduleData) {
                FeatureSection movTitle;
                FeatureSection movItem;
                // Modules without data are skipped; a cast_info module becomes one type-5 item,
                // and the others add a type-3 header followed by a type-0 row.
                if (module.getData() == null) continue;
                if (TextUtils.equals(module.getModule_key(), "cast_info")) {
                    movTitle = new FeatureSection();
                    movTitle.type = 5;
                    movTitle.data_type = module.getData_type();
                    movTitle.secname = module.getSecname();
                    movTitle.featureData = module.getData();
                    moreItems.add(movTitle);
                } else {
                    movTitle = new FeatureSection();
                    movTitle.type = 3;
                    movTitle.mlist_id = module.getPlaylist_key();
                    movTitle.videoType = module.getInfo_type();
                    movTitle.data_type = module.getData_type();
                    movTitle.secdisplayname = module.getName();
                    movTitle.secname = module.getSecname();
                    if (TextUtils.equals("1", module.getSeeall())) {
                        movTitle.moreTitle = module.getSeeall_value();
                    }
                    moreItems.add(movTitle);

                    movItem = new FeatureSection();
                    movItem.type = 0;
                    movItem.mlist_id = module.getPlaylist_key();
                    movItem.secdisplayname = module.getName();
                    movItem.secname = module.getSecname();
                    movItem.videoType = module.getInfo_type();
                    if (TextUtils.equals("1", module.getSeeall())) {
                        movItem.moreTitle = module.getSeeall_value();
                    }
                    movItem.display_type = module.getDisplay_type();
                    movItem.data_type = module.getData_type();
                    movItem.featureData = module.getData();
                    moreItems.add(movItem);
                }
            }
        }

        // The header is set again each time because the list is rebuilt from scratch.
        if (moreAdapter != null) {
            moreAdapter.setHeaderView(headerView);
            moreAdapter.setItems(moreItems);
            moreAdapter.notifyDataSetChanged();
        }

        control_progress_bar2.setVisibility(View.GONE);
    }

    private void saveFav() {

        // Subscribes to the topic until a success has been cached, so later calls skip it.
        if (!(Boolean) CacheUtils.getCache(AppContext.getContext(), "D_MU_SUCCESS_TOPIC", Boolean.FALSE)) {
            subscribeTopic("behavm_favm");
        }

        if (movieDetail != null && movieDetail.data != null) {
            MovieFavoriteBean favoriteBean = new MovieFavoriteBean();
            favoriteBean.movieId = movieId;
            favoriteBean.postUrl = movieDetail.data.cover;
            favoriteBean.title = movieDetail.data.title;
            favoriteBean.videofrom = 0;
            // Toggles the favorite, then reads the state back to choose the event: 7 when it was
            // added, 9 when it was removed.
            DownloadManager2.getInstance().toggleFavorite(favoriteBean);
            boolean isFavorite = DownloadManager2.getInstance().isFavorite(favoriteBean.movieId);
            if (isFavorite) {
                reportMovieEvent(7);

                // Adding a favorite turns on the red dot and posts "DOWN_POINT" so other screens
                // can show it.
                PrefUtils.putBoolean(MoviePlayerActivity2.this, "TV_DOWN_SAVE_RED_DOT", true);
                RxBus.getInstance().post("DOWN_POINT");
            } else {
                reportMovieEvent(9);
            }
            ib_save_favorite.setSelected(isFavorite);
        }
    }


    private void subscribeTopic(String movieSuccess) {
        // An empty name returns at once; on success the flag is cached so saveFav stops calling
        // this.
        if (movieSuccess != null && movieSuccess.isEmpty()) {
            return;
        }

        FirebaseMessaging.getInstance().subscribeToTopic(movieSuccess)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            CacheUtils.putCache(AppContext.getContext(), "D_MU_SUCCESS_TOPIC", Boolean.TRUE);
                        }
                        Log.d("subscription_theme", "D_MU_SUCCESS_TOPIC");
                    }
                });
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);

        if (isInPictureInPictureMode) {
            // Starts receiving events from action items in PiP mode.
            closeNativeAd();
            // Set on both entry and exit, so once PiP has been used, onStop finishes the activity.
            finishOnStop = true;
            mediaControlReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, final Intent intent) {
                    // Only the media-control action counts; control type 2 pauses and 1 plays, and
                    // an unknown type just refreshes the icon.
                    if (intent == null || !MEDIA_CONTROL_ACTION.equals(intent.getAction())) {
                        return;
                    }
                    final int controlType = intent.getIntExtra(EXTRA_CONTROL_TYPE, 0);
                    switch (controlType) {
                        case 2:
                            onVideoPlayPause();
                            break;
                        case 1:
                            onVideoPlayStart();
                            break;
                    }
                    refreshPipActions();
                }
            };
            registerReceiver(mediaControlReceiver, new IntentFilter(MEDIA_CONTROL_ACTION));
        } else {
            finishOnStop = true;
            // We are out of PiP mode. We can stop receiving event from PiP action items.
            unregisterReceiver(mediaControlReceiver);
            mediaControlReceiver = null;
        }
    }

    /**
     * While playing, the single action is pause (control type 2); otherwise it is play (type 1).
     * Each action uses its own request code.
     */
    private void refreshPipActions() {
        if (isPlaying()) {
            setPipAction(R.drawable.t5cudgel_available, "", MODE_SECONDARY, STATE_SECONDARY);
        } else {
            setPipAction(R.drawable.e7known_choices, "", MODE_PRIMARY, STATE_PRIMARY);
        }
    }

    /**
     * super is never called, so back never finishes the activity here. Landscape first returns to
     * portrait, and portrait goes into picture-in-picture.
     */
    @Override
    public void onBackPressed() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        enterPipMode();
    }

    /**
     * Needs API 26 or later and the device's PiP feature; otherwise the call does nothing. The
     * window uses a 16:9 ratio.
     */
    private void enterPipMode() {
        final PackageManager packageManager = getPackageManager();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            if (pipParamsBuilder == null) {
                pipParamsBuilder = new PictureInPictureParams.Builder();
            }
            final Rational ratio = new Rational(16, 9);
            pipParamsBuilder.setAspectRatio(ratio);
            enterPictureInPictureMode(pipParamsBuilder.build());
        }
    }

    @Override
    protected void onUserLeaveHint() {
        // Pressing home also moves playback into picture-in-picture.
        super.onUserLeaveHint();
        enterPipMode();
    }


    /**
     * Resets all per-movie state before the new movie starts: player, ad marks, external links,
     * retry count and subtitle list. The same movie with detail already loaded replays through
     * dispatchPlayback; any other movie loads from the start.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        releasePlayer();
        firstPlayed = false;
        adShownTimes.clear();
        btn_retry.setVisibility(View.GONE);
        player_mask.setVisibility(View.VISIBLE);
        tv_subtitle.setText("");
        control_progress_bar2.setVisibility(View.VISIBLE);
        tv_progress_message.setText(StringResources.getInstance().getString(516));

        contentDurationSec = 0L;
        subtitleResponse = null;

        playState = 0;

        VidcloudLoader.getInstance().stop();
        stopWebResolver();

        launchType = 1;
        retryRemaining = 1;

        needsReload = false;
        lastPlayedUrl = "";
        hydraxUrl = "";
        hlsUrl = "";
        uptoboxUrl = "";
        afdUrl = "";

        String movieId_intent = intent.getStringExtra("movie_id");

        playbackRecord.streamUrl = "";
        playbackRecord.movieId = movieId_intent;
        sourceParam = intent.getIntExtra("Source", 0);

        if (movieId_intent.equals(movieId) && movieDetail != null) {
            dispatchPlayback(true, movieId_intent);
        } else {
            movieId = movieId_intent;
            loadData(movieId_intent);
        }
    }

    // Hides the controls and the lock button after five seconds.
    private void controllerTimer() {
        // Cancelling first restarts the countdown from each interaction instead of letting an
        // older one hide the controls early.
        TimerUtils.cancelTimer();
        TimerUtils.startCountdown(5000L, 1, new TimerUtils.TickListener() {
            @Override
            public void doNext(long l) {
                if (ivScreenLock != null && ivScreenLock.getVisibility() == View.VISIBLE) {
                    ivScreenLock.setVisibility(View.GONE);
                }
                if (rl_control != null && rl_control.getVisibility() == View.VISIBLE) {
                    rl_control.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Buffering or paused both count as not playing; the progress loops, ads and PiP icon rely on
     * this.
     */
    public boolean isPlaying() {
        return player != null && player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady();
    }

    /**
     * Also stops the Handler loop; the interval loop keeps running.
     */
    public void onVideoPlayPause() {
        if (player != null) {
            player.setPlayWhenReady(false);
            startOrStop.setImageDrawable(getResources().getDrawable(R.drawable.q1checked_cancel));
            handler.removeCallbacks(progressRunnable);
        }
    }

    /**
     * In rewarded mode with canPlayVideo false, the ad is shown first; in every branch playback
     * then starts whenever a player exists.
     */
    public void onVideoPlayStart() {
        if (AdConfig.getInstance().adMode == 1) {
            if (canPlayVideo) {
                if (player != null) {
                    player.setPlayWhenReady(true);
                    startOrStop.setImageDrawable(getResources().getDrawable(R.drawable.q13subscribe_durations));
                    handler.post(progressRunnable);
                }
            } else {
                showRewardedAd();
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

    private void initView() {

        // The header with the info, tabs and ad slot is a separate view; it is handed to the list
        // adapter in bindMovieDetail, so these references live outside the bound views.
        headerView = LayoutInflater.from(this).inflate(R.layout.f23quote_image, null);
        tvInfo = headerView.findViewById(R.id.igkx);
        tvDirector = headerView.findViewById(R.id.igla);
        tvWriter = headerView.findViewById(R.id.igll);
        tvStars = headerView.findViewById(R.id.igkp);
        tvDescription = headerView.findViewById(R.id.igkq);
        tvTitle = headerView.findViewById(R.id.ihwp);
        tvRate = headerView.findViewById(R.id.icso);
        ivRating = headerView.findViewById(R.id.iobs);
        infoLayout = headerView.findViewById(R.id.ilzn);
        expandButton = headerView.findViewById(R.id.ighu);
        nativeAdContainer = headerView.findViewById(R.id.illb);
        tabOne = headerView.findViewById(R.id.iahn);
        tabTwo = headerView.findViewById(R.id.iaha);
        tabThree = headerView.findViewById(R.id.iahh);
        tabFour = headerView.findViewById(R.id.iahs);
        tabFive = headerView.findViewById(R.id.iaia);
        tabSix = headerView.findViewById(R.id.iahp);
        downloadBar = headerView.findViewById(R.id.ikwa);

        progressSeekBar.setOnSeekBarChangeListener(this);
        ly_screen_da.setVisibility(View.VISIBLE);
        ly_button.setVisibility(View.VISIBLE);
        ly_screen_da.setOnClickListener(this);
        player_view.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_back2.setOnClickListener(this);
        ly_button.setOnClickListener(this);
        btn_retry.setOnClickListener(this);

        ll_down.setOnClickListener(this);
        ib_save_favorite.setOnClickListener(this);
        ib_share.setOnClickListener(this);
        iv_banner_close.setOnClickListener(this);
        iv_native_close.setOnClickListener(this);
        iv_movie_subtitle.setOnClickListener(this);
        ivScreenLock.setOnClickListener(this);
        ib_cast.setOnClickListener(this);
        ib_tv.setOnClickListener(this);
        expandButton.setOnClickListener(this);
        tabOne.setOnClickListener(this);
        tabTwo.setOnClickListener(this);
        tabThree.setOnClickListener(this);
        tabFour.setOnClickListener(this);
        tabFive.setOnClickListener(this);
        tabSix.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        lv_movie_more.setLayoutManager(linearLayoutManager);
        moreAdapter = new MovieMoreAdapter(this);
        moreAdapter.setItems(moreItems);
        moreAdapter.setCarouselListener(this);
        moreAdapter.setFeatureClickListener(this);
        lv_movie_more.setAdapter(moreAdapter);
        // Captured before any rotation so portrait can be restored exactly.
        portraitParams = (LinearLayout.LayoutParams) rl_playerview_container.getLayoutParams();
        portraitProgressParams = (RelativeLayout.LayoutParams) view_progress_bar.getLayoutParams();
        // Same height as the portrait bar, full width, aligned to the bottom with a 5 px margin.
        landscapeProgressParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, portraitProgressParams.height);
        landscapeProgressParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        landscapeProgressParams.setMargins(0, 0, 0, 5);

        ly_VG.setVideoGestureListener(this);

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Read once; onVolumeGesture divides by this value.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        brightnessHelper = new BrightnessHelper(this);
        window = getWindow();
        windowParams = window.getAttributes();
        // The starting brightness may be -1 until onDown replaces it.
        startBrightness = windowParams.screenBrightness;

        try {
            // Casting set-up failures are swallowed; the button is enabled while a device is
            // connected and disabled when it disconnects.
            castContext = pl.droidsonroids.casty.Casty.create(this).withMiniController();
            castContext.setOnConnectChangeListener(new pl.droidsonroids.casty.Casty.OnConnectChangeListener() {
                @Override
                public void onConnected() {
                    ib_cast.setEnabled(true);
                }

                @Override
                public void onDisconnected() {
                    ib_cast.setEnabled(false);
                }
            });
        } catch (Exception ex) {

        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The extras come from launch; initView has to run before loadData, which uses the
        // header's tabs and download bar.
        movieId = getIntent().getStringExtra("movie_id");
        sourceParam = getIntent().getIntExtra("Source", 0);
        initView();
        launchType = 1;
        loadData(movieId);
        initAd();

        initNativeAd();
        loadBottomNativeAd();
        // The cached value is in seconds: 45 becomes 45000 ms, and 0 becomes the 30000 ms default.
        if (adIntervalMs == 0) {
            adIntervalMs = 30 * 1000;
        } else {
            adIntervalMs = adIntervalMs * 1000;
        }
        initRewardedAds();
    }


    /**
     * Creates a new loader on every call. The loaded ad is rendered straight into the header slot;
     * the popups call this again when they close because they cleared that slot.
     */
    private void initAd() {
        this.bannerLoader = NativeAdManager.getInstance().createNativeRequestSecondStyle(this, "YOUR_NATIVE_AD_UNIT_ID", new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                bannerNativeAd = nativeAd;
                showNativeAd(nativeAdContainer);
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
            }
        });

        NativeAdManager.getInstance().requestAd(this.bannerLoader);
    }


    /**
     * The pause-screen loader is created once and reused. The loaded ad is kept until showAD2
     * renders it.
     */
    private void initNativeAd() {
        if (this.nativeLoader == null)
            this.nativeLoader = NativeAdManager.getInstance().createNativeRequestPangleFirst(this, "YOUR_NATIVE_AD_UNIT_ID", new MoPubNative.MoPubNativeNetworkListener() {
                @Override
                public void onNativeLoad(NativeAd nativeAd) {
                    MoviePlayerActivity2.this.nativeAd = nativeAd;
                }

                @Override
                public void onNativeFail(NativeErrorCode errorCode) {

                }
            });

        NativeAdManager.getInstance().requestAd(this.nativeLoader);
    }

    private void showNativeAd(LinearLayout adContainer) {
        // Renders the header ad only once one has loaded.
        AdapterHelper adapterHelper = new AdapterHelper(MoviePlayerActivity2.this, 0, 3);
        if (bannerNativeAd != null) {
            NativeAdManager.getInstance().renderAdInto(adContainer, bannerNativeAd, adapterHelper);
        }
    }

    /**
     * Renders the latest bottom ad into the landscape banner slot and shows its close button;
     * without a loaded ad it does nothing.
     */
    private void showBannerAd() {
        AdapterHelper adapterHelper = new AdapterHelper(MoviePlayerActivity2.this, 0, 3);
        if (bottomNativeAd != null) {
            ll_adcontainer.removeAllViews();
            iv_banner_close.setVisibility(View.VISIBLE);
            NativeAdManager.getInstance().renderAdInto(ll_adcontainer, bottomNativeAd, adapterHelper);
        }
    }

    private void clearBannerAd() {
        ll_adcontainer.removeAllViews();
        iv_banner_close.setVisibility(View.GONE);
    }

    /**
     * Sizes the pause ad at half the screen width plus 50 px, at a 5:3 ratio: 1080 px gives 590 ×
     * 354. It always requests the next ad afterwards.
     */
    private void showAD2(LinearLayout ad1) {
        if (nativeAd != null) {
            AdapterHelper adapterHelper = new AdapterHelper(MoviePlayerActivity2.this, 0, 3);
            ad1.removeAllViews();
            iv_native_close.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = rl_native_all.getLayoutParams();
            layoutParams.width = getMyWindowWidth() / 2 + 50;
            layoutParams.height = layoutParams.width * 3 / 5;
            rl_native_all.setLayoutParams(layoutParams);
            NativeAdManager.getInstance().renderAdInto(ad1, nativeAd, adapterHelper);
        }
        NativeAdManager.getInstance().requestAd(this.nativeLoader);
    }

    private void closeNativeAd() {
        ll_ad_stop_view.removeAllViews();
        iv_native_close.setVisibility(View.GONE);
    }

    private void clearAdContainer() {
        nativeAdContainer.removeAllViews();
    }

    /**
     * The loader is created once; each call only requests a new ad into bottomNativeAd for
     * showBannerAd.
     */
    public void loadBottomNativeAd() {
        if (bottomNativeLoader == null) {
            bottomNativeLoader = NativeAdManager.getInstance().createNativeRequestThirdStyle(this, "YOUR_NATIVE_AD_UNIT_ID", new MoPubNative.MoPubNativeNetworkListener() {
                @Override
                public void onNativeLoad(NativeAd nativeAd) {
                    bottomNativeAd = nativeAd;
                }

                @Override
                public void onNativeFail(NativeErrorCode errorCode) {

                }
            });
        }
        NativeAdManager.getInstance().requestAd(this.bottomNativeLoader);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Start of the watch period measured in onStop.
        resumeTime = System.currentTimeMillis();
        // Resumes automatically unless the user paused or a rewarded video is blocking playback.
        if (pausedByUser != 1 && canPlayVideo) {
            onVideoPlayStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses and reports watched seconds since the last resume: stopping 95 s after onResume
        // reports 95.
        onVideoPlayPause();
        new Date().getTime();
        watchedSeconds = (System.currentTimeMillis() - resumeTime) / 1000;

        PointReporter.reportMovieWatchLength(movieId, movieTitle, "", "", 1, watchedSeconds, loadStage, contentDurationSec, requestStartTime, detailRequestTime, webRequestTime, apiRequestTime, playRequestTime);

        // After picture-in-picture has been used, stopping ends the activity.
        if (finishOnStop) {
            MoviePlayerActivity2.this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Progress is saved before the player is released, because the seek bar still holds the
        // last position.
        if (progressSeekBar.getProgress() > 0) {
            DownloadItem history = DownloadManager2.getInstance().findPlayHistory(movieId);
            if (history != null) {
                history.playProgress = progressSeekBar.getProgress();
                DownloadManager2.getInstance().savePlayHistory(history);
            }
        }

        // Stops both web loaders and releases the subtitle engine and player so nothing keeps
        // running after the screen is gone.
        VidcloudLoader.getInstance().stop();
        stopWebResolver();
        subtitleView.destroy();
        super.onDestroy();
        stopProgressLoop();
        releasePlayer();
        handler.removeCallbacks(progressRunnable);
        RewardedVideoManager.rewardPending = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While locked, back is consumed and only shows the lock button.
            if (screenLocked) {
                if (ivScreenLock != null) {
                    ivScreenLock.setVisibility(View.VISIBLE);
                }
                return true;
            } else {
                // Unlocked back in portrait enters picture-in-picture; it then goes through the
                // normal key handling.
                if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    enterPipMode();
                }
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void visibleSystemUi() {
        // Restores the system bars for portrait; API 19 and later keep only the fullscreen flag.
        if (android.os.Build.VERSION.SDK_INT > 11 && android.os.Build.VERSION.SDK_INT < 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Any exception during the layout switch is swallowed, which leaves the layout as it was.
        try {
            videoHeightA = 250;
            videoHeightB = 100;
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Log.i("qwe", "-------------横屏-------------");
                ivScreenLock.setVisibility(View.VISIBLE);
                tv_title2.setVisibility(View.VISIBLE);
                ly_screen_da.setVisibility(View.GONE);
                iv_back.setVisibility(View.GONE);
                iv_back2.setVisibility(View.VISIBLE);

                // Landscape fills the screen with the player, puts the progress bar at the bottom,
                // shows the lock button and larger subtitles, and hides the system UI.
                final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                rl_playerview_container.setLayoutParams(lp);
                view_progress_bar.setLayoutParams(landscapeProgressParams);
                // The banner slot takes half the screen width.
                ViewGroup.LayoutParams layoutParams = rl_banner_all.getLayoutParams();
                layoutParams.width = getMyWindowWidth() / 2;
                rl_banner_all.setLayoutParams(layoutParams);
                rl_banner_all.setVisibility(View.VISIBLE);
                // The pause ad takes half the width plus 50 px at 5:3: a 1920 px width gives 1010
                // × 606.
                ViewGroup.LayoutParams layoutParams1 = rl_native_all.getLayoutParams();
                layoutParams1.width = getMyWindowWidth() / 2 + 50;
                layoutParams1.height = layoutParams1.width * 3 / 5;
                rl_native_all.setLayoutParams(layoutParams1);
                tv_subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);

                goneSystemUi();
            } else {
                videoHeightA = 100;
                videoHeightB = 70;
                Log.i("qwe", "-------------竖屏-------------");
                ivScreenLock.setVisibility(View.GONE);
                // Returning to portrait always unlocks the screen and removes the banner.
                screenLocked = false;
                ivScreenLock.setImageResource(R.drawable.k20policy_entitle);
                tv_title2.setVisibility(View.INVISIBLE);
                ly_screen_da.setVisibility(View.VISIBLE);
                iv_back.setVisibility(View.VISIBLE);
                iv_back2.setVisibility(View.INVISIBLE);
                rl_playerview_container.setLayoutParams(portraitParams);
                view_progress_bar.setLayoutParams(portraitProgressParams);
                visibleSystemUi();
                clearBannerAd();
                rl_banner_all.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = rl_native_all.getLayoutParams();
                layoutParams.width = getMyWindowWidth() / 2 + 50;
                layoutParams.height = layoutParams.width * 3 / 5;
                rl_native_all.setLayoutParams(layoutParams);
                tv_subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fetches remote settings and stores them as ad and download switches. Each switch compares a
     * tab's resolution with the same fixed marker string; a failure changes nothing.
     */
    private void loadResolutionConfig() {
        MovieDataManager.fetchMaininfoContent(new ApiCallback3() {

            @Override
            public void onSuccess(int i, String mainUrl) {
                AppConfigResponse adsBean = JsonUtils.fromJson2(mainUrl, AppConfigResponse.class);
                if (adsBean != null && adsBean.getStatus() == 200 && adsBean.getData() != null) {

                    if (adsBean != null && adsBean.getData() != null) {
                        if (adsBean.getData() != null) {
                            // The prize video time is cached under ADTIME_TIME_NEW4, a separate
                            // key from ADTIME_TIME_NEW3, which onCreate reads.
                            CacheUtils.putCache(MoviePlayerActivity2.this, "ADTIME_TIME_NEW4", adsBean.getData().prize_video_time);
                        }
                        if (adsBean.getData().getTab7() != null) {
                            if (adsBean.getData().getTab7().resolution.equals("15712*174")) {
                                AdConfig.getInstance().setVideoAdEnabled(true);
                            } else {
                                AdConfig.getInstance().setVideoAdEnabled(false);
                            }
                        }
                        if (adsBean.getData().getTab5() != null) {
                            // The web-view type is 1 when the marker matches and 0 otherwise, and
                            // it is written only when it changed.
                            int type = adsBean.getData().getTab5().resolution.equals("15712*174") ? 1 : 0;
                            final int old = (Integer) CacheUtils.getCache(AppContext.getContext(), "WEBVIEW_TYPE", Integer.valueOf(0));
                            if (type != old) {
                                CacheUtils.putCache(AppContext.getContext(), "WEBVIEW_TYPE", type);
                            }
                        }
                        if (adsBean.getData().getTab9() != null) {
                            AdConfig.getInstance().setTab9Bean(adsBean.getData().getTab9());
                        }
                        if (adsBean.getData().getTab9() != null) {
                            boolean isYes = adsBean.getData().getTab9().resolution.equals("15712*174");
                            boolean isYes_tmp = adsBean.getData().getTab9().resolution_tmp.equals("15712*174");

                            boolean movieType = (Boolean) CacheUtils.getCache(MoviePlayerActivity2.this, "MOVIE_TYPE", Boolean.FALSE);
                            Log.d("main_resolution", "resolution==" + (isYes ? 1 : 0) + "resolution_tmp==" + (isYes_tmp ? 1 : 0) + "MOVIE_TYPE==" + movieType);
                            // Until MOVIE_TYPE is true, rewards turn on and the flag is stored
                            // only when both resolution fields match and rewards are not on yet.
                            // Once it is true, rewards are switched off and the flag cleared only
                            // when resolution_tmp stops matching.
                            if (!movieType) {
                                if (isYes && isYes_tmp && !AdConfig.getInstance().isRewardEnabled()) {
                                    PointReporter.reportStatus(1);
                                    AdConfig.getInstance().setRewardEnabled(true);
                                    CacheUtils.putCache(MoviePlayerActivity2.this, "MOVIE_TYPE", Boolean.TRUE);
                                } else {
                                    AdConfig.getInstance().setRewardEnabled(false);
                                    CacheUtils.putCache(MoviePlayerActivity2.this, "MOVIE_TYPE", Boolean.FALSE);
                                }
                            } else {
                                if (!isYes_tmp) {
                                    if (isYes && isYes_tmp) {
                                        AdConfig.getInstance().setRewardEnabled(true);
                                    } else {
                                        AdConfig.getInstance().setRewardEnabled(false);
                                        CacheUtils.putCache(MoviePlayerActivity2.this, "MOVIE_TYPE", Boolean.FALSE);
                                    }
                                }
                            }
                        }

                        // Download mode is decided from the first item of tab 1 only, and only
                        // until it has been turned on; the resolution string is stored each time.
                        if (adsBean.getData().getTab1() != null && adsBean.getData().getTab1().getData() != null
                                && !PrefUtils.getBoolean(MoviePlayerActivity2.this, "DOWNLOAD_MODE", false)) {
                            boolean isYes = ((MainTabItem) adsBean.getData().getTab1().getData().get(0)).getResolution().equals("15712*174");
                            Log.d("main_resolution", "isOpenDown==" + (isYes ? 1 : 0));
                            String downloadResolution = ((MainTabItem) adsBean.getData().getTab1().getData().get(0)).getResolution();
                            PrefUtils.putString(MoviePlayerActivity2.this, "DOWNLOAD_Resolution", downloadResolution);
                            if (isYes) {
                                PrefUtils.putBoolean(MoviePlayerActivity2.this, "DOWNLOAD_MODE", true);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(int i, String s) {

            }
        });
    }


    private int getMyWindowWidth() {
        return ScreenUtils.getScreenWidth(this);
    }

    private int getScreenHeight() {
        return ScreenUtils.getScreenHeight(this);
    }

    private void showSubtitleDialog() {
        // With subtitles already loaded, the dialog opens directly; otherwise the list is fetched
        // with selectSubtitle true, which opens the dialog once a language loads.
        if (subtitleResponse != null && subtitleResponse.data.subtitle != null && subtitleResponse.data.subtitle.size() > 0) {
            control_progress_bar2.setVisibility(View.GONE);
            int orientation = getResources().getConfiguration().orientation;
            final int orientationSubtitle = orientation == Configuration.ORIENTATION_LANDSCAPE ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;

            ViewGroup.LayoutParams layoutParams = rl_playerview_container.getLayoutParams();

            Dialog dialog = subtitleDialog;
            // A dialog that is already showing is left as it is, so a second tap does not stack
            // another one.
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            // The player container's height is passed so the dialog can size itself to it.
            subtitleDialog = new SubtitleDialog(this, subtitleEnabled, movieId, movieTitle, orientationSubtitle, subtitleResponse.data.subtitle, layoutParams.height,
                    new SubtitleDialog.SubtitleListener() {
                        @Override
                        public void onToggled(boolean enable) {
                            subtitleEnabled = enable;
                            if (enable) {
                                tv_subtitle.setVisibility(View.VISIBLE);
                                PointReporter.reportSubtitleSwitch(6, movieId, movieTitle, "", "", 1);
                            } else {
                                tv_subtitle.setVisibility(View.GONE);
                                PointReporter.reportSubtitleSwitch(5, movieId, movieTitle, "", "", 1);
                            }
                        }

                        @Override
                        public void onSubtitleSelected(SubtitleResponse.MovieSubittleInfoBean2 selectedSubtitle) {
                            // Loads the new language without reopening the dialog; subtitleReady
                            // stays false until the new cues are parsed.
                            if (selectedSubtitle != null) {
                                subtitleLang = selectedSubtitle.l_short;
                                subtitleCues.clear();
                                loadSubtitle(selectedSubtitle, false);
                                subtitleReady = false;
                                subtitleDialog.dismiss();
                            }
                        }

                        @Override
                        public void onCancel() {
                            // Closing restores keep-screen-on and, in landscape, the immersive
                            // mode that the dialog may have dropped.
                            MoviePlayerActivity2.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            if (MoviePlayerActivity2.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                MoviePlayerActivity2.this.goneSystemUi();
                            }
                        }
                    });
            subtitleDialog.show();
            // The starting position includes the offset only once the duration is known.
            long progress = 0L;
            if (player != null) {
                if (contentDurationSec != 0L) {
                    progress = player.getCurrentPosition();
                    progress += subtitleOffsetMs;
                }
            }
            subtitleDialog.loadSubtitles(subtitleCues, progress);
            subtitleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    MoviePlayerActivity2.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                    if (MoviePlayerActivity2.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        MoviePlayerActivity2.this.goneSystemUi();
                    }
                }
            });

            subtitleDialog.setPlayClickListener(new SrtView.OnPlayClickListener() {
                @Override
                public boolean onPlayClick(long positionMilliSeconds) {
                    if (player != null) {
                        // -100 means no cue was picked. Otherwise the new offset aligns the picked
                        // cue with the current frame: a cue at 65000 ms while the player is at
                        // 60000 ms gives +5000, shown as "5.0s".
                        if (positionMilliSeconds != -100) {
                            subtitleOffsetMs = positionMilliSeconds - player.getContentPosition();
                            subtitleView.t(subtitleOffsetMs);
                            if (subtitleOffsetMs > 0) {
                                ToastUtil.showToast(getApplicationContext(), String.format(StringResources.getInstance().getString(435), String.format("%.1f", Math.abs((double) subtitleOffsetMs / 1000)) + "s"));
                            } else {
                                ToastUtil.showToast(getApplicationContext(), String.format(StringResources.getInstance().getString(326), String.format("%.1f", Math.abs((double) subtitleOffsetMs / 1000)) + "s"));
                            }
                        }
                        // Playback resumes after a pick unless the user had paused it.
                        if (!isPlaying() && pausedByUser != 1) {
                            MoviePlayerActivity2.this.onVideoPlayStart();
                            handler.post(progressRunnable);
                        }
                        return true;

                    } else {
                        // Returns false when no player exists.
                        return false;
                    }
                }

                @Override
                public void onPause() {
                    if (player != null) {
                        onVideoPlayPause();
                        handler.removeCallbacks(progressRunnable);
                    }
                }

            });
            // Moves the subtitles 500 ms one way; the message shows the change against the server
            // offset: server -1500 and total -2500 show "1.0s" with string 572.
            subtitleDialog.setForwardSecClickListener(view -> {
                subtitleOffsetMs -= 500;
                subtitleView.t(subtitleOffsetMs);
                long offset = subtitleOffsetMs - PrefUtils.getLong(getApplicationContext(), subtitleTag + "server", 0L);
                String delaySec = String.format("%.1f", Math.abs((double) (offset) / 1000));
                if (offset > 0) {
                    ToastUtil.showToast(getApplicationContext(), String.format(StringResources.getInstance().getString(405), delaySec + "s"));
                } else {
                    ToastUtil.showToast(getApplicationContext(), String.format(StringResources.getInstance().getString(572), delaySec + "s"));
                }
            });
            // Moves the subtitles 500 ms the other way; a total above the server value uses string
            // 650, otherwise string 456.
            subtitleDialog.setDelaySecClickListener(view -> {
                subtitleOffsetMs += 500;
                subtitleView.t(subtitleOffsetMs);
                long offset = subtitleOffsetMs - PrefUtils.getLong(getApplicationContext(), subtitleTag + "server", 0L);
                String delaySec = String.format("%.1f", Math.abs((double) (offset) / 1000));
                if (offset > 0) {
                    ToastUtil.showToast(getApplicationContext(), String.format(StringResources.getInstance().getString(650), delaySec + "s"));
                } else {
                    ToastUtil.showToast(getApplicationContext(), String.format(StringResources.getInstance().getString(456), delaySec + "s"));
                }
            });

            // Reset returns to the server offset and zeroes the saved user adjustment.
            subtitleDialog.setResetProgressClickListener(view -> {
                subtitleOffsetMs = PrefUtils.getLong(getApplicationContext(), subtitleTag + "server", 0L);
                subtitleView.t(subtitleOffsetMs);
                PrefUtils.putLong(getApplicationContext(), subtitleTag, 0L);
                ToastUtils.showShort(StringResources.getInstance().getString(620));
            });
            subtitleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    MoviePlayerActivity2.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    if (MoviePlayerActivity2.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        MoviePlayerActivity2.this.goneSystemUi();
                    }
                    // Source tag for reports: 4 for the web source, 6 for the mflx links, 5 for
                    // other detail links, and 3 for everything else.
                    int urlTag;
                    if (playType == 5) {
                        urlTag = 4;
                    } else if (playType == 1) {
                        if (playUrlType == 7 || playUrlType == 8) {
                            urlTag = 6;
                        } else {
                            urlTag = 5;
                        }
                    } else {
                        urlTag = 3;
                    }
                    // Only after cues are loaded is the user's part (total minus server) saved
                    // under subtitleTag and reported as 3 unchanged, 1 positive or 2 negative.
                    if (subtitleReady) {
                        long offset = subtitleOffsetMs - PrefUtils.getLong(getApplicationContext(), subtitleTag + "server", 0L);
                        final String delaySec = String.format("%.1f", Math.abs((double) (offset) / 1000));
                        if (offset == 0) {
                            PointReporter.reportDelay(movieTitle, 1, movieId, delaySec, "3", urlTag + "", subtitleLang);
                        } else if (offset > 0) {
                            PointReporter.reportDelay(movieTitle, 1, movieId, delaySec, "1", urlTag + "", subtitleLang);
                        } else {
                            PointReporter.reportDelay(movieTitle, 1, movieId, delaySec, "2", urlTag + "", subtitleLang);
                        }
                        PrefUtils.putLong(getApplicationContext(), subtitleTag, offset);
                    }
                }
            });
            subtitleDialog.setReportErrorClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int urlTag;
                    if (playType == 5) {
                        urlTag = 4;
                    } else if (playType == 1) {
                        if (playUrlType == 7 || playUrlType == 8) {
                            urlTag = 6;
                        } else {
                            urlTag = 5;
                        }
                    } else {
                        urlTag = 3;
                    }
                    // Reports a subtitle problem for this source and language, then closes the
                    // dialog whatever the answer.
                    MovieDataManager.submitUserFeedback(5, movieId, urlTag, subtitleLang, new ApiCallback3() {
                        @Override
                        public void onFailed(int i, String s) {

                        }

                        @Override
                        public void onSuccess(int i, String s) {
                            Log.d(gestureLogTag, "onSuccess: " + s);
                            ToastUtils.showShort(StringResources.getInstance().getString(508));
                        }
                    });
                    subtitleDialog.dismiss();
                }
            });
            return;
        }
        loadSubtitleList(true);
    }


    /**
     * Starts the cloud source: sets playType 2 and playState 3 so errors follow its chain, clears
     * every link, and requests the parsed links. Failure ends the round in retryOrFallback.
     */
    final void loadCloudSources(String movieId, final String targetUrl) {
        playType = 2;
        playState = 3;
        apiRequestTime = new Date().getTime();
        url720p = "";
        url360p = "";
        url1080p = "";
        altUrl720p = "";
        altUrl360p = "";
        altUrl1080p = "";
        mflxUrl = "";

        MovieDataManager.shareMsrcLink(movieId, new ApiCallback3() {
            @Override
            public void onFailed(int i, String s) {
                apiRequestTime = (new Date().getTime() - apiRequestTime) / 1000;
                System.out.println();
                MoviePlayerActivity2.this.retryOrFallback();
            }

            @Override
            public void onSuccess(int i, String s) {
                apiRequestTime = (new Date().getTime() - apiRequestTime) / 1000;
                CloudParsingResponse movieCloudRes = JsonUtils.fromJson2(s, CloudParsingResponse.class);
                if (movieCloudRes != null && movieCloudRes.data != null) {
                    CloudParsingResponse.MovieCloudParsingBean1 data = movieCloudRes.data;
                    String v360p = data.v_360p;
                    String v720p = data.v_720p;
                    String v1080p = data.v_1080p;
                    String v360p2 = data.v_360p_2;
                    String v720p2 = data.v_720p_2;
                    String v1080p2 = data.v_1080p_2;

                    // The external links are kept so retryOrFallback can open one of them if
                    // streaming fails.
                    hydraxUrl = data.Hydrax;
                    hlsUrl = movieCloudRes.data.HLS;
                    uptoboxUrl = movieCloudRes.data.Uptobox;

                    // When all six links are null, a no_url report is sent, but playFirstAvailable
                    // is still called.
                    if (v360p == null && v720p == null && v1080p == null && v360p2 == null && v720p2 == null && v1080p2 == null) {
                        PointReporter.reportProcessLoad(targetUrl, localState + "", "3", "no_url", "2", "", 0, "", "", launchType, playSourceType);
                    }

                    playFirstAvailable(v720p, v360p, v1080p, v720p2, v360p2, v1080p2, "", "", targetUrl);

                } else {
                    // A response that cannot be parsed shows string 128 and ends the round.
                    PointReporter.reportProcessLoad(targetUrl, localState + "", "3", "no_url", "2", "", 0, "", "", launchType, playSourceType);
                    ToastUtils.showLong(StringResources.getInstance().getString(128));
                    retryOrFallback();
                }

                System.out.println();
            }
        });
    }

    // Plays the best available link: 1080p, alt 1080p, 720p, alt 720p, 360p, alt 360p, then the mflx links.
    final void playFirstAvailable(String h_720p, String h_360p, String h_1080p, String x1_720p, String x1_360p, String x1_1080p, String loc_mflx_fast, String loc_mflx_vid, final String movieId) {
        url720p = h_720p;
        url360p = h_360p;
        url1080p = h_1080p;
        altUrl720p = x1_720p;
        altUrl360p = x1_360p;
        altUrl1080p = x1_1080p;
        // Both mflx arguments are written in turn, so mflxUrl ends as loc_mflx_vid, which is the
        // link onPlayerError's mflx step replays.
        mflxUrl = loc_mflx_fast;

        mflxUrl = loc_mflx_vid;

        // Null arguments count as empty; when all eight are empty, nothing is played.
        if (!TextUtils.isEmpty(h_1080p)) {
            playUrlType = 3;
            playUrl(h_1080p, movieId);
        } else if (!TextUtils.isEmpty(x1_1080p)) {
            playUrlType = 4;
            playUrl(x1_1080p, movieId);
        } else if (!TextUtils.isEmpty(h_720p)) {
            playUrlType = 1;
            playUrl(h_720p, movieId);
        } else if (!TextUtils.isEmpty(x1_720p)) {
            playUrlType = 6;
            playUrl(x1_720p, movieId);
        } else if (!TextUtils.isEmpty(h_360p)) {
            playUrlType = 2;
            playUrl(h_360p, movieId);
        } else if (!TextUtils.isEmpty(x1_360p)) {
            playUrlType = 5;
            playUrl(x1_360p, movieId);
        } else if (!TextUtils.isEmpty(loc_mflx_fast)) {
            playUrlType = 7;
            playUrl(loc_mflx_fast, movieId);
        } else if (!TextUtils.isEmpty(loc_mflx_vid)) {
            playUrlType = 8;
            playUrl(loc_mflx_vid, movieId);
        }
    }

    /**
     * Moves to the API source: tab 3, playState STATE_SECONDARY, playType 4, and every link
     * cleared. The request runs in a background pool through StreamFetchTask, which gets this
     * activity, the detail, its m123_params and the target.
     */
    final void playApiSource(MovieDetailResponse sourceDetail, final String targetUrl) {
        switchTab(3);
        detailRequestTime = new Date().getTime();
        playState = STATE_SECONDARY;
        playType = 4;

        MovieDetailResponse.MovieTVSeriesDetailBean1 movieData = sourceDetail.data;
        HashMap<String, String> paramMap = movieData.m123_params;
        url720p = "";
        url360p = "";
        url1080p = "";

        altUrl720p = "";
        altUrl360p = "";
        altUrl1080p = "";

        mflxUrl = "";

        // Without an API url, order "1" ends the round on the main thread, and order "2" goes to
        // the web source.
        if (TextUtils.isEmpty(movieData.api_url)) {
            if (sourceOrder[0].equals("1")) {
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        retryOrFallback();
                    }
                });
                return;
            }
            if (sourceOrder[0].equals("2")) {
                playMflxSource(true, targetUrl, sourceDetail.data.mflx_rq, sourceDetail.data.mflx_url);
            }
            return;
        }
        ThreadUtils.runInPool(new StreamFetchTask(this, sourceDetail, paramMap, targetUrl));
    }

    /**
     * Same as playApiSource but without the tab switch, and it runs FallbackFetchTask instead.
     */
    private void playApiSourceRetry(MovieDetailResponse sourceDetail, final String targetUrl) {
        detailRequestTime = new Date().getTime();
        playState = STATE_SECONDARY;
        playType = 4;

        MovieDetailResponse.MovieTVSeriesDetailBean1 movieData = sourceDetail.data;
        HashMap<String, String> paramMap = movieData.m123_params;
        url720p = "";
        url360p = "";
        url1080p = "";

        altUrl720p = "";
        altUrl360p = "";
        altUrl1080p = "";

        mflxUrl = "";

        if (TextUtils.isEmpty(movieData.api_url)) {
            if (sourceOrder[0].equals("1")) {
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        retryOrFallback();
                    }
                });
                return;
            }
            if (sourceOrder[0].equals("2")) {
                playMflxSource(true, targetUrl, sourceDetail.data.mflx_rq, sourceDetail.data.mflx_url);
            }
            return;
        }
        ThreadUtils.runInPool(new FallbackFetchTask(this, sourceDetail, paramMap, targetUrl));
    }

    /**
     * A false argument does nothing. From the primary links the next source is the API; from the
     * API it is the detail source. Any other playState, or missing detail, stops here.
     */
    private void playFallbackSource(boolean navigateBack, String targetUrl) {
        if (!navigateBack) return;
        if (movieDetail != null && movieDetail.data != null) {
            if (playState == STATE_PRIMARY) {
                playApiSource(movieDetail, targetUrl);
            } else if (playState == STATE_SECONDARY) {
                playDetailSource(movieDetail, targetUrl);
            }
        }
    }

    /**
     * Runs once per round: opens an external link if one exists, then hides the spinners and shows
     * the retry button.
     */
    final void retryOrFallback() {
        if (retryRemaining > 0) {
            retryRemaining--;
            if (!TextUtils.isEmpty(afdUrl) || !TextUtils.isEmpty(hydraxUrl) || !TextUtils.isEmpty(hlsUrl) || !TextUtils.isEmpty(uptoboxUrl)) {
                fallbackState = 1;
                openExternalFallback();
            }
            control_progress_bar.setVisibility(View.GONE);
            tv_progress_message.setVisibility(View.GONE);
            btn_retry.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs UrlRunnable in the background pool with the detail and target, after setting tab 3 and
     * playType 2.
     */
    private void playDetailSource(MovieDetailResponse sourceDetail, final String targetUrl) {
        switchTab(3);
        playType = 2;
        ThreadUtils.runInPool(new UrlRunnable(this, sourceDetail, targetUrl));
    }

    /**
     * Asks for storage permission and, once granted, queues the movie as an mp4 download. Without
     * detail it does nothing.
     */
    private void requestDownload() {
        reportMovieEvent(6);
        PermissionsUtil.requestPermission(MoviePlayerActivity2.this, new PermissionCallback() {
            @Override
            public void permissionGranted(String[] permissionName) {
                if (movieDetail == null) {
                    return;
                }
                DownMovieBean movData = new DownMovieBean();
                movData.setMovie_id(movieId);
                movData.videofrom = 0;
                movData.setVideoType("mp4");
                movData.downPosterUrl = movieDetail.data.cover;
                String name = movieDetail.data.title;
                // Colons are replaced with spaces in the file name, so "A: B" is saved as "A  B".
                if (name.contains(":")) {
                    name = name.replace(":", " ");
                }
                movData.setFileName(name);
                movData.setTitle(movieDetail.data.title);
                DownloadManager2.getInstance().addDownload(movData, MoviePlayerActivity2.this);
            }

            @Override
            public void permissionDenied(String[] permissionName) {

            }
        }, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, false, null);
    }


    private pl.droidsonroids.casty.MediaData buildCastInfo() {
        try {
            if (movieDetail != null && movieDetail.data != null && !TextUtils.isEmpty(currentUrl)) {
                return new pl.droidsonroids.casty.MediaData.Builder(
                        currentUrl)
                        .setStreamType(1)
                        .setContentType("videos/*")
                        .setMediaType(1)
                        .setTitle(movieDetail.data.title)
                        .addPhotoUrl(movieDetail.data.cover)
                        .build();
            }
        } catch (Exception ex) {
        }

        return null;
    }

    /**
     * Chooses the next source. The first call (playState 0) plays the detail's own links when
     * there are any; otherwise, and on later calls, sourceOrder[0] decides: "1" tries the web
     * source, "2" the fallback chain. Without detail, an external link or the retry button is
     * offered.
     */
    final void dispatchPlayback(final boolean navigateBack, String targetUrl) {
        retryLimit = 3;

        // A downloaded file is already playing, so no stream is chosen.
        if (localState == 2) return;
        AppConfigResponse.DataBean.Tab9Bean config = AdConfig.getInstance().getTab9Bean();
        if (config != null && !TextUtils.isEmpty(config.rsrc_order)) {
            // A remote order such as "2,1" becomes {"2","1"}; only its first element is read
            // below.
            sourceOrder = config.rsrc_order.split(",");
        }

        if (movieDetail != null && movieDetail.data != null) {
            MovieDetailResponse.MovieTVSeriesDetailBean1 detailData = movieDetail.data;
            String x_360p = detailData.v_360p;
            String x_720p = detailData.v_720p;
            String x_1080p = detailData.v_1080p;
            String x_mflx_fast = detailData.mflx_fast;
            String x_mflx_vid = detailData.mflx_vid;
            if (playState == 0) {
                playState = STATE_PRIMARY;
                // No direct link at all: tab 1 is hidden and the source comes from the order, or
                // from the web source when no order is configured.
                if (TextUtils.isEmpty(x_360p) && TextUtils.isEmpty(x_720p) && TextUtils.isEmpty(x_1080p) && TextUtils.isEmpty(x_mflx_fast) && TextUtils.isEmpty(x_mflx_vid)) {
                    tabOne.setVisibility(View.GONE);

                    if (config != null && !TextUtils.isEmpty(config.rsrc_order)) {
                        if (sourceOrder != null && sourceOrder.length > 0) {
                            if (sourceOrder[0].equals("1")) {
                                playMflxSource(navigateBack, targetUrl, movieDetail.data.mflx_rq, movieDetail.data.mflx_url);
                                return;
                            }
                            if (sourceOrder[0].equals("2")) {
                                playFallbackSource(navigateBack, targetUrl);
                            }
                            return;
                        }
                        playFallbackSource(navigateBack, targetUrl);
                        return;
                    }
                    // Without a remote order, the default puts the web source first.
                    sourceOrder = new String[]{"1", "2"};
                    playMflxSource(navigateBack, targetUrl, movieDetail.data.mflx_rq, movieDetail.data.mflx_url);
                    return;
                }
                // Direct links exist: tab 1 is selected and the best one plays, with the mflx
                // links as the last choice.
                switchTab(1);
                playType = 1;
                url720p = "";
                url360p = "";
                url1080p = "";

                altUrl720p = "";
                altUrl360p = "";
                altUrl1080p = "";

                mflxUrl = "";

                playFirstAvailable(x_720p, x_360p, x_1080p, "", "", "", x_mflx_fast, x_mflx_vid, targetUrl);
                return;
            }
            if (config != null && config.rsrc_order != null) {
                if (sourceOrder != null && sourceOrder.length > 0) {
                    if (sourceOrder[0].equals("1")) {
                        playMflxSource(navigateBack, targetUrl, movieDetail.data.mflx_rq, movieDetail.data.mflx_url);
                        return;
                    }
                    if (sourceOrder[0].equals("2")) {
                        playFallbackSource(navigateBack, targetUrl);
                    }
                    return;
                }
                playFallbackSource(navigateBack, targetUrl);
                return;
            }
            sourceOrder = new String[]{"1", "2"};
            playMflxSource(navigateBack, targetUrl, movieDetail.data.mflx_rq, movieDetail.data.mflx_url);
            return;
        }
        // Without detail, an external link is opened if one is known, and the retry button is
        // shown in any case.
        if (!TextUtils.isEmpty(afdUrl) || !TextUtils.isEmpty(hydraxUrl) || !TextUtils.isEmpty(hlsUrl) || !TextUtils.isEmpty(uptoboxUrl)) {
            fallbackState = 1;
            openExternalFallback();
        }

        control_progress_bar.setVisibility(View.GONE);
        tv_progress_message.setVisibility(View.GONE);
        btn_retry.setVisibility(View.VISIBLE);
    }

    /**
     * Each pattern lazily captures a quoted value of 30 to 1000 characters that follows a labelled
     * "u" key; they are meant for findRegexGroup.
     */
    String picasa720Pattern = "\"Picasaweb 720p\",\"u\":\"(.{30,1000}?)\"";
    String picasa720Pattern2 = "\"Picasaweb 720p #2\",\"u\":\"(.{30,1000}?)\"";
    String picasa360Pattern = "\"Picasaweb 360p\",\"u\":\"(.{30,1000}?)\"";
    String picasa360Pattern2 = "\"Picasaweb 360p #2\",\"u\":\"(.{30,1000}?)\"";
    String picasa1080Pattern = "\"Picasaweb 1080p\",\"u\":\"(.{30,1000}?)\"";
    String picasa1080Pattern2 = "\"Picasaweb 1080p #2\",\"u\":\"(.{30,1000}?)\"";
    String hydraxPattern = "\"Hydrax\",\"u\":\"(.{30,1000}?)\"";
    String hlsPattern = "\"HLS\",\"u\":\"(.{30,1000}?)\"";
    String uptoboxPattern = "\"Uptobox\",\"u\":\"(.{30,1000}?)\"";

    /**
     * Status last reported by a web loader; it is sent with every load report.
     */
    int playSourceType;

    /**
     * Source order from the remote setting, or the {"1","2"} default; "1" tries the web source
     * first and "2" the API and detail sources first.
     */
    String[] sourceOrder;

    /**
     * Signs the detail request with the device key followed by the current time in seconds,
     * encrypted with FileUtil's key and IV. If the signature comes out empty, the unsigned request
     * is used.
     */
    private void requestMovieDetail(boolean navigateBack, String targetUrl) {
        requestStartTime = new Date().getTime();
        String deviceKey = LanguageUtil.getDeviceKey(App.getInstance());
        long timestamp = System.currentTimeMillis() / 1000L;
        Object[] params = {deviceKey + timestamp};
        String sign = FileUtil.encrypt(this, FileUtil.ENCRYPT_KEY, FileUtil.ENCRYPT_IV, params);
        if (!TextUtils.isEmpty(sign)) {
            loadMovieDetailSigned(navigateBack, targetUrl, "" + timestamp, sign);
        } else {
            loadMovieDetail(navigateBack, targetUrl);
        }
    }

    private void loadMovieDetail(final boolean navigateBack, final String targetUrl) {
        MovieDataManager.fetchMDetail(movieId, "PlayerActivity_release", new ApiCallback3() {
            @Override
            public void onFailed(int i, String s) {
                // Failure shows the retry button, unless a downloaded file is already playing.
                if (localState != 2) {
                    control_progress_bar.setVisibility(View.GONE);
                    tv_progress_message.setVisibility(View.GONE);
                    btn_retry.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(int i, String s) {
                // Becomes elapsed seconds for the watch-length report.
                requestStartTime = (new Date().getTime() - requestStartTime) / 1000L;
                movieDetail = JsonUtils.fromJson2(s, MovieDetailResponse.class);
                if (movieDetail == null || movieDetail.data == null) {
                    movieDetail = null;
                    onFailed(i, s);
                    return;
                }
                afdUrl = movieDetail.data.afd_link;
                // Tabs are shown again for this movie, then hidden when their source is missing:
                // tab 4 without an afd link, tab 2 without mflx_url, tab 3 without api_url.
                tabOne.setVisibility(View.VISIBLE);
                tabTwo.setVisibility(View.VISIBLE);
                tabThree.setVisibility(View.VISIBLE);
                tabFour.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(afdUrl)) {
                    tabFour.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(movieDetail.data.mflx_url)) {
                    tabTwo.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(movieDetail.data.api_url)) {
                    tabThree.setVisibility(View.GONE);
                }
                bindMovieDetail(movieDetail);
                // The info is bound before choosing a source, so saveWatchHistory has a row before
                // any progress is saved.
                dispatchPlayback(navigateBack, targetUrl);
            }
        });
    }

    private void loadMovieDetailSigned(final boolean navigateBack, final String targetUrl, String timestamp, String sign) {
        MovieDataManager.fetchMDetailSigned(movieId, "PlayerActivity_release", "" + timestamp, sign, new ApiCallback3() {
            @Override
            public void onFailed(int i, String s) {
                if (localState != 2) {
                    control_progress_bar.setVisibility(View.GONE);
                    tv_progress_message.setVisibility(View.GONE);
                    btn_retry.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(int i, String s) {
                requestStartTime = (new Date().getTime() - requestStartTime) / 1000L;
                movieDetail = JsonUtils.fromJson2(s, MovieDetailResponse.class);
                if (movieDetail == null || movieDetail.data == null) {
                    movieDetail = null;
                    onFailed(i, s);
                    return;
                }
                afdUrl = movieDetail.data.afd_link;
                tabOne.setVisibility(View.VISIBLE);
                tabTwo.setVisibility(View.VISIBLE);
                tabThree.setVisibility(View.VISIBLE);
                tabFour.setVisibility(View.VISIBLE);
                // The signed request also shows tabs five and six, which the unsigned one leaves
                // unchanged.
                tabFive.setVisibility(View.VISIBLE);
                tabSix.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(afdUrl)) {
                    tabFour.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(movieDetail.data.mflx_url)) {
                    tabTwo.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(movieDetail.data.api_url)) {
                    tabThree.setVisibility(View.GONE);
                }
                bindMovieDetail(movieDetail);
                dispatchPlayback(navigateBack, targetUrl);
            }
        });
    }

    private void loadData(String id) {
        downloadBar.setVisibility(View.GONE);
        // Looks up this movie in the download table; the query uses the movieId field, so callers
        // set it before calling.
        ArrayList<DownMovieBean> movieTable = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownMovieBean.class).whereIn("movie_id", movieId));
        // type 6: the movie has already been downloaded
        if (movieTable != null && movieTable.size() > 0 && movieTable.get(0).type == 6) {
            downloadBar.setVisibility(View.GONE);
            String movPath = movieTable.get(0).local_address;
            File movFile = new File(movPath);
            if (movFile.exists()) {
                // The local file plays at once; lastPlayedUrl equals its path, so
                // reportPlaySuccess skips it, and the detail request only fills the info because
                // dispatchPlayback returns for localState 2.
                localState = 2;
                lastPlayedUrl = movPath;
                playUrl(movPath, id);
                requestMovieDetail(true, id);
                showAlreadyDownTip();
            } else {
                // The download record exists but the file is gone, so the movie streams as if it
                // had never been downloaded.
                localState = 1;
                control_progress_bar.setVisibility(View.VISIBLE);
                tv_progress_message.setVisibility(View.VISIBLE);
                retryLimit = 3;
                requestMovieDetail(true, id);
            }
            DownMovieBean mov = movieTable.get(0);
            // A history row is written from the download record with a rate of "0", so progress
            // can be saved before detail arrives.
            DownloadItem history = new PlayHistoryBean();
            history.movieId = mov.getMovie_id();
            history.postUrl = mov.downPosterUrl;
            history.title = mov.title;
            history.rate = "0";
            history.videofrom = 0;
            DownloadManager2.getInstance().savePlayHistory(history);
        } else {
            downloadBar.setVisibility(View.VISIBLE);
            localState = 1;
            control_progress_bar.setVisibility(View.VISIBLE);
            tv_progress_message.setVisibility(View.VISIBLE);
            requestMovieDetail(true, id);
        }
    }

    private void showAlreadyDownTip() {
        // Types out string 191 and hides it 3 s after typing ends; the null check covers views
        // released in the meantime.
        tv_already_down.setVisibility(View.VISIBLE);
        tv_already_down.startTyping(StringResources.getInstance().getString(191));
        tv_already_down.setOnTypeViewListener(new MyTypeTextView.OnTypeViewListener() {
            @Override
            public void onTypeOver() {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (tv_already_down != null) {
                            tv_already_down.setVisibility(View.GONE);
                        }
                    }
                }, 3000);
            }
        });
    }

    // Returns the first group of the last match of the pattern in the source.
    final String findRegexGroup(String pattern, String source) {
        // Returns "" when the pattern is empty or nothing matches; for `"HLS","u":"` followed by a
        // 40-character value and a closing quote, the value is returned.
        String resultLink = "";
        if (pattern != null && !pattern.isEmpty()) {
            final Matcher matcher = Pattern.compile(
                    pattern).matcher(source);
            while (matcher.find()) {
                resultLink = matcher.toMatchResult().group(1);
                System.out.println();
            }
        }
        return resultLink;
    }


    /**
     * Fetches a page as text: POST sends the form data, and GET sends a gzip Accept-Encoding
     * header and a desktop user agent. Any exception yields "", which findRegexGroup turns into no
     * match.
     */
    final String fetchPageBody(String method, String url, HashMap<String, String> pageData) {
        try {
            return (method.equals("POST") ? org.jsoup.Jsoup.connect(url).data(pageData).maxBodySize(0).timeout(10000).post()
                    : org.jsoup.Jsoup.connect(url).header("Accept-Encoding", "gzip, deflate")
                    .userAgent("Mozilla/5.0 (Windows NT 6.1; WOW64; rv:23.0) Gecko/20100101 Firefox/23.0").maxBodySize(0).timeout(600000).get())
                    .html();
        } catch (Exception err) {
            return "";
        }
    }

    /**
     * Movie id and link started by the latest playUrl; an empty streamUrl marks a play that
     * reportPlaySuccess must not report.
     */
    private class PlaybackRecord {
        private String movieId;
        private String streamUrl;
    }
}
