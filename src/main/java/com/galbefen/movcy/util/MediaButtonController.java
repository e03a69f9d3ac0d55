/*
 * Turns remote media button presses from headsets and Bluetooth into broadcasts to the background
 * player, and publishes the current title and play state to the system. initialize must be called
 * first. It requests audio focus and, only if focus is granted, sets up a MediaSession on Lollipop
 * and later or registers the legacy media-button receiver on older versions. It registers
 * HeadsetButtonReceiver in either case. Session play and pause callbacks go through
 * handleMediaClick, which counts presses in a 400 ms window. updateMetadata and
 * updatePlaybackState touch the session only once it exists, and release undoes initialize.
 */
package com.galbefen.movcy.util;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.RequiresApi;

import com.galbefen.movcy.receiver.HeadsetButtonReceiver;

/**
 * 遥控器操作
 */
public class MediaButtonController {
    /**
     * Created lazily by getInstance. All the state below lives on this one object, so initialize,
     * the update methods and release must all use it.
     */
    public static MediaButtonController instance;
    private ComponentName mediaButtonComponent;
    private AudioManager audioManager;
    private com.galbefen.movcy.receiver.AudioFocusListener audioFocusListener;
    private MediaSession mediaSession;
    private HeadsetButtonReceiver headsetReceiver;

    public static MediaButtonController getInstance() {
        // The outer check avoids locking once the instance exists. The inner check stops two
        // threads that both passed the outer check from each creating an instance.
        if (instance == null) {
            synchronized (MediaButtonController.class) {
                if (instance == null) {
                    instance = new MediaButtonController();
                }
            }
        }
        return instance;
    }

