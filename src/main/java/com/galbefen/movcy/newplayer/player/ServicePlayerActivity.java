/*
 * Binds to the player service in onCreate and, once the binder yields a BasePlayer with a queue,
 * wires the queue list, control buttons and seek bar to it and starts the screen's listener; until
 * then the control buttons have no click listener. Player callbacks arrive through the
 * PlayerEventListener methods and redraw title, progress, buttons and queue position. Clicks and
 * seek gestures call back into the player. unbind stops the listener and drops the player, either
 * on destroy or when the service stops.
 */
package com.galbefen.movcy.newplayer.player;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.galbefen.movcy.R;
import com.galbefen.movcy.callback.PermissionCallback;
import com.galbefen.movcy.newplayer.player.event.PlayerEventListener;
import com.galbefen.movcy.newplayer.player.helper.PlayerHelper;
import com.galbefen.movcy.newplayer.playlist.PlayQueueAdapter;
import com.galbefen.movcy.newplayer.playlist.PlayQueueItem;
import com.galbefen.movcy.ui.widget.DiscView;

/**
 * Base of the now-playing screens: binds the player service that getBindIntent names, shows what
 * it plays (title, uploader, progress, queue, state) and steers it (play/pause, next, previous,
 * seek, repeat, shuffle, speed, select from the queue). The screens hook in through the on...
 * methods and fill the views of their own layout.
 */
