/*
 * Pairs a WebView that shows the server's watch page with an ExoPlayer that plays the extracted
 * stream, and exposes YouTube-player-style calls and numeric states. initialize must run first: it
 * builds the player and posts the ready runnable, and loadVideoById, play, pause, seekTo, mute and
 * unMute do nothing while the player is null. loadVideoById loads the page, cancels any earlier
 * lookup, stops playback and resets the state to -1, then resolves the stream on an IO thread and
 * prepares it on the main thread. Player events map to the numeric states, and while the state is
 * 1 a 500 ms loop reports time, duration and buffered fraction to the listeners.
 */
package com.galbefen.movcy.newplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.galbefen.movcy.net.NetRequestHelper;
import com.galbefen.movcy.newplayer.util.ExtractorHelper;
import com.galbefen.movcy.newplayer.util.ListHelper;

import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The in-page video player of the song and video detail screens, with the YouTube player's
 * calls and states (-1 unstarted, 0 ended, 1 playing, 2 paused, 3 buffering): the view shows the
 * content server's watch page of the video, and the video's stream, resolved by the extractor,
 * plays on the player; position, duration and loaded fraction are reported in seconds.
 */
public class YoutubePlayerView extends WebView implements Player.EventListener {

    public interface NumberReceivedListener {
        void onReceive(float value);
    }

    /**
     * Bound to the main looper, so the progress loop and the ready runnable run on the UI thread
     * whichever thread posts them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SimpleExoPlayer player;
    private Disposable streamDisposable;
    /**
     * Starts at -1 and is changed only by changeState, which notifies the state runnable only on a
     * real change.
     */
    private int playbackState = -1;
    private NumberReceivedListener currentTimeListener;
    private NumberReceivedListener durationListener;
    private NumberReceivedListener videoLoadedFractionListener;
    private Runnable onPlayerReadyRunnable;
    private Runnable onPlaybackStateChange;

    private final Runnable progressLoop = new Runnable() {
        @Override
        public void run() {
            if (player == null) return;
            if (currentTimeListener != null) currentTimeListener.onReceive(player.getCurrentPosition() / 1000f);
            // Duration is clamped at zero because ExoPlayer reports a negative unset time before
            // it knows the length. Milliseconds become seconds, so a position of 90500 ms is
            // reported as 90.5, and a 40% buffer is reported as 0.4.
            if (durationListener != null) durationListener.onReceive(Math.max(0, player.getDuration()) / 1000f);
            if (videoLoadedFractionListener != null) videoLoadedFractionListener.onReceive(player.getBufferedPercentage() / 100f);
            // Reschedules itself every 500 ms. changeState removes it whenever the state leaves 1,
            // and the null check ends it after destroy.
            handler.postDelayed(this, 500);
        }
    };

    public YoutubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Creates the player; the ready runnable runs once it can take videos. */
    public void initialize() {
        player = ExoPlayerFactory.newSimpleInstance(getContext(), new DefaultTrackSelector());
        player.addListener(this);
        // Posted instead of run directly, so a ready runnable set on the main thread just after
        // initialize returns is still seen.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onPlayerReadyRunnable != null) onPlayerReadyRunnable.run();
            }
        });
    }

    public void loadVideoById(String videoId) {
        if (player == null) return;
        loadUrl(NetRequestHelper.getServerUrl() + "web/watch/" + videoId);
        // Disposing the previous lookup stops a slow earlier video from starting after a newer one
        // was requested.
        if (streamDisposable != null) streamDisposable.dispose();
        player.stop();
        changeState(-1);
        streamDisposable = ExtractorHelper.getStreamInfo(0, "https://www.youtube.com/watch?v=" + videoId, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> play(info), error -> changeState(0));
    }

    private void play(StreamInfo info) {
        AudioStream audio = ListHelper.getAudioStream(info);
        VideoStream video = ListHelper.getVideoStream(info);
        // Prefers the video stream, then the audio stream, then the page URL itself.
        String url = video != null ? video.url : audio != null ? audio.url : info.url;
        if (player == null || url == null) return;
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getContext(), null,
                new DefaultHttpDataSourceFactory("movcy", null, 8000, 8000, true));
        player.prepare(new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url)));
        player.setPlayWhenReady(true);
    }

    public void play() {
        if (player != null) player.setPlayWhenReady(true);
    }

    public void pause() {
        if (player != null) player.setPlayWhenReady(false);
    }

    public void seekTo(float seconds, boolean allowSeekAhead) {
        // Seconds become milliseconds by truncation: 12.3456 becomes 12345 ms.
        if (player != null) player.seekTo((long) (seconds * 1000));
    }

    public void mute() {
        if (player != null) player.setVolume(0f);
    }

    public void unMute() {
        if (player != null) player.setVolume(1f);
    }

    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        // Buffering maps to 3; ready maps to 1 or 2, depending on whether playback is wanted;
        // ended maps to 0. Idle is ignored, which is why loadVideoById sets -1 itself after stop.
        switch (state) {
            case Player.STATE_BUFFERING:
                changeState(3);
                break;
            case Player.STATE_READY:
                changeState(playWhenReady ? 1 : 2);
                break;
            case Player.STATE_ENDED:
                changeState(0);
                break;
            default:
                break;
        }
    }

    private void changeState(int state) {
        // The loop is removed on every call before it is posted again for state 1, so a repeated
        // state 1 never leaves two loops running.
        handler.removeCallbacks(progressLoop);
        if (state == 1) handler.post(progressLoop);
        // An unchanged state returns only after the loop handling, so listeners hear only real
        // changes.
        if (state == playbackState) return;
        playbackState = state;
        if (onPlaybackStateChange != null) onPlaybackStateChange.run();
    }

    @Override
    public void destroy() {
        // Stops the loop and the pending lookup before the player is released, so neither of them
        // touches a released player.
        handler.removeCallbacks(progressLoop);
        if (streamDisposable != null) streamDisposable.dispose();
        if (player != null) {
            player.removeListener(this);
            player.release();
            player = null;
        }
        super.destroy();
    }

    public void setCurrentTimeListener(NumberReceivedListener currentTimeListener) {
        this.currentTimeListener = currentTimeListener;
    }

    public void setDurationListener(NumberReceivedListener durationListener) {
        this.durationListener = durationListener;
    }

    public void setVideoLoadedFractionListener(NumberReceivedListener videoLoadedFractionListener) {
        this.videoLoadedFractionListener = videoLoadedFractionListener;
    }

    public void setOnPlayerReadyRunnable(Runnable onPlayerReadyRunnable) {
        this.onPlayerReadyRunnable = onPlayerReadyRunnable;
    }

    public void setOnPlaybackStateChange(Runnable onPlaybackStateChange) {
        this.onPlaybackStateChange = onPlaybackStateChange;
    }
}
