/*
 * Wraps one ExoPlayer instance and walks a PlayQueue with it. handleIntent replaces or extends the
 * queue, and loadCurrentItem resolves the current item's StreamInfo off the main thread, then
 * picks a MediaSource and prepares it. ExoPlayer state callbacks are mapped onto the class's own
 * STATE_ codes through changeState, which runs one on... hook per state; subclasses override those
 * hooks, sync, onThumbnailReceived and onUpdateProgress to drive their own views. setup must run
 * before anything loads, since loadCurrentItem does nothing without the ExoPlayer it creates, and
 * destroy undoes setup. A main-looper Handler carries both the progress loop and the one-second
 * sleep countdown, whose remaining seconds live in preferences.
 */
package com.galbefen.movcy.newplayer.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.galbefen.movcy.data.DataHolder;
import com.galbefen.movcy.newplayer.player.event.PlayerEventListener;
import com.galbefen.movcy.newplayer.player.helper.PlayerHelper;
import com.galbefen.movcy.newplayer.player.playback.DeferredMediaSource;
import com.galbefen.movcy.newplayer.playlist.PlayQueue;
import com.galbefen.movcy.newplayer.playlist.PlayQueueAdapter;
import com.galbefen.movcy.newplayer.playlist.PlayQueueItem;
import com.galbefen.movcy.newplayer.util.ExtractorHelper;
import com.galbefen.movcy.newplayer.util.ListHelper;
import com.galbefen.movcy.util.PrefUtils;
import com.shapps.mintubeapp.event.RxBus;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.StreamInfo;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The queue player behind the background services: plays the items of a PlayQueue one after
 * another on ExoPlayer, resolving each through the extractor, and reports state, progress and
 * metadata to the service and the bound screens. It also pauses when the headset is unplugged and
 * runs the sleep timer that the timer dialogs start through RxBus ("TIME_SLEEP" seconds).
 */
public abstract class BasePlayer implements Player.EventListener {
    /**
     * Intent extra keys read by handleIntent: the queue to play, and flags that add it to the end
     * of the running queue or right after the current item.
     */
    public static final String PLAY_QUEUE = "play_queue";
    public static final String APPEND_ONLY = "append_only";
    public static final String APPEND_NEXT = "append_next";

    /**
     * Codes kept in currentState and passed through changeState; STATE_PAUSED_SEEK has no case
     * there, so setting it only records the value.
     */
    public static final int STATE_BLOCKED = 123;
    public static final int STATE_PLAYING = 124;
    public static final int STATE_BUFFERING = 125;
    public static final int STATE_PAUSED = 126;
    public static final int STATE_PAUSED_SEEK = 127;
    public static final int STATE_COMPLETED = 128;

    /**
     * Milliseconds between progress callbacks while playing.
     */
    private static final int PROGRESS_LOOP_INTERVAL = 500;

    /** True while the music queue player is the one last started (false for the radio path). */
    public static boolean isPlayType;
    /** Whether the music player is playing now. */
    public static boolean musicplayerIsPlaying;

    protected final Context context;
    protected SimpleExoPlayer simpleExoPlayer;
    public PlayQueue playQueue;
    protected PlayQueueAdapter playQueueAdapter;
    protected PlayQueueItem currentItem;
    protected StreamInfo currentInfo;
    protected PlayerEventListener activityListener;
    /**
     * Stays -1, which matches no STATE_ code, until the first changeState.
     */
    protected int currentState = -1;
    /**
     * Applied by this class in onCompleted rather than set on ExoPlayer; cycled by
     * onRepeatClicked.
     */
    private int repeatMode = Player.REPEAT_MODE_OFF;
    /**
     * False from loadCurrentItem until ExoPlayer first reports READY for that item; it gates
     * buffering reports, onPrepared and progress updates.
     */
    private boolean isPrepared;

