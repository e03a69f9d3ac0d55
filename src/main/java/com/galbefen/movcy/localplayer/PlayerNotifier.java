package com.galbefen.movcy.localplayer;

import android.content.Context;

import com.galbefen.movcy.ui.activity.LocalPlayerActivity;
import com.galbefen.movcy.ui.notifications.NotificationHelper;
import com.galbefen.movcy.util.AppContext;

/**
 * @desc: 本地播放通知栏 (shows the local player's track in the shared playback notification)
 */
public class PlayerNotifier {
    private static final PlayerNotifier INSTANCE = new PlayerNotifier();
    private Context context;

    public static PlayerNotifier getInstance() {
        return INSTANCE;
    }

    public void attach(Context context) {
        this.context = context.getApplicationContext();
    }

    private NotificationHelper helper() {
        return NotificationHelper.getInstance(context != null ? context : AppContext.getContext());
    }

    public void showPlaying(Music music) {
        show(music, true);
    }

    public void showPaused(Music music) {
        show(music, false);
    }

    private void show(Music music, boolean playing) {
        if (music == null) return;
        helper().showPlayingNotification(playing, music.getPath(), music.getFileName(), music.getArtist(),
                LocalPlayerActivity.class);
    }

    public void cancel() {
        helper().cancelNotification();
    }
}
