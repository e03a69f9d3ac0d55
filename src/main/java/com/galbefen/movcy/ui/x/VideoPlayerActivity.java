/*
 * Full-screen video player screen driven by ExoPlayer. The caller launches it with
 * startMyActivity, and onCreate reads the URL and title extras, builds and prepares the player,
 * then binds the controls. The activity listens for player events: when the player reaches the
 * ready state it shows the duration and starts an RxJava interval that refreshes the position,
 * buffer and seek bar every 500 ms, and it stops that interval when playback ends. Seek bar drags
 * update the time label and seek the player on release. onDestroy cancels both the interval and
 * the handler runnable before releasing the player.
 */
package com.galbefen.movcy.ui.x;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.galbefen.movcy.R;
import com.galbefen.movcy.newplayer.util.Localization;
import com.galbefen.movcy.util.BitmapUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * Registers itself as the player's event listener and as the seek bar's change listener, so every
 * callback below runs on this single instance.
 */
public class VideoPlayerActivity extends AppCompatActivity implements Player.EventListener, SeekBar.OnSeekBarChangeListener {
    private String  videoUrl;
    private String  title;
    private SimpleExoPlayer player;
    protected Disposable progressDisposable;


    private long lastUpdateTime;
    private boolean isSeeking;
    protected static final int UPDATE_INTERVAL_MS = 500; // 500 milliseconds
    private int playbackState;