    private BroadcastReceiver broadcastReceiver;
    /**
     * Shared by progressLoop and sleepTick; removeCallbacks on this handler is how both are
     * cancelled.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean progressLoopRunning;
    /**
     * The pending StreamInfo lookup for the current item, disposed when another item loads or on
     * destroy.
     */
    private Disposable streamDisposable;
    private Subscription timerSubscription;
    private IChangedSizeListener changedSizeListener;

    public interface IChangedSizeListener {
        void onChangeSize();
    }

    /**
     * Reposts itself every PROGRESS_LOOP_INTERVAL, so it keeps running until stopProgressLoop
     * removes it.
     */
    private final Runnable progressLoop = new Runnable() {
        @Override
        public void run() {
            triggerProgressUpdate();
            handler.postDelayed(this, PROGRESS_LOOP_INTERVAL);
        }
    };

    /**
     * Counts the stored sleep time down by one second; at zero the player pauses, or, with stop at
     * end of song ("has_stop"), marks "TIME_SLEEP_END" so that playback stops when the song ends.
     */
    private final Runnable sleepTick = new Runnable() {
        @Override
        public void run() {
            // The stored count drops before the check, so a count of 3 gives ticks storing 2, 1
            // and 0 and acts on the third; a stored 0 acts on the first tick, clamped back to 0.
            long left = PrefUtils.getLong(context, "TIME_SLEEP", 0) - 1;
            PrefUtils.putLong(context, "TIME_SLEEP", Math.max(0, left));
            // A finished song still has playWhenReady set, so STATE_COMPLETED is excluded; when no
            // playback is requested, reaching zero does nothing.
            boolean playRequested = simpleExoPlayer != null && simpleExoPlayer.getPlayWhenReady()
                    && currentState != STATE_COMPLETED;
            if (left > 0) {
                handler.postDelayed(this, 1000);
            } else if (playRequested && PrefUtils.getBoolean(context, "has_stop", false)) {
                PrefUtils.putBoolean(context, "TIME_SLEEP_END", true);
            } else if (playRequested) {
                onVideoPlayPause();
            }
        }
    };

    public BasePlayer(@NonNull Context context) {
        this.context = context;
    }

