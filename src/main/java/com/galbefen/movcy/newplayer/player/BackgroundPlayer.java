/*
 * Runs the queue player as a foreground service. onCreate creates the notification channel, builds
 * and sets up the BasePlayerImpl, publishes it to App, wraps it in the binder and starts in the
 * foreground with a fresh notification. The inner BasePlayerImpl receives the notification-button,
 * screen and headset broadcasts and the player's events. It rebuilds the notification views when
 * the play state, the item or the repeat mode changes, and it forwards progress, metadata and
 * playback state to at most one bound activity listener. onClose is the teardown path, reached
 * from onDestroy, from the close action and from player shutdown; it nulls the player, the binder
 * and the lock manager.
 */
package com.galbefen.movcy.newplayer.player;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.newplayer.player.event.PlayerEventListener;
import com.galbefen.movcy.newplayer.player.helper.LockManager;
import com.galbefen.movcy.newplayer.player.helper.PlayerHelper;
import com.galbefen.movcy.newplayer.playlist.PlayQueueItem;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.UIHelper;

import org.schabi.newpipe.extractor.stream.StreamInfo;

/**
 * @Description: 后台音乐播放服务 (background music/video queue player): owns the player, answers
 * the notification, media-button and close broadcasts, keeps the ongoing notification up to date
 * and hands the player to bound screens. With the screen turned off while playing it shows the
 * lock-screen player, unless the user switched that off (USER_SELF_SHOW_LOCK 2).
 */
public final class BackgroundPlayer extends Service {
    public static final String ACTION_CLOSE = "com.galbefen.movcy.player.BackgroundPlayer.CLOSE";
    public static final String ACTION_PLAY_PAUSE = "com.galbefen.movcy.player.BackgroundPlayer.PLAY_PAUSE";
    public static final String ACTION_OPEN_CONTROLS = "com.galbefen.movcy.player.BackgroundPlayer.OPEN_CONTROLS";
    public static final String ACTION_REPEAT = "com.galbefen.movcy.player.BackgroundPlayer.REPEAT";
    public static final String ACTION_PLAY_PREVIOUS = "com.galbefen.movcy.player.BackgroundPlayer.ACTION_PLAY_PREVIOUS";
    public static final String ACTION_PLAY_NEXT = "com.galbefen.movcy.player.BackgroundPlayer.ACTION_PLAY_NEXT";

    /** The app's one notification channel, shared with the radio service and the local player. */
    private final String CHANNEL_ID = AppContext.getString(R.string.app_name) + "s";
    /**
     * Shared by startForeground, notify and cancel so that all of them address the same
     * notification; it is also the request code of every button PendingIntent.
     */
    private static final int NOTIFICATION_ID = 1237891;

    private BasePlayerImpl basePlayerImpl;
    private IBinder mBinder;
    private LockManager lockManager;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notBuilder;
    private RemoteViews notRemoteView;
    private RemoteViews bigNotRemoteView;
    private Bitmap currentThumb;
    /**
     * Cleared while the screen is off, so progress ticks skip the notification's bar and time; the
     * activity listener still receives every tick.
     */
    private boolean shouldUpdateOnProgress = true;

