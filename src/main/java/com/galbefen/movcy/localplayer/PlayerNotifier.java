/*
 * Keeps one notification in step with the local player. showPlaying, showPaused and updateProgress
 * each store part of the state (the track, the state icon, the position and the length). Each then
 * rebuilds and re-posts the whole notification from everything stored. Nothing is posted until a
 * track is stored, and cancel clears the track again. If attach is never called, the context from
 * AppContext is used.
 */
package com.galbefen.movcy.localplayer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.galbefen.movcy.R;
import com.galbefen.movcy.localplayer.receiver.StatusBarReceiver;
import com.galbefen.movcy.newplayer.player.helper.PlayerHelper;
import com.galbefen.movcy.ui.activity.LocalPlayerActivity;
import com.galbefen.movcy.util.AppContext;

/**
 * @desc: 本地播放通知栏 (the local player's ongoing notification: track, play/pause icon and
 * progress; its buttons send STATUS_BAR_ACTIONS to StatusBarReceiver, close stops PlayService).
 * It replaces PlayService's foreground notification, under the same id.
 */
public class PlayerNotifier {
    public static final String ACTION_STATUS_BAR = "com.galbefen.movcy.STATUS_BAR_ACTIONS";
    private static final int NOTIFICATION_ID = 123;
    private static final PlayerNotifier INSTANCE = new PlayerNotifier();
    private Context context;
    private Music music;
    private int stateIcon = R.drawable.q1checked_cancel;
    /**
     * progress and duration drive both the progress bar, where duration is the maximum, and the
     * time text. Both stay 0 until updateProgress is first called.
     */
    private int progress;
    private int duration;

    public static PlayerNotifier getInstance() {
        return INSTANCE;
    }

    public void attach(Context context) {
        this.context = context.getApplicationContext();
    }

    public void showPlaying(Music music) {
        this.music = music;
        setStateIcon(R.drawable.q13subscribe_durations);
    }

    public void showPaused(Music music) {
        this.music = music;
        setStateIcon(R.drawable.q1checked_cancel);
    }

    public void setStateIcon(int iconRes) {
        stateIcon = iconRes;
        show();
    }

    public void updateProgress(int progress, int duration) {
        this.progress = progress;
        this.duration = duration;
        show();
    }

    private void show() {
        // Without a track there is nothing to draw. This also stops updates that arrive after
        // cancel from bringing the notification back.
        if (music == null) return;
        Context ctx = context != null ? context : AppContext.getContext();
        String channelId = AppContext.getString(R.string.app_name) + "s";
        NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only on Android 8.0 and later. Creating a channel that already exists
        // does not fail, so this may run on every update. Low importance and no sound keep the
        // frequent re-posts silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_LOW);
            channel.setSound(null, null);
            manager.createNotificationChannel(channel);
        }
        Intent open = new Intent(ctx, LocalPlayerActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_IMMUTABLE gives every PendingIntent here the explicit mutability that newer Android
        // versions require.
        Notification notification = new NotificationCompat.Builder(ctx, channelId)
                .setSmallIcon(R.drawable.e5pouches_desc)
                .setOngoing(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentIntent(PendingIntent.getActivity(ctx, 0, open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setCustomContentView(views(ctx, R.layout.n15feller_checking))
                .setCustomBigContentView(views(ctx, R.layout.k21refreshes_danser))
                .build();
        manager.notify(NOTIFICATION_ID, notification);
    }

    private RemoteViews views(Context ctx, int layout) {
        RemoteViews views = new RemoteViews(ctx.getPackageName(), layout);
        // The first text shows the file name, not the title.
        views.setTextViewText(R.id.ilpv, music.getFileName());
        views.setTextViewText(R.id.ilxs, music.getArtist());
        views.setImageViewResource(R.id.ikqg, stateIcon);
        views.setProgressBar(R.id.iobw, duration, progress, false);
        views.setTextViewText(R.id.ipse, PlayerHelper.getTimeString(progress) + " / " + PlayerHelper.getTimeString(duration));
        // extras[i] and ids[i] are paired by index: i = 0 sends "prev" from iohh, i = 1 sends
        // "play_pause" from ikqg (the view that also shows stateIcon), and i = 2 sends "next" from
        // icuk. Using i as the request code keeps the three broadcasts apart. Intents that differ
        // only in extras count as the same PendingIntent, so with a single code
        // FLAG_UPDATE_CURRENT would give every button the last extra.
        String[] extras = {"prev", "play_pause", "next"};
        int[] ids = {R.id.iohh, R.id.ikqg, R.id.icuk};
        for (int i = 0; i < ids.length; i++) {
            Intent intent = new Intent(ACTION_STATUS_BAR).setPackage(ctx.getPackageName())
                    .putExtra(StatusBarReceiver.EXTRA, extras[i]);
            views.setOnClickPendingIntent(ids[i], PendingIntent.getBroadcast(ctx, i, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        // This request code 0 does not clash with the activity's code 0, because service, activity
        // and broadcast PendingIntents are kept apart.
        Intent stop = new Intent(ctx, PlayService.class).setAction("com.galbefen.movcy.ACTION_STOP");
        views.setOnClickPendingIntent(R.id.ijfi, PendingIntent.getService(ctx, 0, stop,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return views;
    }

    /** Removes the notification; the activity calls this when it closes. */
    public void release() {
        cancel();
    }

    public void cancel() {
        // The track is cleared before the notification is removed. The guard in show then keeps it
        // gone until showPlaying or showPaused is called again.
        music = null;
        Context ctx = context != null ? context : AppContext.getContext();
        ((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
    }
}
