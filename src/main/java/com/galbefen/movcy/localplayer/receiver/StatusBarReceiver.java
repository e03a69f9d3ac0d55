package com.galbefen.movcy.localplayer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galbefen.movcy.localplayer.PlayerController;

/**
 * @desc: 状态栏控制广播 (play/pause, next and previous of the local player from the status bar;
 * the control is given in the "extra" string)
 */
public class StatusBarReceiver extends BroadcastReceiver {
    public static final String EXTRA = "extra";

    @Override
    public void onReceive(Context context, Intent intent) {
        String extra = intent.getStringExtra(EXTRA);
        if ("next".equals(extra)) {
            PlayerController.getInstance().playNextAuto();
        } else if ("prev".equals(extra)) {
            PlayerController.getInstance().playPrevious();
        } else if ("play_pause".equals(extra)) {
            PlayerController.getInstance().togglePlayPause();
        }
    }
}