    @Override
    public void onCreate() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O onward, so older versions post without
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID,
                    NotificationManager.IMPORTANCE_LOW);
            // Low importance and no sound keep the frequent progress updates silent.
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }
        lockManager = new LockManager(this);
        basePlayerImpl = new BasePlayerImpl(this);
        basePlayerImpl.setup();
        App.getInstance().setVideoPlayer(basePlayerImpl);
        mBinder = new PlayerServiceBinder(basePlayerImpl);
        // Must run before startForeground, because notBuilder is null until resetNotification
        // builds it.
        resetNotification();
        startForeground(NOTIFICATION_ID, notBuilder.build());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or a call that comes after onClose has nulled the player, is ignored.
        if (basePlayerImpl != null && intent != null) {
            basePlayerImpl.handleIntent(intent);
            // Rebuilt after the intent is handled, so the notification shows the resulting item
            // and play state.
            resetNotification();
            startForeground(NOTIFICATION_ID, notBuilder.build());
        }
        // With START_NOT_STICKY the system does not recreate the service after a kill unless a new
        // start intent arrives.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        onClose();
    }

    /**
     * Can run more than once: the close broadcast calls it, and stopSelf can then lead to
     * onDestroy calling it again. Every step is null-guarded and the fields are nulled, so a
     * second pass only repeats the cancel, stop and App reset.
     */
    private void onClose() {
        if (lockManager != null) lockManager.releaseWifiAndCpu();
        if (basePlayerImpl != null) {
            // The bound activity is told that the service stopped, and its listener is cleared
            // before the player is destroyed, so no later update reaches that activity.
            basePlayerImpl.stopActivityBinding();
            basePlayerImpl.destroy();
        }
        if (notificationManager != null) notificationManager.cancel(NOTIFICATION_ID);
        mBinder = null;
        basePlayerImpl = null;
        App.getInstance().setVideoPlayer(null);
        lockManager = null;
        // Passing true also removes the foreground notification.
        stopForeground(true);
        stopSelf();
    }

    /**
     * Builds fresh RemoteViews on each call, so each notification carries only the current title,
     * buttons and artwork. The cached thumbnail is copied in so that a rebuild does not blank the
     * artwork.
     */
    private void resetNotification() {
        notRemoteView = new RemoteViews(getPackageName(), R.layout.n15feller_checking);
        bigNotRemoteView = new RemoteViews(getPackageName(), R.layout.k21refreshes_danser);
        setupNotification(notRemoteView);
        setupNotification(bigNotRemoteView);
        if (currentThumb != null) {
            notRemoteView.setImageViewBitmap(R.id.ijev, currentThumb);
            bigNotRemoteView.setImageViewBitmap(R.id.ijev, currentThumb);
        }
        notBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setOngoing(true)
                .setSmallIcon(R.drawable.e5pouches_desc)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setCustomContentView(notRemoteView)
                .setCustomBigContentView(bigNotRemoteView);
    }

    private void setupNotification(RemoteViews remoteViews) {
        // ids and actions are paired by index, so the two arrays must keep the same length and
        // order: the first view sends ACTION_PLAY_PAUSE and the last sends ACTION_PLAY_NEXT.
        int[] ids = {R.id.ikqg, R.id.ijfi, R.id.ieyg, R.id.icni, R.id.iohh, R.id.icuk};
        String[] actions = {ACTION_PLAY_PAUSE, ACTION_CLOSE, ACTION_OPEN_CONTROLS, ACTION_REPEAT,
                ACTION_PLAY_PREVIOUS, ACTION_PLAY_NEXT};
        for (int i = 0; i < ids.length; i++) {
            // All six PendingIntents share one request code, so only their actions keep them
            // apart; FLAG_UPDATE_CURRENT reuses one PendingIntent per action across rebuilds.
            remoteViews.setOnClickPendingIntent(ids[i], PendingIntent.getBroadcast(this, NOTIFICATION_ID,
                    new Intent(actions[i]), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        // After onClose the player is null, so only the click targets are set.
        if (basePlayerImpl == null) return;
        remoteViews.setTextViewText(R.id.ilpv, basePlayerImpl.getVideoTitle());
        remoteViews.setTextViewText(R.id.ilxs, basePlayerImpl.getUploaderName());
        // The icon of the view that sends ACTION_PLAY_PAUSE follows isPlaying.
        remoteViews.setImageViewResource(R.id.ikqg, basePlayerImpl.isPlaying()
                ? R.drawable.q13subscribe_durations : R.drawable.q1checked_cancel);
        // A repeat mode outside these three cases leaves the layout's own icon in place.
        switch (basePlayerImpl.getRepeatMode()) {
            case Player.REPEAT_MODE_OFF:
                remoteViews.setImageViewResource(R.id.icni, R.drawable.exo_controls_repeat_off);
                break;
            case Player.REPEAT_MODE_ONE:
                remoteViews.setImageViewResource(R.id.icni, R.drawable.exo_controls_repeat_one);
                break;
            case Player.REPEAT_MODE_ALL:
                remoteViews.setImageViewResource(R.id.icni, R.drawable.exo_controls_repeat_all);
                break;
        }
    }

    private void updateNotification() {
        // Does nothing before onCreate has set the notification manager or before a builder
        // exists.
        if (notificationManager == null || notBuilder == null) return;
        notificationManager.notify(NOTIFICATION_ID, notBuilder.build());
    }

    private void openControl(Context context) {
        context.startActivity(UIHelper.buildNavigateNowPlayingIntent(context));
        // Closes the notification shade so that the opened screen is visible.
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    /** Shows the lock-screen player over the keyguard when the screen goes off while playing. */
    private void onScreenOff() {
        // The stored setting defaults to 1. Only the value 1 shows the lock screen, and only while
        // the player is playing; any other stored value keeps it off.
        int showLock = (int) CacheUtils.getCache(this, "USER_SELF_SHOW_LOCK", 1);
        if (showLock == 1 && basePlayerImpl != null && basePlayerImpl.isPlaying()) {
            Intent intent = new Intent(this, MyLockScreenActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    public class BasePlayerImpl extends BasePlayer {

        BasePlayerImpl(Context context) {
            super(context);
        }

        @Override
        protected void setupBroadcastReceiver(IntentFilter intentFilter) {
            // Keeps the parent's actions and adds the notification buttons plus the screen and
            // headset events.
            super.setupBroadcastReceiver(intentFilter);
            intentFilter.addAction(ACTION_CLOSE);
            intentFilter.addAction(ACTION_PLAY_PAUSE);
            intentFilter.addAction(ACTION_OPEN_CONTROLS);
            intentFilter.addAction(ACTION_REPEAT);
            intentFilter.addAction(ACTION_PLAY_PREVIOUS);
            intentFilter.addAction(ACTION_PLAY_NEXT);
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        }

        @Override
        public void onBroadcastReceived(Intent intent) {
            // The parent sees every broadcast first, including the ones this switch also handles.
            super.onBroadcastReceived(intent);
            if (intent == null || intent.getAction() == null) return;
            switch (intent.getAction()) {
                case ACTION_CLOSE:
                    // Stores false under IS_NEW_PLAYER_ON before the teardown.
                    PrefUtils.saveBoolean(BackgroundPlayer.this, "IS_NEW_PLAYER_ON", false);
                    onClose();
                    break;
                case ACTION_PLAY_PAUSE:
                    onVideoPlayPause();
                    break;
                case ACTION_OPEN_CONTROLS:
                    openControl(getApplicationContext());
                    break;
                case ACTION_REPEAT:
                    onRepeatClicked();
                    break;
                case ACTION_PLAY_NEXT:
                    onPlayNext();
                    break;
                case ACTION_PLAY_PREVIOUS:
                    onPlayPrevious();
                    break;
                case Intent.ACTION_SCREEN_ON:
                    shouldUpdateOnProgress = true;
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    shouldUpdateOnProgress = false;
                    // Notification progress updates stop first, and then the lock screen may open.
                    onScreenOff();
                    break;
            }
        }

        @Override
        public void initThumbnail(String url) {
            // a new item drops the last item's artwork, so it is not shown for the new one
            currentThumb = null;
            super.initThumbnail(url);
        }

        @Override
        public void onThumbnailReceived(Bitmap thumb) {
            // A null thumb keeps the artwork already shown; before the first resetNotification
            // there are no views to fill.
            if (thumb == null || notRemoteView == null) return;
            // Cached so that resetNotification can copy it into the rebuilt views.
            currentThumb = thumb;
            notRemoteView.setImageViewBitmap(R.id.ijev, thumb);
            bigNotRemoteView.setImageViewBitmap(R.id.ijev, thumb);
            updateNotification();
        }

        @Override
        public void onPlaying() {
            super.onPlaying();
            musicplayerIsPlaying = true;
            resetNotification();
            updateNotification();
            // The Wi-Fi and CPU locks are held only while playing and are released on pause, on
            // completion and in onClose.
            if (lockManager != null) lockManager.acquireWifiAndCpu();
        }

        @Override
        public void onPaused() {
            super.onPaused();
            musicplayerIsPlaying = false;
            stopProgressLoop();
            resetNotification();
            updateNotification();
            if (lockManager != null) lockManager.releaseWifiAndCpu();
        }

        @Override
        public void onCompleted() {
            musicplayerIsPlaying = false;
            if (lockManager != null) lockManager.releaseWifiAndCpu();
            super.onCompleted();
        }

        @Override
        public void shutdown() {
            super.shutdown();
            // Shutting the player down also tears the service down through onClose.
            onClose();
        }

        @Override
        public void onUpdateProgress(int currentProgress, int duration, int bufferPercent, String cachedDuration) {
            // The activity receives every tick, even with the screen off; only the notification
            // part is skipped.
            if (activityListener != null) {
                activityListener.onProgressUpdate(currentProgress, duration, bufferPercent, cachedDuration);
            }
            if (!shouldUpdateOnProgress || bigNotRemoteView == null) return;
            // The big view shows the bar and an "elapsed / total" text, each value formatted by
            // PlayerHelper.getTimeString; the small view shows only the bar.
            bigNotRemoteView.setProgressBar(R.id.iobw, duration, currentProgress, false);
            bigNotRemoteView.setTextViewText(R.id.ipse, PlayerHelper.getTimeString(currentProgress)
                    + " / " + PlayerHelper.getTimeString(duration));
            notRemoteView.setProgressBar(R.id.iobw, duration, currentProgress, false);
            updateNotification();
        }

        @Override
        public void sync(@NonNull PlayQueueItem item, @Nullable StreamInfo info) {
            // The parent syncs first, so the title and uploader that resetNotification reads
            // belong to the new item.
            super.sync(item, info);
            resetNotification();
            updateNotification();
            if (activityListener != null) activityListener.onMetadataUpdate(item);
        }

        @Override
        public void changeState(int state) {
            super.changeState(state);
            // Every state change is passed on to the bound activity.
            updatePlayback();
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            // Rebuilding the notification refreshes the repeat icon before the activity is told of
            // the change.
            resetNotification();
            updateNotification();
            updatePlayback();
        }

        @Override
        public void onShuffleClicked() {
            super.onShuffleClicked();
            updatePlayback();
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            updatePlayback();
        }

        public void setActivityListener(PlayerEventListener listener) {
            // A newly bound listener gets the current item, the playback state and the progress at
            // once, without waiting for the next event; it replaces any earlier listener.
            activityListener = listener;
            if (currentItem != null) listener.onMetadataUpdate(currentItem);
            updatePlayback();
            triggerProgressUpdate();
        }

        public void removeActivityListener(PlayerEventListener listener) {
            // Only the current listener can unbind itself, so a stale screen that unbinds late
            // cannot drop a newer one.
            if (activityListener == listener) activityListener = null;
        }

        private void stopActivityBinding() {
            if (activityListener != null) {
                activityListener.onServiceStopped();
                activityListener = null;
            }
        }

        private void updatePlayback() {
            // Nothing is sent before a queue exists.
            if (activityListener != null && playQueue != null) {
                activityListener.onPlaybackUpdate(currentState, getRepeatMode(), playQueue.isShuffled(),
                        getPlaybackParameters());
            }
        }
    }
}