public abstract class ServicePlayerActivity extends AppCompatActivity
        implements PlayerEventListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /** Broadcast that asks the screen to offer the next song after a failed link. */
    public static final String SHOW_DL = "SHOW_DL";
    /**
     * Request code for the storage permission, also handed to the callback.
     */
    private static final int REQUEST_WRITE_STORAGE = 1;
    /**
     * Speeds the speed button cycles through, in this order.
     */
    private static final float[] SPEEDS = {0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f};

    public enum MedioType {
        Video, Audio
    }

    protected Context context;
    protected BasePlayer player;
    protected boolean isShowTop;
    protected boolean isrepeatButton;
    protected DiscView mDisc;
    protected RecyclerView itemsList;
    protected TextView metadataTitle;
    protected TextView metadataArtist;
    protected SeekBar progressSeekBar;
    protected TextView progressCurrentTime;
    protected TextView progressEndTime;
    protected ImageButton playPauseButton;
    protected ImageButton forwardButton;
    protected ImageButton backwardButton;
    protected ImageButton repeatButton;
    protected ImageButton shuffleButton;
    protected ImageButton favoriteButton;
    protected ImageButton listSwitchButton;
    protected ImageButton fullscreenButton;
    protected TextView playbackSpeedButton;
    protected ImageView ivShare;
    protected ImageView iv_video_poster;
    protected ViewGroup adContainer;

    /**
     * Set only by showVideoOrAudio; Audio until then.
     */
    private MedioType medioType = MedioType.Audio;
    /**
     * Holds the result of bindService, so unbind acts only when binding was accepted, and only
     * once.
     */
    private boolean serviceBound;
    /**
     * True while the user drags the seek bar, so progress updates leave the thumb alone.
     */
    private boolean seeking;
    /**
     * Kept until the permission result arrives, then cleared.
     */
    private PermissionCallback writeStorageCallback;
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(getTag(), "Player service is connected");
            player = playerOf(service);
            // A binder that is not a PlayerServiceBinder, or a player without a queue or adapter,
            // leaves nothing to show, so the screen unbinds and closes.
            if (player == null || player.getPlayQueue() == null || player.getPlayQueueAdapter() == null) {
                unbind();
                finish();
                return;
            }
            // The queue and controls are wired before the listener starts, so the first player
            // callbacks find the views ready.
            buildQueue();
            buildControls();
            startPlayerListener();
            setPlayNextState();
            bindSuccess();
            showInternalSinglePlay();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only logs; player keeps its last value until unbind.
            Log.d(getTag(), "Player service is disconnected");
        }
    };

    public abstract Intent getBindIntent();

    public abstract void startPlayerListener();

    public abstract void stopPlayerListener();

    public abstract String getTag();

    public abstract String getSupportActionTitle();

    /** Called after a row of the queue list was chosen. */
    public abstract void playselected();

    protected abstract void showInternalSinglePlay();

    protected int getLayoutId() {
        return R.layout.background_player_activity;
    }

    /** The player that the service's binder hands out. */
    protected BasePlayer playerOf(IBinder service) {
        return service instanceof PlayerServiceBinder ? ((PlayerServiceBinder) service).getPlayerInstance() : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutId());
        setTitle(getSupportActionTitle());
        metadataTitle = findViewById(R.id.song_name);
        metadataArtist = findViewById(R.id.artist_name);
        progressSeekBar = findViewById(R.id.seek_bar);
        progressCurrentTime = findViewById(R.id.current_time);
        progressEndTime = findViewById(R.id.end_time);
        itemsList = findViewById(R.id.play_queue);
        playPauseButton = findViewById(R.id.control_play_pause);
        forwardButton = findViewById(R.id.control_forward);
        backwardButton = findViewById(R.id.control_backward);
        repeatButton = findViewById(R.id.control_repeat);
        shuffleButton = findViewById(R.id.control_shuffle);
        favoriteButton = findViewById(R.id.control_favorite);
        listSwitchButton = findViewById(R.id.control_list_switch);
        fullscreenButton = findViewById(R.id.control_fullscreen);
        ivShare = findViewById(R.id.iv_share);
        iv_video_poster = findViewById(R.id.iv_video_poster);
        adContainer = findViewById(R.id.ad_container);
        itemsList.setLayoutManager(new LinearLayoutManager(this));
        // the download button; a screen may put its own listener in place
        findViewById(R.id.iibi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player is read at click time, so before binding the hook receives null.
                onDownlaod(player == null || player.getPlayQueue() == null ? null : player.getPlayQueue().getItem());
            }
        });
        // Binding comes after the views are found, since the connection callback uses them;
        // BIND_AUTO_CREATE starts the service if needed.
        serviceBound = bindService(getBindIntent(), serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isShowTop = true;
        // The player's state may have changed while the screen was hidden, so it is read again.
        redrawState();
    }

    @Override
    protected void onPause() {
        isShowTop = false;
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes getIntent return the latest intent.
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbind();
    }

    private void unbind() {
        if (serviceBound) {
            // stopPlayerListener runs while player is still set; only then is the reference
            // dropped.
            unbindService(serviceConnection);
            serviceBound = false;
            stopPlayerListener();
            player = null;
        }
    }

    /** Called once the service is bound and the player is at hand. */
    protected void bindSuccess() {
    }

    protected void buildQueue() {
        itemsList.setAdapter(player.getPlayQueueAdapter());
        player.getPlayQueueAdapter().setSelectedListener(new PlayQueueAdapter.SelectedListener() {
            @Override
            public void selected(PlayQueueItem item) {
                // The player switches item first, then the screen's playselected hook runs.
                onSelected(item);
                playselected();
            }
        });
    }

    private void buildControls() {
        // playbackSpeedButton is not looked up in onCreate, so it gets this listener only if a
        // subclass assigns it before the service connects; any null button is skipped.
        View[] controls = {playPauseButton, forwardButton, backwardButton, repeatButton, shuffleButton,
                favoriteButton, listSwitchButton, fullscreenButton, playbackSpeedButton};
        for (View control : controls) {
            if (control != null) control.setOnClickListener(this);
        }
        progressSeekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored once unbind has dropped the player.
        if (player == null) return;
        if (v == playPauseButton) {
            onPlayPause();
        } else if (v == forwardButton) {
            onPlayNext();
        } else if (v == backwardButton) {
            onPlayPre();
        } else if (v == repeatButton) {
            onRepeatClick();
        } else if (v == shuffleButton) {
            player.onShuffleClicked();
        } else if (v == favoriteButton) {
            onFavOrRemoveFavSwitch();
        } else if (v == listSwitchButton) {
            onCircleAndListSwitch();
        } else if (v == fullscreenButton) {
            // Landscape goes to portrait; any other orientation goes to landscape.
            screenChangeType(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (v == playbackSpeedButton && player.getPlayer() != null) {
            // Picks the speed after the current one: 1.25 gives 1.5, 2 wraps to 0.5, and a speed
            // not in SPEEDS leaves next at 0, giving 0.5; pitch stays 1.
            float speed = player.getPlaybackParameters().speed;
            int next = 0;
            for (int i = 0; i < SPEEDS.length; i++) {
                if (SPEEDS[i] == speed) next = (i + 1) % SPEEDS.length;
            }
            player.getPlayer().setPlaybackParameters(new PlaybackParameters(SPEEDS[next], 1f));
        }
    }

    protected void onPlayPause() {
        player.onVideoPlayPause();
    }

    protected void onPlayNext() {
        player.onPlayNext();
    }

    protected void onPlayPre() {
        player.onPlayPrevious();
    }

    protected void onRepeatClick() {
        // Set before the mode changes and never cleared in this class.
        isrepeatButton = true;
        player.onRepeatClicked();
    }

    protected void onSelected(PlayQueueItem item) {
        player.onSelected(item);
    }

    /** Switches between the queue list and the disc; the screens show the one chosen. */
    protected void onCircleAndListSwitch() {
        if (player != null && player.getPlayQueue() != null) {
            itemsList.scrollToPosition(player.getPlayQueue().getIndex());
        }
    }

    protected void onFavOrRemoveFavSwitch() {
    }

    protected void onDownlaod(PlayQueueItem item) {
    }

    public void screenChangeType(boolean land) {
        setRequestedOrientation(land ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Skips to the next song, as the next button does. */
    public void playNextMusic() {
        if (player != null) onPlayNext();
    }

    /** Next and previous only take effect with more than one item in the queue. */
    public void setPlayNextState() {
        // A single-item queue, or no player, disables both buttons and dims them to 0.4.
        boolean several = player != null && player.getPlayQueue() != null && player.getPlayQueue().size() > 1;
        forwardButton.setEnabled(several);
        backwardButton.setEnabled(several);
        forwardButton.setAlpha(several ? 1f : 0.4f);
        backwardButton.setAlpha(several ? 1f : 0.4f);
    }

    /** Shows the video poster (Video) or the disc (Audio). */
    public void showVideoOrAudio(MedioType type) {
        medioType = type;
        iv_video_poster.setVisibility(type == MedioType.Video ? View.VISIBLE : View.GONE);
        // mDisc is not assigned in this class and may be null.
        if (mDisc != null) mDisc.setVisibility(type == MedioType.Video ? View.GONE : View.VISIBLE);
    }

    public boolean isShowCurrentVidio() {
        return medioType == MedioType.Video;
    }

    public void redrawState() {
        setTitle(getSupportActionTitle());
        if (player != null) {
            // Only playing or paused is drawn here; isPlaying is false while buffering, so
            // buffering shows the paused image.
            onStateChanged(player.isPlaying() ? BasePlayer.STATE_PLAYING : BasePlayer.STATE_PAUSED);
            onRepeatModeChanged(player.getRepeatMode());
        }
    }

    protected void onStateChanged(int state) {
        // Every state other than STATE_PLAYING gets the second image.
        playPauseButton.setImageResource(state == BasePlayer.STATE_PLAYING
                ? R.drawable.q13subscribe_durations : R.drawable.q1checked_cancel);
    }

    private void onRepeatModeChanged(int repeatMode) {
        switch (repeatMode) {
            case Player.REPEAT_MODE_ONE:
                repeatButton.setImageResource(R.drawable.exo_controls_repeat_one);
                break;
            case Player.REPEAT_MODE_ALL:
                repeatButton.setImageResource(R.drawable.exo_controls_repeat_all);
                break;
            default:
                // REPEAT_MODE_OFF and any unknown value land here.
                repeatButton.setImageResource(R.drawable.exo_controls_repeat_off);
                break;
        }
    }

    /** Calls back at once when writing to storage is allowed, else after the user allows it. */
    public void requestWriteStorage(PermissionCallback callback) {
        // When the permission is already granted, the callback runs at once and is not stored.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            callback.onSucceed(REQUEST_WRITE_STORAGE);
            return;
        }
        writeStorageCallback = callback;
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is cancelled; a denial drops the callback
        // without calling it.
        if (requestCode == REQUEST_WRITE_STORAGE && writeStorageCallback != null
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            writeStorageCallback.onSucceed(requestCode);
        }
        writeStorageCallback = null;
    }

    @Override
    public void onProgressUpdate(int currentProgress, int duration, int loadingProgress, String progressTime) {
        // The seek bar works in milliseconds: its max is the duration and the secondary bar the
        // loaded share, so 200000 ms at 25 percent gives 50000.
        progressSeekBar.setMax(duration);
        progressSeekBar.setSecondaryProgress((int) ((long) duration * loadingProgress / 100));
        // Skipped while dragging so the thumb does not jump back under the finger.
        if (!seeking) progressSeekBar.setProgress(currentProgress);
        progressCurrentTime.setText(PlayerHelper.getTimeString(currentProgress));
        progressEndTime.setText(PlayerHelper.getTimeString(duration));
    }

    @Override
    public void onMetadataUpdate(PlayQueueItem item) {
        if (item == null) return;
        metadataTitle.setText(item.getTitle());
        metadataArtist.setText(item.getUploader());
        // Reset so the old song's position is not shown before the next progress update; the
        // buttons are rechecked because the queue size may have changed.
        progressSeekBar.setProgress(0);
        if (player != null && player.getPlayQueue() != null) {
            itemsList.scrollToPosition(player.getPlayQueue().getIndex());
        }
        setPlayNextState();
    }

    /** The player reports its state, repeat mode, shuffle and speed. */
    @Override
    public void onPlaybackUpdate(int state, int repeatMode, boolean shuffled, PlaybackParameters parameters) {
        onStateChanged(state);
        onRepeatModeChanged(repeatMode);
        shuffleButton.setAlpha(shuffled ? 1f : 0.4f);
        if (playbackSpeedButton != null && parameters != null) {
            // Float text, so a speed of 1 shows as 1.0x and 1.25 as 1.25x.
            playbackSpeedButton.setText(parameters.speed + "x");
        }
    }

    @Override
    public void onPlayBackError(ExoPlaybackException error) {
    }

    @Override
    public void onServiceStopped() {
        unbind();
        finish();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // While dragging, only the time text follows; the seek is sent on release.
        if (fromUser) progressCurrentTime.setText(PlayerHelper.getTimeString(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        seeking = false;
        // Progress is in milliseconds, matching the max set from the duration.
        if (player != null) player.seekTo(seekBar.getProgress());
    }
}
