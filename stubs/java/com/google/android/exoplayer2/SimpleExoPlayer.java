/*
 * Plays a media source's Uri on android.media.MediaPlayer, making a new MediaPlayer on each
 * prepare, and can carry the last position across a release through pendingSeekMs; unlike the
 * library's player it has no renderers and reports only an empty timeline and tracks.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.view.SurfaceHolder;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ExoPlayer's SimpleExoPlayer (ExoPlayer is not served by a registry here; 2.8-era API
 * as the app calls it), playing for real on android.media.MediaPlayer: prepare opens the media
 * source's Uri (with its User-Agent), and the player's states (IDLE, BUFFERING, READY, ENDED),
 * errors, seeks and speed changes reach the listeners on the thread that created the player.
 */
public class SimpleExoPlayer implements Player {
    private final Context context;
    private final List<EventListener> listeners = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private boolean prepared;
    private long pendingSeekMs = C.TIME_UNSET;
    private int bufferedPercentage;
    private boolean local;
    private int repeatMode = REPEAT_MODE_OFF;
    private float volume = 1f;
    private PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;

    SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    /**
     * resetState is ignored here, while the library clears its timeline and manifest with it; with
     * resetPosition false, the position saved by releaseMediaPlayer is sought once MediaPlayer is
     * prepared.
     */
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        releaseMediaPlayer();
        if (resetPosition) {
            pendingSeekMs = C.TIME_UNSET;
        }
        BaseMediaSource source = (BaseMediaSource) mediaSource;
        String scheme = source.getUri().getScheme();
        local = scheme == null || "file".equals(scheme) || "content".equals(scheme);
        bufferedPercentage = local ? 100 : 0;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this::onPrepared);
        // Only REPEAT_MODE_OFF reports ENDED; under REPEAT_MODE_ALL MediaPlayer stops without
        // looping and the state stays READY, whereas the library repeats the timeline.
        mediaPlayer.setOnCompletionListener(mp -> {
            if (repeatMode == REPEAT_MODE_OFF) {
                setState(STATE_ENDED);
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            fail(new IOException("MediaPlayer error " + what + "/" + extra));
            return true;
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> bufferedPercentage = percent);
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                setState(STATE_BUFFERING);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                setState(STATE_READY);
            }
            return false;
        });
        mediaPlayer.setOnSeekCompleteListener(mp -> {
            for (EventListener l : copy()) {
                l.onSeekProcessed();
            }
        });
        mediaPlayer.setLooping(repeatMode == REPEAT_MODE_ONE);
        mediaPlayer.setVolume(volume, volume);
        if (surfaceHolder != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
        setState(STATE_BUFFERING);
        for (EventListener l : copy()) {
            l.onLoadingChanged(true);
        }
        try {
            mediaPlayer.setDataSource(context, source.getUri(), source.getHeaders());
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            fail(e instanceof IOException ? (IOException) e : new IOException(e));
        }
    }

    private void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (pendingSeekMs != C.TIME_UNSET) {
            mp.seekTo((int) pendingSeekMs);
            pendingSeekMs = C.TIME_UNSET;
        }
        applyPlaybackParameters();
        if (playWhenReady) {
            mp.start();
        }
        for (EventListener l : copy()) {
            l.onLoadingChanged(false);
            l.onTimelineChanged(Timeline.EMPTY, null, TIMELINE_CHANGE_REASON_PREPARED);
            l.onTracksChanged(TrackGroupArray.EMPTY, TrackSelectionArray.EMPTY);
        }
        setState(STATE_READY);
    }

    private void fail(IOException cause) {
        releaseMediaPlayer();
        playbackState = STATE_IDLE;
        ExoPlaybackException error = ExoPlaybackException.createForSource(cause);
        for (EventListener l : copy()) {
            l.onPlayerError(error);
        }
        for (EventListener l : copy()) {
            l.onPlayerStateChanged(playWhenReady, STATE_IDLE);
        }
    }

    private void setState(int state) {
        if (playbackState != state) {
            playbackState = state;
            for (EventListener l : copy()) {
                l.onPlayerStateChanged(playWhenReady, state);
            }
        }
    }

    private List<EventListener> copy() {
        return new ArrayList<>(listeners);
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            if (prepared) {
                pendingSeekMs = mediaPlayer.getCurrentPosition();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        if (prepared) {
            if (playWhenReady && playbackState != STATE_ENDED) {
                mediaPlayer.start();
            } else if (!playWhenReady && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        for (EventListener l : copy()) {
            l.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(repeatMode == REPEAT_MODE_ONE);
        }
        for (EventListener l : copy()) {
            l.onRepeatModeChanged(repeatMode);
        }
    }

    @Override
    public int getRepeatMode() {
        return repeatMode;
    }

    @Override
    public void seekToDefaultPosition() {
        seekTo(0);
    }

    @Override
    public void seekTo(long positionMs) {
        if (prepared) {
            // The position is narrowed to int milliseconds for MediaPlayer, unlike the library's
            // long positions.
            mediaPlayer.seekTo((int) positionMs);
            if (playbackState == STATE_ENDED) {
                setState(STATE_READY);
                if (playWhenReady) {
                    mediaPlayer.start();
                }
            }
        } else {
            pendingSeekMs = positionMs;
        }
        for (EventListener l : copy()) {
            l.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
        }
    }

    @Override
    public void setPlaybackParameters(@Nullable PlaybackParameters playbackParameters) {
        this.playbackParameters = playbackParameters == null ? PlaybackParameters.DEFAULT : playbackParameters;
        applyPlaybackParameters();
        for (EventListener l : copy()) {
            l.onPlaybackParametersChanged(this.playbackParameters);
        }
    }

    private void applyPlaybackParameters() {
        // Speed and pitch take effect only from API 23 and after preparation, unlike the library,
        // which applies them on any API level; setPlaybackParams can start a paused MediaPlayer,
        // hence the pause after it.
        if (prepared && Build.VERSION.SDK_INT >= 23 && playbackParameters != PlaybackParameters.DEFAULT) {
            boolean wasPlaying = mediaPlayer.isPlaying();
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(playbackParameters.speed)
                    .setPitch(playbackParameters.pitch));
            if (!wasPlaying && !playWhenReady) {
                mediaPlayer.pause();
            }
        }
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public float getVolume() {
        return volume;
    }

    /** Shows video on the holder's surface (set by PlayerView). */
    public void setVideoSurfaceHolder(@Nullable SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void stop() {
        releaseMediaPlayer();
        pendingSeekMs = C.TIME_UNSET;
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        releaseMediaPlayer();
        playbackState = STATE_IDLE;
        listeners.clear();
    }

    @Override
    public long getDuration() {
        if (!prepared) {
            return C.TIME_UNSET;
        }
        int duration = mediaPlayer.getDuration();
        return duration < 0 ? C.TIME_UNSET : duration;
    }

    @Override
    public long getCurrentPosition() {
        if (prepared) {
            return mediaPlayer.getCurrentPosition();
        }
        return pendingSeekMs == C.TIME_UNSET ? 0 : pendingSeekMs;
    }

    @Override
    public long getContentPosition() {
        return getCurrentPosition();
    }

    @Override
    public int getBufferedPercentage() {
        return prepared ? bufferedPercentage : 0;
    }
}
