/*
 * Full-screen video player screen that plays the file or stream path passed in its intent, with
 * on-screen controls, a screen lock, swipe gestures for seeking, volume and brightness, and a
 * native ad shown while paused. onCreate reads the extras, initView builds the player, and
 * buildMediaSource chooses a media source from the URL type. Once the player reports READY, two
 * loops keep the seek bar in step with playback: the Handler runnable and the
 * progressUpdateReactor chain. The play/pause button records click_playing_Type so that onResume
 * does not restart a video the user paused. onDestroy stops the reactor and then releases the
 * player.
 */
package com.galbefen.movcy.newplayer.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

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
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.galbefen.movcy.R;
import com.galbefen.movcy.base.BaseActivity;
import com.galbefen.movcy.ads.NativeAdManager;
import com.galbefen.movcy.newplayer.util.Localization;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.TimerUtils;
import com.galbefen.movcy.view.videogesture.BrightnessHelper;
import com.galbefen.movcy.view.videogesture.ShowChangeLayout;
import com.galbefen.movcy.view.videogesture.VideoGestureRelativeLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * 全屏播放页面
 */
public class BackgroundPlayerFullScreenActivity extends BaseActivity implements
        SeekBar.OnSeekBarChangeListener, View.OnClickListener, Player.EventListener, VideoGestureRelativeLayout.VideoGestureListener {

    /**
     * Maximum STREAM_MUSIC volume, read in initView; the volume gesture divides by it when scaling
     * swipe distance to volume steps.
     */
    private int maxVolume = 0;
    /**
     * Volume captured in onDown, so every volume gesture moves relative to where the touch began.
     */
    private int oldVolume = 0;
    /**
     * Seek target in milliseconds from the last horizontal swipe; a swipe within ±50 px leaves the
     * previous value in place.
     */
    private long newProgress = 0;
    /**
     * Playback position in ms captured in onDown; the base value for horizontal seek gestures.
     */
    private long oldProgress = 0;
    /**
     * Window brightness on a 0–1 scale, captured at touch-down; -1 means the window follows the
     * system setting.
     */
    private float brightness = 1.0f;
    @BindView(R.id.inva)
    RelativeLayout rl_native_all;
    @BindView(R.id.igwq)
    LinearLayout ll_ad_stop_view;
    @BindView(R.id.ilru)
    ImageView iv_native_close;
    @BindView(R.id.iiwj)
    ShowChangeLayout gestureIndicator;
    @BindView(R.id.icwx)
    PlayerView player_view;
    @BindView(R.id.iopw)
    ImageView ivScreenLock;
    @BindView(R.id.ihwf)
    RelativeLayout rl_control;
    @BindView(R.id.ifsg)
    ImageView iv_back;
    @BindView(R.id.ignv)
    ImageView iv_back2;
    @BindView(R.id.igke)
    Button btn_retry;//重连

    @BindView(R.id.ieni)
    ProgressBar control_progress_bar;
    @BindView(R.id.iqfk)
    TextView tv_title2;
    @BindView(R.id.ikqg)
    ImageView startOrStop;//播放/暂停按钮
    @BindView(R.id.iggj)
    TextView end_time;//播放结束时间
    @BindView(R.id.ilqs)
    TextView progressCurrentTime;//当前播放时间
    @BindView(R.id.ifbh)
    SeekBar progressSeekBar;//播放进度条
    @BindView(R.id.ioeo)
    LinearLayout ly_button;
    @BindView(R.id.ikjb)
    RelativeLayout rl_playerview_container;
    @BindView(R.id.ijqz)
    ImageView iv_screen_da;
    @BindView(R.id.ifvc)
    ImageView tv_down;
    @BindView(R.id.ifuq)
    VideoGestureRelativeLayout ly_VG;
    @BindView(R.id.ifiq)
    View view_progress_bar;

    /**
     * Set to 1 when the user pauses with the button and 0 when they resume; onResume auto-plays
     * only when it is not 1.
     */
    private int click_playing_Type;
    private String filePath;
    private String mtitle;
    private SimpleExoPlayer player;
    //锁屏状态
    boolean isScreenLockStatus;

    /**
     * Last loaded native ad, stored by the load listener and drawn by showAD2 when playback is
     * paused.
     */
    NativeAd mNativeAd2;
    MoPubNative moPubNative2;

    private AudioManager mAudioManager;
    protected static final int PROGRESS_LOOP_INTERVAL = 500;
    private BrightnessHelper mBrightnessHelper;
    private Window mWindow;
    private WindowManager.LayoutParams mLayoutParams;
    /**
     * Handle for the progress update chain; null or disposed means the loop is stopped.
     */
    protected Disposable progressUpdateReactor;

    /**
     * Posts the runnable that moves the seek bar while the video plays.
     */
    private Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.n5honore_tracked;
    }

    /**
     * 页面名称
     *
     * @return
     */
    @Override
    protected String pageName() {
        // Returns null as the page name.
        return null;

    }

    @Override
    protected void setViewText() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: the extras must be read before initView, because initView passes filePath
        // to the player.
        super.onCreate(savedInstanceState);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //隐藏系统UI
        goneSystemUi();
        filePath = getIntent().getStringExtra("filePath");
        mtitle = getIntent().getStringExtra("title");
        tv_title2.setText(mtitle);
        initView();
        initNativeAd();
    }

    /**
     * Builds the ad request only once, then requests an ad on every call; a failed load is
     * ignored, so mNativeAd2 keeps its earlier value, possibly null.
     */
    private void initNativeAd() {
        if (moPubNative2 == null) {
            moPubNative2 = NativeAdManager.getInstance().createNativeRequestPangleFirst(this, "YOUR_NATIVE_AD_UNIT_ID", new MoPubNative.MoPubNativeNetworkListener() {
                @Override
                public void onNativeLoad(NativeAd nativeAd) {
                    mNativeAd2 = nativeAd;
                }

                @Override
                public void onNativeFail(NativeErrorCode errorCode) {

                }
            });
        }
        //加载广告
        NativeAdManager.getInstance().requestAd(moPubNative2);
    }

    /**
     * Cancels any running countdown before starting a new one, so only one timer can hide the
     * controls. Its tick hides the lock icon and control bar if they are still visible.
     */
    private void controllerTimer() {
        TimerUtils.cancelTimer();
        TimerUtils.startCountdown(5000L, 1, new TimerUtils.TickListener() {
            @Override
            public void doNext(long time) {
                if (ivScreenLock != null && ivScreenLock.getVisibility() == View.VISIBLE)
                    ivScreenLock.setVisibility(View.GONE);
                if (rl_control != null && rl_control.getVisibility() == View.VISIBLE) {
                    rl_control.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Wires listeners, creates an ExoPlayer with adaptive track selection, captures audio and
     * brightness state for gestures, then prepares the file path if it is not empty.
     */
    private void initView() {
        ly_button.setVisibility(View.VISIBLE);
        iv_screen_da.setVisibility(View.GONE);
        startOrStop.setVisibility(View.VISIBLE);
        //设置点击事件
        progressSeekBar.setOnSeekBarChangeListener(this);
        player_view.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_back2.setOnClickListener(this);
        startOrStop.setOnClickListener(this);
        btn_retry.setOnClickListener(this);
        ivScreenLock.setOnClickListener(this);
        tv_down.setOnClickListener(this);
        iv_native_close.setOnClickListener(this);
        ly_VG.setVideoGestureListener(this);


        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        // The player is created before it is attached to player_view and gets this activity as its
        // listener, so later state changes reach onPlayerStateChanged.
        player = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(videoTrackSelectionFactory));

        player_view.setPlayer(player);
        player.addListener(this);
        //准备就绪后的自动播放
        player.setPlayWhenReady(true);
        //从默认位置开始播放
        player.seekToDefaultPosition();
        ly_VG.setVideoGestureListener(this);

        //声音
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mBrightnessHelper = new BrightnessHelper(this);
        mWindow = getWindow();
        mLayoutParams = mWindow.getAttributes();
        // Starting brightness from the window; the value is -1 when the window follows the system
        // setting, and onDown handles that case.
        brightness = mLayoutParams.screenBrightness;
        //Url 中包含 "20%" 时需转码
        if (FileUtil.isNotEmpty(filePath)) {
            // Paths containing "20%" are passed through Uri.encode as a whole before they are
            // parsed.
            if (filePath.contains("20%")) {
                filePath = Uri.encode(filePath);
            }
            initPlayer(filePath);

        }
    }

    /**
     * 初始化播放
     *
     * @param mPlayUrl
     */
    private void initPlayer(String mPlayUrl) {

        // Prepares only if the activity is not finishing. prepare with resetPosition true and
        // resetState false starts the source from its default position.
        if (isFinishing()) return;
        MediaSource mediaSource = buildMediaSource(mPlayUrl, null);
        player.prepare(mediaSource, true, false);

    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. The retry button only hides itself, and both back buttons close
        // the screen.
        switch (v.getId()) {
            case R.id.igke:
                btn_retry.setVisibility(View.GONE);
                break;
            case R.id.ikqg:
                if (player != null) {
                    // Pausing shows the paused-state ad; resuming removes it.
                    if (isPlaying()) {
                        click_playing_Type = 1;
                        onVideoPlayPause();
                        showAD2(ll_ad_stop_view);
                    } else {
                        click_playing_Type = 0;
                        onVideoPlayStart();
                        closeNativeAd();
                    }
                }
                break;
            case R.id.icwx:
                // When locked, a tap only toggles the lock icon. When unlocked, it toggles the
                // control bar, and the lock icon follows it in landscape only; showing them starts
                // the auto-hide timer.
                if (isScreenLockStatus) {  //锁屏时点击布局，切换锁图标的显示
                    if (ivScreenLock.getVisibility() == View.VISIBLE) {
                        ivScreenLock.setVisibility(View.GONE);
                    } else {
                        ivScreenLock.setVisibility(View.VISIBLE);
                        controllerTimer();
                    }
                } else {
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
                break;
            case R.id.ignv:
                finish();
                break;
            case R.id.ifsg:
                finish();
                break;
            // Toggles the lock. Locking hides the controls and removes the gesture listener so
            // swipes do nothing; unlocking restores both.
            case R.id.iopw://锁屏
                controllerTimer();
                if (isScreenLockStatus) {
                    isScreenLockStatus = false;
                    ivScreenLock.setImageResource(R.drawable.k20policy_entitle);
                    rl_control.setVisibility(View.VISIBLE);
                    ly_VG.setVideoGestureListener(this);
                } else {
                    isScreenLockStatus = true;
                    ivScreenLock.setImageResource(R.drawable.x23name_referer);
                    rl_control.setVisibility(View.GONE);
                    ly_VG.setVideoGestureListener(null); //锁屏的时候禁止手势
                }

                break;
            case R.id.ilru:
                closeNativeAd();
                break;
        }
    }

    /**
     * 获取MediaSource
     *
     * @param url--视频url
     * @param overrideExtension--视频后缀名，用于判断视频类型
     * @return
     */
    public MediaSource buildMediaSource(String url, String overrideExtension) {
        // Picks the source class from the URL's inferred type; a non-empty overrideExtension such
        // as "m3u8" is checked as ".m3u8" instead of the URI.
        Uri uri = Uri.parse(url);
        int type = TextUtils.isEmpty(overrideExtension) ? Util.inferContentType(uri)
                : Util.inferContentType("." + overrideExtension);
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // Produces DataSource instances through which media data is loaded.
        DefaultHttpDataSourceFactory httpDataSourceFactory = new DefaultHttpDataSourceFactory("ExoCastDemoPlayer",
                bandwidthMeter, 8000, 8000, true);
        // Wraps the HTTP factory so that non-network URIs such as local files can be loaded as
        // well.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, bandwidthMeter, httpDataSourceFactory);
        MediaSource result;
        switch (type) {
            case C.TYPE_SS:
                result = new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(dataSourceFactory), httpDataSourceFactory)
                        .createMediaSource(uri);
                break;
            case C.TYPE_DASH:
                result = new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(dataSourceFactory), httpDataSourceFactory)
                        .createMediaSource(uri);
                break;
            case C.TYPE_HLS:
                result = new HlsMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(uri);
                break;
            case C.TYPE_OTHER:
                result = new ExtractorMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(uri);
                break;
            // Any type other than SS, DASH, HLS or OTHER throws instead of returning a source.
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
        return new WeakReference<>(result).get();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // BUFFERING shows the spinner and stops the Handler runnable. READY hides it, starts the
        // progress chain, shows the total time and posts the runnable again. ENDED stops the
        // progress chain.
        switch (playbackState) {
            case Player.STATE_IDLE:
                System.out.println();
                break;
            case Player.STATE_BUFFERING:
                control_progress_bar.setVisibility(View.VISIBLE);
                System.out.println();
                handler.removeCallbacks(runnable);
                break;
            case Player.STATE_READY:
                System.out.println();
                control_progress_bar.setVisibility(View.GONE);
                startProgressLoop();
                if (player != null) {
                    //时长是毫秒，转为秒后再格式化
                    String time = Localization.getDurationString(player.getDuration() / 1000);
                    end_time.setText(time);
                    handler.post(runnable);
                }
                break;

            case Player.STATE_ENDED:
                stopProgressLoop();
                System.out.println();

                break;


        }
    }

    /**
     * Reposts itself every 300 ms until removeCallbacks is called, and sets the seek bar to the
     * position in ms only while isPlaying holds and the bar is not held.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isPlaying() && !progressSeekBar.isPressed()) { //界面正在刷新播放时间
                long time = player.getCurrentPosition();
                progressSeekBar.setProgress((int) time);

            }
            handler.postDelayed(this, 300);
        }

    };

    /**
     * Removes the listener first so that stop and release send no callbacks to this activity.
     * Setting player to null makes every later null check skip its work.
     */
    private void releasePlayer() {
        if (player != null) {
            player.removeListener(this);//播放器资源回收之前移除监听
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * Disposes any earlier chain so that only one update loop runs.
     */
    protected void startProgressLoop() {
        if (progressUpdateReactor != null) {
            progressUpdateReactor.dispose();
        }
        progressUpdateReactor = getProgressReactor();
    }

    protected void stopProgressLoop() {
        if (progressUpdateReactor != null) {
            progressUpdateReactor.dispose();
        }
        // Nulling the handle makes isProgressLoopRunning return false.
        progressUpdateReactor = null;
    }

    /**
     * The chain's filter passes only while isProgressLoopRunning is true, and each passing item
     * calls triggerProgressUpdate.
     */
    private Disposable getProgressReactor() {
        return Observable.interval(PROGRESS_LOOP_INTERVAL, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(@NonNull Long aLong) throws Exception {
                        return isProgressLoopRunning();
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        triggerProgressUpdate();
                    }
                });
    }

    public boolean isProgressLoopRunning() {
        return progressUpdateReactor != null && !progressUpdateReactor.isDisposed();
    }

    /**
     * The local names are swapped: duration holds the current position and progress holds the
     * total length, both in ms. The seek bar max is set to the length, so progress and buffered
     * values use the same ms scale. Example: length 200000 and 40% buffered gives a secondary
     * progress of 80000.
     */
    private void triggerProgressUpdate() {
        if (player != null) {
            final int currentProgress = player.getBufferedPercentage();
            final long duration = player.getContentPosition();
            final long progress = player.getDuration();
            String time = Localization.getDurationString(duration / 1000);
            //更新当前播放时间和进度
            if (!progressSeekBar.isPressed()) progressCurrentTime.setText(time);
            progressSeekBar.setMax((int) progress);
            progressSeekBar.setSecondaryProgress((int) (progressSeekBar.getMax() * (currentProgress / 100.0f)));
            if (!progressSeekBar.isPressed()) progressSeekBar.setProgress((int) duration);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    /**
     * 暂停时显示广告
     */
    private void showAD2(LinearLayout ll_ad_stop_view) {

        // Shows the ad only if one has loaded. The box is half the window width plus 50 px, with
        // height at 3/5 of that; a 1080 px window gives 590 × 354.
        if (mNativeAd2 != null) {
            AdapterHelper adapterHelper = new AdapterHelper(this, 0, 3);
            ll_ad_stop_view.removeAllViews();
            iv_native_close.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams mLayoutParams = rl_native_all.getLayoutParams();
            mLayoutParams.width = getMyWindowWidth() / 2 + 50;
            mLayoutParams.height = mLayoutParams.width * 3 / 5;
            rl_native_all.setLayoutParams(mLayoutParams);
            NativeAdManager.getInstance().renderAdInto(ll_ad_stop_view, mNativeAd2, adapterHelper);
        }
        // Requests a fresh ad on every pause, whether or not one was shown, so the next pause can
        // show a different ad.
        NativeAdManager.getInstance().requestAd(moPubNative2);//再次发起广告
    }

    /**
     * 关闭广告
     */
    private void closeNativeAd() {
        ll_ad_stop_view.removeAllViews();
        iv_native_close.setVisibility(View.GONE);
    }

    public boolean isPlaying() {
        // Counts as playing only when the player is READY and set to play; buffering and paused
        // states return false.
        return (player != null && player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady());
    }

    /**
     * 隐藏系统UI，包括顶部状态栏和底部虚拟按键
     */
    public void goneSystemUi() {
        // On API 12–18 it sets the hide-navigation and fullscreen flags. On KitKat and above it hides the
        // navigation bar and status bar with sticky immersive mode, so a swipe reveals the bars
        // only briefly, and it also sets the window fullscreen flag.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);    //底部的虚拟按键
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);//顶部的状态栏
        }
    }

    //显示系统UI
    public void visibleSystemUi() {
        // On KitKat and above this still passes SYSTEM_UI_FLAG_FULLSCREEN, so only the navigation
        // bar can return.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
            decorView.setSystemUiVisibility(uiOptions);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Always pauses when the activity leaves the foreground. onResume reads click_playing_Type
        // to decide whether to restart.
        onVideoPlayPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (click_playing_Type != 1) {
            onVideoPlayStart();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the update chain before releasing the player, so no update runs against a released
        // player.
        stopProgressLoop();
        releasePlayer();

    }

    /**
     * seekBar开始拖动的时候调用
     *
     * @param seekBar
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /***
     * seekBar停止拖动的时候调用
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (player != null) {
            // The seek bar max is the duration in ms, so its progress can be passed to seekTo
            // directly.
            player.seekTo(seekBar.getProgress());
        }
    }

    /**
     * 播放
     */
    public void onVideoPlayStart() {
        // If the shown current time equals the formatted total time, for example both "03:20", the
        // video has reached the end, so it seeks to 0 before playing again.
        if (player != null) {
            String time = Localization.getDurationString(player.getDuration() / 1000);
            if (TextUtils.equals(progressCurrentTime.getText(), time)) {
                player.seekTo(0);
            }
            player.setPlayWhenReady(true);
            startOrStop.setImageDrawable(getResources().getDrawable(R.drawable.q13subscribe_durations));
            handler.post(runnable);
        }
    }

    /**
     * 暂停
     */
    public void onVideoPlayPause() {
        if (player != null) {
            player.setPlayWhenReady(false);
            startOrStop.setImageDrawable(getResources().getDrawable(R.drawable.q1checked_cancel));
            // Stops the Handler runnable; the reactor chain keeps running while paused.
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * 启动全屏播放页面
     */
    public static void startMyActivity(Context context, String title, String path) {
        // The extra keys must match the ones read in onCreate.
        Intent intent = new Intent(context, BackgroundPlayerFullScreenActivity.class);
        intent.putExtra("filePath", path);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPositionDiscontinuity(int i) {

    }

    private int getMyWindowWidth() {
        return ScreenUtils.getWindowWidth(this);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onSingleTapGesture(MotionEvent e) {

    }

    @Override
    public void onDoubleTapGesture(MotionEvent e) {

    }

    @Override
    public void onDown(MotionEvent e) {
        // Captures position, volume and brightness at touch-down, so each gesture works relative
        // to its start point.
        if (player != null) {
            oldProgress = player.getContentPosition();//记录当前进度
        }
        oldVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);//当前音量
        brightness = mLayoutParams.screenBrightness;
        // -1 means the window follows the system brightness, so the helper's value is treated as
        // 0–255 and scaled to 0–1.
        if (brightness == -1) brightness = mBrightnessHelper.getBrightness() / 255F;
    }

    @Override
    public void onEndFF_REW(MotionEvent e) {

    }

    /**
     * 快进快退
     *
     * @param mOldY     起始触摸事件
     * @param y         当前触摸事件
     * @param xRelative 暂时没用
     * @param yRelative 暂时没用
     */
    @Override
    public void onFF_REWGesture(MotionEvent mOldY, MotionEvent y, float xRelative, float yRelative) {
        // Each pixel of horizontal drag moves 800 ms. Dragging 100 px right from 10000 ms gives
        // 90000 ms, capped at the duration; dragging left stops at 0.
        float xRelative2 = (y.getX() - mOldY.getX());
        if (xRelative2 > 50) { //正数为快进
            gestureIndicator.setImageResource(R.drawable.a14needs_preview);
            newProgress = (long) (oldProgress + xRelative2 * 800); //progress是毫秒
            if (player != null && newProgress > player.getDuration()) {
                newProgress = player.getDuration();
            }
        } else if (xRelative2 < -50) { //负数为快退
            gestureIndicator.setImageResource(R.drawable.b10topic_overcoats);
            newProgress = (long) (oldProgress + xRelative2 * 800);
            if (newProgress < 0) {
                newProgress = 0;
            }
        } else {
            return;
        }
        if (player != null) {
            progressSeekBar.setProgress((int) newProgress);//更新进度条
            // Seeks on every move event rather than at the end of the gesture, and shows the
            // target over the total time with the bar hidden.
            player.seekTo(newProgress);
            String durationString = Localization.getDurationString((long) (newProgress / 1000));
            progressCurrentTime.setText(durationString);
            gestureIndicator.setTvProgress(durationString + "/" + end_time.getText());
            gestureIndicator.setProgressVisibility(View.GONE);
            gestureIndicator.show();//显示
        }
    }

    /**
     * 设置音量
     *
     * @param mOldY     起始触摸事件
     * @param y         当前触摸事件
     * @param xRelative 暂时没用
     * @param yRelative 暂时没用
     */
    @Override
    public void onVolumeGesture(MotionEvent mOldY, MotionEvent y, float xRelative, float yRelative) { //两倍布局高度对应 maxVolume
        // Two layout heights span the whole volume range, using integer division. With height 1000
        // and maxVolume 15, foo is 133, so a 266 px swipe up adds 2 steps. Flag 1 asks the system
        // to show its volume UI.
        int foo = ly_VG.getHeight() * 2 / maxVolume;
        int newVolume = (int) (oldVolume + (mOldY.getY() - y.getY()) / foo); //向上滑动增大音量，向下滑动减小音量
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 1);
    }

    /**
     * 上下滑动，调节亮度
     *
     * @param mOldY     起始触摸事件
     * @param y         当前触摸事件
     * @param xRelative 暂时没用
     * @param yRelative 暂时没用
     */
    @Override
    public void onBrightnessGesture(MotionEvent mOldY, MotionEvent y, float xRelative, float yRelative) {
        // One layout height spans the whole 0–1 range. From 0.4, a 250 px swipe up on a 1000 px
        // layout gives 0.65, clamped to [0, 1] and shown as 65%.
        float newBrightness = brightness + (mOldY.getY() - y.getY()) / ly_VG.getHeight();
        if (newBrightness < 0) {
            newBrightness = 0;
        } else if (newBrightness > 1) {
            newBrightness = 1;
        }
        mLayoutParams.screenBrightness = newBrightness;
        mWindow.setAttributes(mLayoutParams);
        int brightProgress = (int) (newBrightness * 100);
        gestureIndicator.setProgress(brightProgress);//设置进度
        gestureIndicator.setTvProgress(brightProgress + "%");
        gestureIndicator.setImageResource(R.drawable.t22index_body);
        gestureIndicator.show();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the screen is locked, back is consumed and only shows the lock icon, so the user
        // must unlock before leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isScreenLockStatus) {
                if (ivScreenLock != null) {
                    ivScreenLock.setVisibility(View.VISIBLE);
                }
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);

    }

}