    public void setup() {
        // Registering here routes ExoPlayer state, errors and repeat changes to this class.
        simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(context, new DefaultTrackSelector());
        simpleExoPlayer.addListener(this);

        IntentFilter intentFilter = new IntentFilter();
        // Subclasses add their actions through setupBroadcastReceiver before the filter is
        // registered.
        setupBroadcastReceiver(intentFilter);
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                onBroadcastReceived(intent);
            }
        };
        context.registerReceiver(broadcastReceiver, intentFilter);

        // Start removes any queued tick before posting, so repeated starts keep a single countdown
        // of one tick per second.
        timerSubscription = RxBus.getInstance().observe().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if ("TIME_SLEEP_TIME_START".equals(event)) {
                    handler.removeCallbacks(sleepTick);
                    handler.postDelayed(sleepTick, 1000);
                } else if ("TIME_SLEEP_TIME_STOP".equals(event)) {
                    handler.removeCallbacks(sleepTick);
                }
            }
        });
    }

    protected void setupBroadcastReceiver(IntentFilter intentFilter) {
        intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    }

    /** Pauses when the audio output becomes noisy or a headset is unplugged. */
    public void onBroadcastReceived(Intent intent) {
        if (intent == null || intent.getAction() == null) return;
        // A headset plug broadcast with state 0 means unplugged; the isPlaying check keeps the
        // toggle from starting a paused player.
        boolean unplugged = Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())
                && intent.getIntExtra("state", -1) == 0;
        if ((unplugged || AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) && isPlaying()) {
            onVideoPlayPause();
        }
    }

    public void handleIntent(Intent intent) {
        PlayQueue queue = (PlayQueue) intent.getSerializableExtra(PLAY_QUEUE);
        // the radio screens start the service without one and leave the queue in DataHolder
        if (queue == null) queue = (PlayQueue) DataHolder.getInstance().retrieve("play_queue_youtube");
        if (queue == null) return;
        // APPEND_ONLY is checked first, so an intent with both flags appends at the end; with no
        // queue or an empty one, both flags are ignored and the new queue replaces playback.
        if (playQueue != null && !playQueue.isEmpty() && intent.getBooleanExtra(APPEND_ONLY, false)) {
            playQueue.append(queue.getStreams());
            onQueueSizeChanged();
        } else if (playQueue != null && !playQueue.isEmpty() && intent.getBooleanExtra(APPEND_NEXT, false)) {
            playQueue.appendNext(queue.getStreams());
            onQueueSizeChanged();
        } else {
            initPlayback(queue);
        }
    }

    protected void initPlayback(PlayQueue queue) {
        // The old queue is disposed before the new one and a fresh adapter take its place.
        if (playQueue != null) playQueue.dispose();
        playQueue = queue;
        playQueueAdapter = new PlayQueueAdapter(queue);
        loadCurrentItem();
    }

    private void onQueueSizeChanged() {
        if (playQueueAdapter != null) playQueueAdapter.notifyDataSetChanged();
        if (changedSizeListener != null) changedSizeListener.onChangeSize();
    }

    /** Resolves the queue's current item and plays it. */
    protected void loadCurrentItem() {
        if (playQueue == null || playQueue.getItem() == null || simpleExoPlayer == null) return;
        final PlayQueueItem item = playQueue.getItem();
        // Disposing the earlier lookup keeps its late result from preparing an item the user has
        // already left.
        if (streamDisposable != null) streamDisposable.dispose();
        // Stopping and clearing isPrepared before BLOCKED silences the old item and halts progress
        // updates until the new one is ready.
        simpleExoPlayer.stop();
        isPrepared = false;
        changeState(STATE_BLOCKED);
        initThumbnail(item.getThumbnailUrl());
        // The lookup runs on the io scheduler and delivers on the main thread, where ExoPlayer and
        // the handler are used; a failure is reported as onPlayerError(null).
        streamDisposable = ExtractorHelper.getStreamInfo(item.getServiceId(), item.getUrl(), false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    sync(item, info);
                    MediaSource source = sourceOf(item, info);
                    // The player may have been released by destroy while the lookup ran.
                    if (source != null && simpleExoPlayer != null) {
                        simpleExoPlayer.prepare(source);
                        simpleExoPlayer.setPlayWhenReady(true);
                    }
                }, error -> onPlayerError(null));
    }

    /** The current item and its resolved info; subclasses refresh their views here. */
    public void sync(@NonNull PlayQueueItem item, @Nullable StreamInfo info) {
        currentItem = item;
        currentInfo = info;
    }

    /** Plays the best audio stream, else the first video stream, else the item's own url. */
    public MediaSource sourceOf(PlayQueueItem item, StreamInfo info) {
        List<AudioStream> audioStreams = info.getAudioStreams();
        int audioIndex = ListHelper.getDefaultAudioFormat(context, audioStreams);
        // A negative index means no usable audio stream, so the first video stream and then the
        // item's url are tried.
        if (audioIndex >= 0) return buildMediaSource(audioStreams.get(audioIndex).url, null);
        if (info.getVideoStreams() != null && !info.getVideoStreams().isEmpty()) {
            return buildMediaSource(ListHelper.getVideoStream(info).url, null);
        }
        return buildMediaSource(item.getUrl(), null);
    }

    public MediaSource buildMediaSource(String url, @Nullable String overrideExtension) {
        // HTTP uses 8000 ms connect and read timeouts and allows redirects between http and https;
        // the outer factory also loads local uris.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, null,
                new DefaultHttpDataSourceFactory("movcy", null, 8000, 8000, true));
        return new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url));
    }

    public void initThumbnail(final String url) {
        if (url == null || url.isEmpty()) return;
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                onThumbnailReceived(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    public void onThumbnailReceived(Bitmap thumb) {
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                // Buffering before the first READY stays BLOCKED, so loading a new item is not
                // shown as buffering.
                if (isPrepared) changeState(STATE_BUFFERING);
                break;
            case Player.STATE_READY:
                // isPrepared is set before onPrepared, so progress updates already work inside
                // that hook, which fires once per loaded item.
                if (!isPrepared) {
                    isPrepared = true;
                    onPrepared(playWhenReady);
                }
                changeState(playWhenReady ? STATE_PLAYING : STATE_PAUSED);
                break;
            case Player.STATE_ENDED:
                changeState(STATE_COMPLETED);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Also reached with null from a failed lookup, so listeners must accept a null error.
        DeferredMediaSource.onLinkError(playQueue == null || playQueue.getItem() == null ? null : playQueue.getItem().getUrl());
        if (activityListener != null) activityListener.onPlayBackError(error);
        // Skips ahead only when an item follows: at index 2 of 3 items, 2 < 2 fails and playback
        // stays on the failed item.
        if (playQueue != null && playQueue.getIndex() < playQueue.size() - 1) onPlayNext();
    }

    public void onPrepared(boolean playWhenReady) {
    }

    public void changeState(int state) {
        // Set before the hook runs, so isPlaying already sees STATE_PLAYING inside onPlaying.
        currentState = state;
        switch (state) {
            case STATE_BLOCKED:
                onBlocked();
                break;
            case STATE_PLAYING:
                onPlaying();
                break;
            case STATE_BUFFERING:
                onBuffering();
                break;
            case STATE_PAUSED:
                onPaused();
                break;
            case STATE_COMPLETED:
                onCompleted();
                break;
            default:
                break;
        }
    }

    public void onBlocked() {
        stopProgressLoop();
    }

    public void onBuffering() {
    }

    public void onPlaying() {
        // The check keeps repeated READY reports from restarting the loop.
        if (!isProgressLoopRunning()) startProgressLoop();
    }

    public void onPaused() {
    }

    /** Repeats the item, moves on, or stops at the end of the queue, by repeat mode, or at the end of the sleep timer. */
    public void onCompleted() {
        stopProgressLoop();
        if (playQueue == null) return;
        // A pending stop from the sleep timer is consumed here: the flag is cleared and the queue
        // does not advance.
        if (PrefUtils.getBoolean(context, "TIME_SLEEP_END", false)) {
            PrefUtils.putBoolean(context, "TIME_SLEEP_END", false);
            return;
        }
        if (repeatMode == Player.REPEAT_MODE_ONE) {
            // playWhenReady is still set after the end, so seeking to the start replays the item.
            simpleExoPlayer.seekTo(0);
        } else if (repeatMode == Player.REPEAT_MODE_ALL || playQueue.getIndex() < playQueue.size() - 1) {
            onPlayNext();
        }
    }

    public void onVideoPlayPause() {
        if (simpleExoPlayer == null) return;
        // After completion playWhenReady is still true, so toggling would pause; instead the item
        // restarts from the beginning.
        if (currentState == STATE_COMPLETED) {
            simpleExoPlayer.seekTo(0);
            simpleExoPlayer.setPlayWhenReady(true);
            return;
        }
        simpleExoPlayer.setPlayWhenReady(!simpleExoPlayer.getPlayWhenReady());
    }

    public void onPlayNext() {
        if (playQueue == null) return;
        playQueue.offsetIndex(+1);
        loadCurrentItem();
    }

    public void onPlayPrevious() {
        if (playQueue == null) return;
        playQueue.offsetIndex(-1);
        loadCurrentItem();
    }

    public void onSelected(PlayQueueItem item) {
        if (playQueue == null) return;
        int index = playQueue.indexOf(item);
        if (index < 0) return;
        playQueue.setIndex(index);
        loadCurrentItem();
    }

    public void seekTo(long positionMs) {
        if (simpleExoPlayer != null) simpleExoPlayer.seekTo(positionMs);
    }

    public void onRepeatClicked() {
        // ExoPlayer's repeat constants are 0, 1 and 2 for off, one and all, so this cycles off,
        // one, all, off and reports the new mode through this object's EventListener hook.
        repeatMode = (repeatMode + 1) % 3;
        onRepeatModeChanged(repeatMode);
    }

    public void onShuffleClicked() {
        if (playQueue == null) return;
        if (playQueue.isShuffled()) playQueue.unshuffle();
        else playQueue.shuffle();
        if (playQueueAdapter != null) playQueueAdapter.notifyDataSetChanged();
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public PlaybackParameters getPlaybackParameters() {
        return simpleExoPlayer == null ? PlaybackParameters.DEFAULT : simpleExoPlayer.getPlaybackParameters();
    }

    public boolean isPlaying() {
        // False while buffering or blocked, even when playback is requested.
        return simpleExoPlayer != null && simpleExoPlayer.getPlayWhenReady() && currentState == STATE_PLAYING;
    }

    public void triggerProgressUpdate() {
        if (simpleExoPlayer == null || !isPrepared) return;
        // getDuration is negative while the duration is unknown, so it is clamped to 0.
        int duration = (int) Math.max(0, simpleExoPlayer.getDuration());
        int position = (int) simpleExoPlayer.getCurrentPosition();
        int buffered = simpleExoPlayer.getBufferedPercentage();
        // The cached time is the buffered share of the duration, so 200000 ms at 50 percent gives
        // 100000 ms; the long product avoids int overflow for durations past about six hours.
        onUpdateProgress(position, duration, buffered,
                PlayerHelper.getTimeString((int) ((long) duration * buffered / 100)));
    }

    public void onUpdateProgress(int currentProgress, int duration, int bufferPercent, String cachedDuration) {
    }

    public boolean isProgressLoopRunning() {
        return progressLoopRunning;
    }

    public void startProgressLoop() {
        // Removing any queued post first keeps a single chain of posts.
        handler.removeCallbacks(progressLoop);
        handler.post(progressLoop);
        progressLoopRunning = true;
    }

    public void stopProgressLoop() {
        handler.removeCallbacks(progressLoop);
        progressLoopRunning = false;
    }

    /** Stops playback and frees the player, its receivers and timers. */
    public void destroy() {
        // The loops and the lookup stop before the player is released, so no queued callback
        // reaches a released player.
        stopProgressLoop();
        handler.removeCallbacks(sleepTick);
        if (streamDisposable != null) streamDisposable.dispose();
        if (timerSubscription != null) timerSubscription.unsubscribe();
        if (broadcastReceiver != null) {
            // Nulling the receiver keeps a second destroy from unregistering it again.
            context.unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
        if (simpleExoPlayer != null) {
            simpleExoPlayer.removeListener(this);
            simpleExoPlayer.release();
            // Afterwards, methods that check simpleExoPlayer for null return early.
            simpleExoPlayer = null;
        }
        if (playQueue != null) playQueue.dispose();
        musicplayerIsPlaying = false;
    }

    /** Ends the player; the services close themselves on top of this. */
    public void shutdown() {
        destroy();
    }

    public PlayQueue getPlayQueue() {
        return playQueue;
    }

    public PlayQueueAdapter getPlayQueueAdapter() {
        return playQueueAdapter;
    }

    public SimpleExoPlayer getPlayer() {
        return simpleExoPlayer;
    }

    public String getVideoUrl() {
        return currentItem == null ? null : currentItem.getUrl();
    }

    public String getVideoTitle() {
        return currentItem == null ? "" : currentItem.getTitle();
    }

    public String getUploaderName() {
        return currentItem == null ? "" : currentItem.getUploader();
    }

    public String getVideoThumbnail() {
        return currentItem == null ? null : currentItem.getThumbnailUrl();
    }

    public void setChangedSizeListener(IChangedSizeListener changedSizeListener) {
        this.changedSizeListener = changedSizeListener;
    }
}