    /**
     * clickReady is true while no 400 ms window is open, and clickCount counts the presses seen in
     * the current window.
     */
    private boolean clickReady=true;
    private int clickCount=0;
    /**
     * 处理后台播放蓝牙点击事件：单击播放/暂停，连击下一首
     */
    private void handleMediaClick(final Context context){
        // Every press is counted, but only the first press in a window schedules the decision.
        // Example: three presses within 400 ms give clickCount 3 and one Runnable, which sends
        // ACTION_PLAY_NEXT.
        clickCount++;
        if(clickReady){
            clickReady = false;
            // The no-argument Handler uses the calling thread's Looper, so this must run on a
            // thread that has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(clickCount==1){
                        //pause play
                        Intent intent = new Intent();
                        intent.setAction("com.galbefen.movcy.player.BackgroundPlayer.PLAY_PAUSE");
                        context.sendBroadcast(intent);
                    }else {
                        Intent intent = new Intent();
                        intent.setAction("com.galbefen.movcy.player.BackgroundPlayer.ACTION_PLAY_NEXT");
                        context.sendBroadcast(intent);
                    }
                    // 复原
                    clickCount = 0;
                    clickReady = true;
                }
            },400);
        }
    }
    /**
     * 注册媒体按键接收器
     */
    private void registerMediaButton() {
        // Unregistering first means repeated calls leave only one registration.
        audioManager.unregisterMediaButtonEventReceiver(mediaButtonComponent);
        audioManager.registerMediaButtonEventReceiver(mediaButtonComponent);
    }

    /**
     * 初始化MediaSession
     * @param context
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initMediaSession(final Context context){
        mediaSession = new MediaSession(context,"随便写一串 tag 就行");
        if (mediaSession == null) return;
        mediaSession.setCallback(new MediaSession.Callback() {
            @Override
            public boolean onMediaButtonEvent(Intent mediaButtonIntent) {

                Log.d("onMediaButtonEvent", "onMediaButtonEvent: ");

                String action = mediaButtonIntent.getAction();

                KeyEvent keyEvent = mediaButtonIntent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);

                // Intents without a KeyEvent are reported as not handled.
                if (keyEvent == null){
                    return false;
                }
                Log.d("onMediaButtonEvent", "Action ---->"+action+"  KeyEvent----->"+keyEvent.toString());
                Log.d("onMediaButtonEvent", "onMediaButtonEvent: "
                +keyEvent.getAction());
                // The default handling turns the key event into the onPlay, onPause and skip
                // callbacks below.
                return super.onMediaButtonEvent(mediaButtonIntent);
            }

            @Override
            public void onPause() {
                super.onPause();

                // onPause and onPlay both feed the click counter. The player gets a toggle or a
                // skip only after the 400 ms window, while the session state is updated at once
                // from whichever callback fired.
                handleMediaClick(context);
                updatePlaybackState(false);
            }

            @Override
            public void onPlay() {
                super.onPlay();
                handleMediaClick(context);
                updatePlaybackState(true);
            }

            @Override
            public void onSkipToNext() {
                super.onSkipToNext();
                Intent intent = new Intent();
                intent.setAction("com.galbefen.movcy.player.BackgroundPlayer.ACTION_PLAY_NEXT");
                context.sendBroadcast(intent);
            }

            @Override
            public void onSkipToPrevious() {
                super.onSkipToPrevious();
                Intent intent = new Intent();
                intent.setAction("com.galbefen.movcy.player.BackgroundPlayer.ACTION_PLAY_PREVIOUS");
                context.sendBroadcast(intent);
            }
        });
        // Without these flags the session would not receive button and transport events. setActive
        // makes it eligible to receive them.
        mediaSession.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS |
                        MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSession.setActive(true);
    }

    /**
     * 释放mediaButton
     */
    private void unregisterMediaButton() {
        audioManager.unregisterMediaButtonEventReceiver(mediaButtonComponent);
    }

    /**
     * 初始化
     */
    public void initialize(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mediaButtonComponent = new ComponentName(context.getPackageName(), HeadsetButtonReceiver.class.getName());
        audioFocusListener = new com.galbefen.movcy.receiver.AudioFocusListener();
        // If focus is denied, neither the session nor the legacy receiver is set up, but the
        // headset receiver below is still registered.
        if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)) {//关键,获得音频焦点
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                initMediaSession(context);
            }else {
                registerMediaButton();
            }
        }

        headsetReceiver = new HeadsetButtonReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_MEDIA_BUTTON);
        context.registerReceiver(headsetReceiver, intentFilter);

    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void release(Context context) {
        // The non-short-circuit | evaluates both checks. Calling release before initialize returns
        // here without doing anything.
        boolean nullives = audioManager == null | mediaButtonComponent==null;
        if (nullives) return;
        audioManager.abandonAudioFocus(audioFocusListener);
        unregisterMediaButton();

        if(mediaSession!=null){
            mediaSession.setCallback(null);
            mediaSession.setActive(false);
            mediaSession.release();
        }
        // unregisterReceiver throws if the receiver is not registered. The exception is swallowed,
        // so a repeated release does not crash.
        try{
            if(headsetReceiver!=null){
                context.unregisterReceiver(headsetReceiver);
            }
        }catch (Exception e){

        }

    }

    /**
     * 更新歌名、时长等信息
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void updateMetadata(Context context, String title, long  duration) {

        // Only the session update depends on the version. The broadcast below is sent on every
        // version.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            if (mediaSession == null) return;

            MediaMetadata.Builder metadata = new MediaMetadata.Builder();
            metadata.putString(MediaMetadata.METADATA_KEY_TITLE, title);
            // A negative duration is clamped, for example -1 becomes 0. The same clamp is applied
            // to the broadcast extra.
            metadata.putLong(MediaMetadata.METADATA_KEY_DURATION,duration > 0 ? duration : 0);
            mediaSession.setMetadata(metadata.build());
            // Setting new metadata also marks the session as playing.
            updatePlaybackState(true);

        }
        Intent intent = new Intent("com.android.music.metachanged");
        intent.putExtra("track", title);
        intent.putExtra("duration", duration > 0 ? duration : 0);
        // The broadcast always reports playing as true, whatever the real state is.
        intent.putExtra("playing", true);
        context.sendBroadcast(intent);
    }

    /**
     * 通知栏的播放、暂停状态更新
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void updatePlaybackState(boolean playing) {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            if (mediaSession == null) return;
            // The advertised actions decide which controls the system offers for this session.
            PlaybackState.Builder playbackBuilder =
                    new PlaybackState.Builder().setActions(PlaybackState.ACTION_STOP
                            | PlaybackState.ACTION_PAUSE |
                            PlaybackState.ACTION_PLAY | PlaybackState.ACTION_PLAY_PAUSE
                            | PlaybackState.ACTION_PLAY_FROM_MEDIA_ID
                            | PlaybackState.ACTION_SKIP_TO_NEXT
                            | PlaybackState.ACTION_SKIP_TO_PREVIOUS);

            if (playing) {
                // A speed of 1.0 while playing and 0 while paused, with an unknown position,
                // stamped with the current elapsedRealtime as the update time.
                playbackBuilder.setState(PlaybackState.STATE_PLAYING,
                        PlaybackState.PLAYBACK_POSITION_UNKNOWN, 1.0f, SystemClock.elapsedRealtime());
            } else {
                playbackBuilder.setState(PlaybackState.STATE_PAUSED,
                        PlaybackState.PLAYBACK_POSITION_UNKNOWN, 0f, SystemClock.elapsedRealtime());
            }

            mediaSession.setPlaybackState(playbackBuilder.build());
            // The session is reactivated on every update.
            mediaSession.setActive(true);
        }
    }
}