    @BindView(R.id.ilav)    ImageButton controlPlaybackPitch;
    @BindView(R.id.inon)    ImageButton controlRepeat;
    @BindView(R.id.igwh)    ImageButton controlBackward;
    @BindView(R.id.iogj)    ImageButton controlForward;
    @BindView(R.id.ikbp)    ImageButton controlShuffle;
    @BindView(R.id.ilkz)    ImageButton playPauseButton;
    @BindView(R.id.ilqs)    TextView progressCurrentTime;
    @BindView(R.id.iggj)    TextView end_time;
    @BindView(R.id.ifsg)    ImageView iv_back;
    @BindView(R.id.ikpw)    ImageView iv_cover;
    @BindView(R.id.ifbh)    SeekBar progressSeekBar;
    @BindView(R.id.infn)    RelativeLayout playback_controls;
    @BindView(R.id.iicr)    LinearLayout ll_bar;
    @BindView(R.id.inec)    LinearLayout ly_all;
    @BindView(R.id.ikur)    TextView toolbar_title;
    /**
     * Created when the activity is constructed on the main thread, so anything posted to it runs
     * on the main thread.
     */
    private Handler handler=new Handler();
    /**
     * Once posted, it reposts itself every 300 ms until onVideoPlayPause or onDestroy removes it;
     * the body does nothing else.
     */
    private Runnable progressRunnable =new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this,300);
        }
    };




    /**
     * Builds an adaptive track selector fed by a bandwidth meter, creates the player, registers
     * this activity for events, then prepares the source. videoUrl must already be set, because
     * preparePlayback parses it.
     */
    private void initPlayer() {
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        player.addListener(this);   //添加播放器事件监听
        player.setPlayWhenReady(true);// 准备就绪自动播放
        // Setting autoplay and the default position before prepare means playback starts by itself
        // once enough media is buffered.
        player.seekToDefaultPosition();// 以及若直播，则seek到默认位置
        preparePlayback();
    }

    private void preparePlayback() {
        // Passing no extension override makes the stream type depend only on the URL.
        MediaSource source = buildMediaSource(videoUrl, null);
        //为播放器设置媒体
        player.prepare(source);
    }


    /**
     * Emits a tick every UPDATE_INTERVAL_MS and refreshes the progress UI on each tick; the
     * returned Disposable is the only handle for stopping it.
     */
    private Disposable getProgressReactor() {
        // Creates an observer which will emit an event every given interval
        // in milliseconds.
        return Observable
                .interval(UPDATE_INTERVAL_MS, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(final Long ignored) throws Exception {
                        return isProgressLoopRunning();
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(final Long ignored) throws Exception {
                        triggerProgressUpdate();
                    }
                });
    }

    /**
     * Hides the repeat, shuffle, pitch and skip buttons so only play/pause, the seek bar and the
     * back arrow stay usable, then sets the title and the cover and wires the listeners.
     */
    private void initView() {

        ly_all.setVisibility(View.GONE);
        controlPlaybackPitch.setVisibility(View.GONE);
        controlRepeat.setVisibility(View.GONE);
        controlBackward.setVisibility(View.GONE);
        controlForward.setVisibility(View.GONE);
        controlShuffle.setVisibility(View.GONE);

        playback_controls.setBackgroundColor(getResources().getColor(R.color.cjp));
        ll_bar.setBackgroundColor(getResources().getColor(R.color.cjp));
        toolbar_title.setText(title);


        iv_back.setVisibility(View.VISIBLE);
        iv_back.setImageResource(R.drawable.y15parent_page);
        // The cover comes from the video URL at 200×200; if no bitmap is returned, the image view
        // keeps whatever the layout gives it.
        Bitmap bitmap  = BitmapUtils.loadBitmap(videoUrl,200,200);
        if(bitmap != null){
            iv_cover.setImageBitmap(bitmap);
        }
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored after the player has been released. Because isPlaying needs the
                // READY state, a tap while buffering counts as not playing and calls
                // onVideoPlayStart.
                if (player == null) { }
                    else if (isPlaying() ) {
                        onVideoPlayPause();
                    } else  {
                        onVideoPlayStart();
                }
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Seek bar values are in milliseconds, because triggerProgressUpdate sets the maximum to
        // the duration in ms.
        progressSeekBar.setOnSeekBarChangeListener(this);
    }




    /**
     * Safe to call more than once: the null check skips the work after the first call.
     */
    private void releasePlayer() {
        if (player != null) {
            // The listener is removed first so that stopping and releasing fire no state callbacks
            // into this activity.
            player.removeListener(this);
            player.stop();
            player.release();
            // Clearing the field makes every later null check in the click, seek and update paths
            // skip the released player.
            player = null;
        }
    }

    /**
     * The extra keys "playurl" and "title" must match the ones onCreate reads; a context that is
     * not an activity would need a new-task flag, which is not set here.
     */
    public static void startMyActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("playurl", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }


    /**
     * Reads the position and duration in milliseconds and the buffered percentage. The time label
     * takes whole seconds, so 65,400 ms becomes 65.
     */
    private void triggerProgressUpdate() {
        if (player != null) {
            final int currentProgress = player.getBufferedPercentage();
            long playingPosition = player.getContentPosition();// 当前播放位置
            long max = player.getDuration();// 视频的时长
            String time = Localization.getDurationString(playingPosition / 1000);
            if (!isSeeking) progressCurrentTime.setText(time);

            progressSeekBar.setMax((int) max);
            // Buffered progress is scaled onto the millisecond range: with a 200,000 ms duration
            // and 40% buffered, the secondary progress is 80,000.
            progressSeekBar.setSecondaryProgress((int) (progressSeekBar.getMax() * (currentProgress / 100.0f)));// 二次进度及缓冲进度
            if (!isSeeking) progressSeekBar.setProgress((int) playingPosition);
        }
    }

    /**
     * Chooses the source type from the URI, or from a forced extension, and builds the matching
     * DASH, SmoothStreaming, HLS or progressive source over an HTTP data source that follows
     * cross-protocol redirects.
     */
    public   MediaSource buildMediaSource(String mUri, @Nullable String overrideExtension) {
        Uri uri = Uri.parse(mUri);
        // For example, an override of "m3u8" is checked as ".m3u8" and resolves to HLS whatever
        // the URL looks like.
        @C.ContentType int type = TextUtils.isEmpty(overrideExtension) ? Util.inferContentType(uri)
                : Util.inferContentType("." + overrideExtension);

        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        DataSource.Factory httpDataSourceFactory =
                new DefaultHttpDataSourceFactory("ExoCastDemoPlayer", bandwidthMeter, DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS, DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS, true);
        // Wraps the HTTP factory so that local and content URIs are also read, with HTTP used for
        // network URIs.
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this, bandwidthMeter, httpDataSourceFactory);
        MediaSource mediaSource;
        switch (type) {
            case C.TYPE_DASH:
                mediaSource = new DashMediaSource.Factory(
                        new DefaultDashChunkSource.Factory(dataSourceFactory), httpDataSourceFactory).createMediaSource(uri);
                break;
            case C.TYPE_SS:
                mediaSource = new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(dataSourceFactory), httpDataSourceFactory).createMediaSource(uri);
                break;
            case C.TYPE_HLS:
                mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
                break;
            case C.TYPE_OTHER:
                mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
                break;
            // Any other content type throws, which fails onCreate when it is reached through
            // initPlayer.
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
        return new WeakReference<>(mediaSource).get();
    }


    /**
     * Counts as playing only when the player is READY and set to play; buffering, paused, ended
     * and released all return false.
     */
    public boolean isPlaying() {
        return player != null && player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady();
    }

    /**
     * True only while a progress subscription exists and has not been disposed.
     */
    public boolean isProgressLoopRunning() {
        return progressDisposable != null && !progressDisposable.isDisposed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s17concern_retry);
        ButterKnife.bind(this);
        // A missing "playurl" extra leaves videoUrl null, and that null then reaches Uri.parse
        // during initPlayer.
        videoUrl = getIntent().getStringExtra("playurl");
        title = getIntent().getStringExtra("title");
        // Views are bound before the player is built, so any early player callback that touches
        // end_time finds it set.
        initPlayer();
        initView();
    }



    //页面销毁时停止进度更新并释放播放器
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both update mechanisms are cancelled before the player is released, so no pending tick
        // reads a released player or updated views.
        handler.removeCallbacks(progressRunnable);
        stopProgressLoop();
        releasePlayer();
    }

    /**
     * This and the other pass-through callbacks simply defer to the interface's default
     * implementations.
     */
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

    /**
     * READY can fire many times, for example after each seek or rebuffer, so the duration label
     * and the progress loop are refreshed each time.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_IDLE:
                System.out.println();
                break;
            case Player.STATE_BUFFERING:
                System.out.println();
                break;
            case Player.STATE_READY:
                if(player != null){
                    long durationMs  = player.getDuration();
                    long playbackPositionMs = player.getContentPosition();
                    String durationTime = Localization.getDurationString(durationMs / 1000);
                    end_time.setText(durationTime);
                }
                // startProgressLoop disposes any earlier subscription first, so repeated READY
                // events never stack intervals.
                startProgressLoop();
                // 播放就绪
                break;
            case Player.STATE_ENDED:

                // Stopping on ENDED freezes the seek bar at its final position; a later READY,
                // such as after seeking back, restarts the loop.
                stopProgressLoop();
                break;
        }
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
    public void onPlayerError(ExoPlaybackException error) {
        System.out.println();
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.EventListener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.EventListener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public void onSeekProcessed() {
        Player.EventListener.super.onSeekProcessed();
    }

    /**
     * Only drags by the user update the label here; programmatic setProgress calls from the loop
     * already set the label themselves.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser)
        {
            String time = Localization.getDurationString(progress / 1000);
            progressCurrentTime.setText(time);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isSeeking = true;
    }

    /**
     * Seeks only once the drag ends, to the bar's value, which is a position in milliseconds.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isSeeking = false;
        if (player != null)
        {
            player.seekTo(seekBar.getProgress());
        }
    }

    /**
     * Pausing keeps the progress interval running; while paused it simply shows the same position
     * on each tick.
     */
    public void onVideoPlayPause()
    {
        if (player != null)
        {
            player.setPlayWhenReady(false);
            playPauseButton.setImageResource(R.drawable.e7known_choices);
            handler.removeCallbacks(progressRunnable);
        }
    }

    /**
     * Resuming only sets play-when-ready; the interval restarts itself through the READY callback.
     */
    public void onVideoPlayStart()
    {
        if (player != null)
        {
            player.setPlayWhenReady(true);
            playPauseButton.setImageResource(R.drawable.t5cudgel_available);
            handler.post(progressRunnable);
        }
    }

    /**
     * Replaces any running subscription, so at most one interval exists at a time.
     */
    protected void startProgressLoop() {
        if (progressDisposable != null) progressDisposable.dispose();
        progressDisposable = getProgressReactor();
    }

    /**
     * Clearing the field makes isProgressLoopRunning false right away, so the filter drops any
     * tick already in flight.
     */
    protected void stopProgressLoop() {
        if (progressDisposable != null) progressDisposable.dispose();
        progressDisposable = null;
    }
}
