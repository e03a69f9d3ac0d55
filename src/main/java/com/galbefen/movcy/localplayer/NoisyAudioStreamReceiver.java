/*
 * Handles the audio-becoming-noisy broadcast, which PlayerController registers it for only while
 * playing. It shows a toast and toggles the player, which pauses playback.
 */
package com.galbefen.movcy.localplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galbefen.movcy.util.ToastUtil;

/**
 * 播放时插拔耳机的广播接受者
 */
public class NoisyAudioStreamReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ToastUtil.showToast(context,"NoisyAudioStreamReceiver");
        PlayerController.getInstance().togglePlayPause();
    }
}
