package com.galbefen.movcy.newplayer.player.radio;

import android.content.Context;

import androidx.annotation.NonNull;

import com.galbefen.movcy.data.bean.RadioBean;
import com.galbefen.movcy.newplayer.player.BasePlayer;

/**
 * The queue player of the radio and podcast service: the music player's engine, plus the station
 * being played and the radio's own playing flag.
 */
public abstract class BaseRadioPlayer extends BasePlayer {
    /** The station that the radio screens play; set when a station is started. */
    public static RadioBean playingId;
    /** Whether the radio player is playing now. */
    public static boolean musicplayerRadioIsPlaying;

    public BaseRadioPlayer(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onPlaying() {
        super.onPlaying();
        musicplayerRadioIsPlaying = true;
    }

    @Override
    public void onPaused() {
        super.onPaused();
        musicplayerRadioIsPlaying = false;
    }

    /** Restarts the current station or episode from a fresh resolve. */
    public void onVideoPlayChongQi() {
        loadCurrentItem();
    }
}
