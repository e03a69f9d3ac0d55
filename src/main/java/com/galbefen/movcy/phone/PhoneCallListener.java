/*
 * Registered by MainActivity for call-state changes: when a call rings or is taken, the music or
 * radio player that is playing is paused through its PLAY_PAUSE broadcast.
 */
package com.galbefen.movcy.phone;

import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.galbefen.movcy.base.App;
import com.galbefen.movcy.newplayer.player.BasePlayer;
import com.galbefen.movcy.newplayer.player.radio.BaseRadioPlayer;

public class PhoneCallListener extends PhoneStateListener {

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        super.onCallStateChanged(state, phoneNumber);
        if (state == TelephonyManager.CALL_STATE_IDLE) {
            return;
        }
        if (BasePlayer.musicplayerIsPlaying) {
            App.getInstance().sendBroadcast(new Intent("com.galbefen.movcy.player.BackgroundPlayer.PLAY_PAUSE"));
        }
        if (BaseRadioPlayer.musicplayerRadioIsPlaying) {
            App.getInstance().sendBroadcast(new Intent("com.galbefen.movcy.player.BackgroundRadioPlayer.PLAY_PAUSE"));
        }
    }
}
