/*
 * Runs radio playback as an Android service that owns one BasePlayerImpl and a foreground
 * notification with a compact and an expanded RemoteViews. onCreate builds the notification,
 * creates the channel on Android O and later, sets up the player, wraps it in the binder that
 * onBind returns, and registers a screen on/off receiver. Notification buttons send action
 * broadcasts. The player's own receiver, whose filter is filled in setupBroadcastReceiver, routes
 * them back to player or service methods. Player callbacks usually call resetNotification first,
 * then change the fresh views, then call updateNotification, which posts them. onClose releases
 * locks, detaches the UI listener, destroys the player and stops the service.
 */
package com.galbefen.movcy.newplayer.player.radio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.galbefen.movcy.R;
import com.galbefen.movcy.common.LogUtils;
import com.galbefen.movcy.newplayer.player.event.PlayerEventListener;
import com.galbefen.movcy.newplayer.player.helper.LockManager;
import com.galbefen.movcy.newplayer.player.helper.PlayerHelper;
import com.galbefen.movcy.newplayer.playlist.PlayQueueItem;
import com.galbefen.movcy.newplayer.util.ExoCacheTool;
import com.galbefen.movcy.newplayer.util.ListHelper;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.PlayItemUtils;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.UIHelper;

import java.io.File;
import java.lang.ref.WeakReference;

import org.schabi.newpipe.extractor.stream.Stream;
import org.schabi.newpipe.extractor.stream.StreamInfo;

/**
 * @Description: 后台电台播放服务，负责播放器的创建、销毁，广播事件的分发以及通知栏的更新
 *
 */
public final class BackgroundRadioPlayer
        extends Service {
    /**
     * Tag for the Log.d calls below, which run only while DEBUG is true.
     */
    private static final String TAG = "BackgroundRadioPlayer";
    private static final boolean DEBUG = true;

    // 播放的action  播放与暂停
    public static final String ACTION_PLAY_PAUSE = "com.galbefen.movcy.player.BackgroundRadioPlayer.PLAY_PAUSE";
    // 关闭 radio
    public static final String ACTION_CLOSE = "com.galbefen.movcy.player.BackgroundRadioPlayer.CLOSE";
    // 重置
    public static final String ACTION_PLAY_CHONGQI = "com.galbefen.movcy.youtobe.CHONGQI";
    // 播放控制
    public static final String ACTION_OPEN_CONTROLS = "com.galbefen.movcy.player.BackgroundRadioPlayer.OPEN_CONTROLS";
    // 循环播放控制
    public static final String ACTION_REPEAT = "com.galbefen.movcy.player.BackgroundRadioPlayer.REPEAT";
    // 播放上一曲
    public static final String ACTION_PLAY_PREVIOUS = "com.galbefen.movcy.player.BackgroundRadioPlayer.ACTION_PLAY_PREVIOUS";
    // 播放下一曲
    public static final String ACTION_PLAY_NEXT = "com.galbefen.movcy.player.BackgroundRadioPlayer.ACTION_PLAY_NEXT";

    // 通知 id
    private static final int NOTIFICATION_ID = 1237890;


    /**
     * Set in onCreate to a RadioPlayerServiceBinder around the player and cleared in onClose, so
     * onBind returns null after the service has closed.
     */
    private IBinder mBinder;
    /**
     * Chosen once in the constructor and passed to RemoteViews.setInt by setControlsOpacity.
     */
    private final String setAlphaMethodName; // RemoteViews 上设置透明度所调用的方法名
    /**
     * Created in onCreate and nulled in onClose; onStartCommand and onClose check it for null
     * before use.
     */
    private BasePlayerImpl basePlayerImpl;
    /**
     * Locks are taken in onPlaying and released in onPaused, onCompleted and onClose.
     */
    private LockManager lockManager;       // 管理 WifiLock 和 WakeLock 对象

    private NotificationManager notificationManager;
    /**
     * Replaced whole by each resetNotification call, together with both RemoteViews below.
     */
    private NotificationCompat.Builder notBuilder;

    /**
     * Both views are rebuilt by createNotification, so any change has to be made after the latest
     * resetNotification and before the notification is posted.
     */
    private RemoteViews notRemoteView;
    private RemoteViews bigNotRemoteView;


    /**
     * Starts true in onCreate; screen broadcasts flip it, and while it is false onUpdateProgress
     * still feeds the UI listener but leaves the notification alone.
     */
    private boolean shouldUpdateOnProgress;
    /**
     * -1 means no icon has been set yet; updateNotification falls back to this value when it is
     * passed -1.
     */
    private int playPauseDrawableId = -1; // 最近一次设置的播放按钮图标


    /**
     * Created in the constructor, registered in initScreenLockUi and unregistered in onDestroy.
     */
    private BroadcastReceiver mScreenActionReceiver;
    private int nowPosition = -1;

    /**
     * 创建监听屏幕亮灭的广播接收器
     */
    public BackgroundRadioPlayer() {
        // setImageAlpha is used from API 16 (Jelly Bean) on, and setAlpha below that.
        setAlphaMethodName = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                ? "setImageAlpha" : "setAlpha";

        // On screen off this receiver sets the IS_NEW_PLAYER_ON preference to false, and screen on
        // does nothing here. Progress toggling for screen changes goes through the player's
        // receiver and onScreenOnOff instead.
        mScreenActionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                    int USERSELFSHOWLOCK = (int) CacheUtils.getCache(context, "USER_SELF_SHOW_LOCK", 1);
                    int PlaybackChoose=(int)CacheUtils.getCache(context,"PLAY_BACK_CHOOSE",1);
                    PrefUtils.setBoolean(context, "IS_NEW_PLAYER_ON", false);
                } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                  
                }
            }
        };
    }


    /**
     * Builds new compact and expanded views, wires their buttons and fills in the current title,
     * uploader, repeat icon and thumbnail. It then wraps them in an ongoing, publicly visible
     * builder. The returned builder and the views stored in the fields replace whatever was there
     * before.
     */
    private NotificationCompat.Builder createNotification() {
        notRemoteView = new RemoteViews("com.galbefen.movcy", R.layout.n15feller_checking);
        bigNotRemoteView = new RemoteViews("com.galbefen.movcy", R.layout.k21refreshes_danser);

        // Each view gets the same click intents and data, so the collapsed and expanded
        // notification stay in step.
        setupNotification(notRemoteView);
        setupNotification(bigNotRemoteView);

        // The app's one notification channel, which onCreate creates on Android O and later.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, AppContext.getString(R.string.app_name) + "s")
                .setOngoing(true)
                .setSmallIcon(R.drawable.e5pouches_desc)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setCustomContentView(notRemoteView)
                .setCustomBigContentView(bigNotRemoteView);

        // From Jelly Bean on, maximum priority is requested; on Android O and later the channel's
        // importance governs instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            builder.setPriority(Notification.PRIORITY_MAX);
        }
        return builder;
    }

    /**
     * 注册屏幕按键广播通知
     */
    private void initScreenLockUi() {
        // SCREEN_ON and SCREEN_OFF can only be received by a receiver registered at run time, so
        // this filter is registered from code.
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        // The highest priority puts this receiver first among the ordered receivers for these
        // actions.
        screenFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(mScreenActionReceiver, screenFilter);
    }

    /**
     * Returns the binder built in onCreate, or null once onClose has cleared it.
     */
    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.info("onBind");
        return mBinder;
    }

    /**
     * The order matters. resetNotification runs first because startForeground below needs
     * notBuilder. The channel is created before that notification is posted. The player is created
     * only afterwards, so the first setRemoteViewsData sees basePlayerImpl as null and fills in no
     * data.
     */
    @Override
    public void onCreate() {
        LogUtils.info("onCreate");
        if (DEBUG) Log.d(TAG, "onCreate() called");
        resetNotification();
        notificationManager = ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));

        lockManager = new LockManager(this);

        // The channel id, the app name plus "s", matches the one createNotification passes to the
        // builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // High importance with vibration and sound turned off, so playback updates show
            // without alerting the user.
            NotificationChannel notificationChannel = new NotificationChannel(AppContext.getString(R.string.app_name) + "s",
                    AppContext.getString(R.string.app_name) + "s", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableVibration(false); // 震动
            notificationChannel.setVibrationPattern(new long[]{0});
            notificationChannel.setSound(null, null);

            notificationManager.createNotificationChannel(notificationChannel);

            // On O and later the service enters the foreground here as well as in handleIntent;
            // below O only handleIntent does it.
            startForeground(NOTIFICATION_ID, notBuilder.build());
        }

        basePlayerImpl = new BasePlayerImpl(this);
        basePlayerImpl.setup();

        // The binder shares this player instance with bound clients.
        mBinder = new RadioPlayerServiceBinder(basePlayerImpl);

        shouldUpdateOnProgress = true;

        // 注册对屏幕操作的相关监听
        initScreenLockUi();
    }

    /**
     * Forwards each start intent to the player. A null intent or a closed player is skipped.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.info("onStartCommand");
        if (DEBUG) {
            Log.d(TAG, "onStartCommand() called with: intent = [" + intent + "], flags = [" + flags + "], startId = [" + startId + "]");
        }

        // 来一个判断为空条件
        if (basePlayerImpl != null && intent != null) {
            basePlayerImpl.handleIntent(intent);
        }
        // START_NOT_STICKY: if the system kills the service, it is not recreated on its own.
        return START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtils.info("onUnbind");
        return super.onUnbind(intent);
    }

    /**
     * Unregisters the screen receiver, which onCreate always registered, and then runs the same
     * teardown as a close from the notification.
     */
    @Override
    public void onDestroy() {
        LogUtils.info("onDestroy");
        if (DEBUG) Log.d(TAG, "destroy() called");

        // 注销屏幕状态监听
        if (mScreenActionReceiver != null) {
            unregisterReceiver(mScreenActionReceiver);
        }

        onClose();
    }



    /**
     * Opens the radio screen from the notification and sends ACTION_CLOSE_SYSTEM_DIALOGS so the
     * notification shade collapses.
     */
    public void openControl(Context context) {
        Intent intent = UIHelper.buildNavigateRadioIntent(context);
        // Below Android N the intent's flags are replaced by FLAG_ACTIVITY_NEW_TASK, which
        // startActivity needs when called from a non-activity context.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }


    /**
     * Reached from ACTION_CLOSE, shutdown and onDestroy. The null checks and the nulling of fields
     * let it run more than once; later runs skip the lock and player steps.
     */
    private void onClose() {
        if (DEBUG) Log.d(TAG, "onClose() called");
        if (lockManager != null) {
            lockManager.releaseWifiAndCpu();
        }

        if (basePlayerImpl != null) {
            // The UI listener is told the service stopped before the player is destroyed, so it
            // stops using the player first.
            basePlayerImpl.stopActivityBinding();
            basePlayerImpl.destroy();
        }

        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID);
        }

        mBinder = null;
        basePlayerImpl = null;
        lockManager = null;

        // stopForeground(true) also removes the foreground notification before the service stops
        // itself.
        stopForeground(true);
        stopSelf();
    }



    /*
    * 屏幕亮灭时切换是否在通知栏中更新进度
    * */
    private void onScreenOnOff(boolean on) {
        if (DEBUG) Log.d(TAG, "onScreenOnOff() called with: on = [" + on + "]");
        shouldUpdateOnProgress = on;
        basePlayerImpl.triggerProgressUpdate();
    }

    /**
     * Swaps in a new builder and new views holding the current player data; the play/pause icon is
     * put back later by updateNotification(-1).
     */
    private void resetNotification() {
        notBuilder = createNotification();
    }



    /**
     * Applies one alpha, from 0 (invisible) to 255 (opaque), to the play/pause, next and previous
     * buttons in both views. These are the same ids that setupNotification wires to PLAY_PAUSE,
     * PLAY_NEXT and PLAY_PREVIOUS.
     */
    private void setControlsOpacity(@IntRange(from = 0, to = 255) final int opacity) {
        if (notRemoteView != null) notRemoteView.setInt(R.id.ikqg, setAlphaMethodName, opacity);
        if (bigNotRemoteView != null)
            bigNotRemoteView.setInt(R.id.ikqg, setAlphaMethodName, opacity);
        if (notRemoteView != null) notRemoteView.setInt(R.id.icuk, setAlphaMethodName, opacity);
        if (bigNotRemoteView != null)
            bigNotRemoteView.setInt(R.id.icuk, setAlphaMethodName, opacity);
        if (notRemoteView != null) notRemoteView.setInt(R.id.iohh, setAlphaMethodName, opacity);
        if (bigNotRemoteView != null)
            bigNotRemoteView.setInt(R.id.iohh, setAlphaMethodName, opacity);
    }

    /**
     * Fills a view with the thumbnail, title, uploader and repeat icon. A thumbnail without
     * "http", for example "/sdcard/a.jpg", is loaded as a file by absolute path; otherwise it is
     * loaded as a URL. Both are scaled to 100x100.
     */
    private void setRemoteViewsData(RemoteViews remoteViews) {
        if (basePlayerImpl != null && remoteViews != null) {
            if (basePlayerImpl.getPlayQueue() != null) {
                basePlayerImpl.getPlayQueue().getIndex();
                if (basePlayerImpl.getVideoThumbnail() != null && !basePlayerImpl.getVideoThumbnail().contains("http")) {
                    String url = new File(basePlayerImpl.getVideoThumbnail()).getAbsolutePath();
                    // Glide loads asynchronously, so the bitmap is set on this view later. It
                    // shows up with the next notify that posts this same view.
                    Glide.with(this).load(url).apply(new RequestOptions()
                            .override(100, 100))
                            .into(new CustomTarget<Drawable>() {
                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }

                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    BitmapDrawable vd = (BitmapDrawable) resource;
                                    remoteViews.setImageViewBitmap(R.id.ijev, vd.getBitmap());
                                }
                            });
                } else {
                    if (basePlayerImpl.getVideoThumbnail() != null) {
                        Glide.with(this).load(basePlayerImpl.getVideoThumbnail()).apply(new RequestOptions()
                                .override(100, 100))
                                .into(new CustomTarget<Drawable>() {
                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {

                                    }

                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        BitmapDrawable vd = (BitmapDrawable) resource;
                                        remoteViews.setImageViewBitmap(R.id.ijev, vd.getBitmap());
                                    }
                                });
                    }
                }
            }
            // Title, uploader and repeat icon are set even when the play queue is null.
            remoteViews.setTextViewText(R.id.ilpv,basePlayerImpl.getVideoTitle());
            remoteViews.setTextViewText(R.id.ilxs,basePlayerImpl.getUploaderName());
            setRepeatModeIcon(remoteViews, basePlayerImpl.getRepeatMode());
        }
    }

    /**
     * Shows the repeat icon for off, one or all. Any other value leaves the icon as it was.
     */
    private void setRepeatModeIcon(RemoteViews remoteViews, int repeatMode) {
        switch (repeatMode) {
            case Player.REPEAT_MODE_OFF:
                remoteViews.setInt(R.id.icni, "setImageResource", R.drawable.exo_controls_repeat_off);
                break;
            case Player.REPEAT_MODE_ONE:
                remoteViews.setInt(R.id.icni, "setImageResource", R.drawable.exo_controls_repeat_one);
                break;
            case Player.REPEAT_MODE_ALL:
                remoteViews.setInt(R.id.icni, "setImageResource", R.drawable.exo_controls_repeat_all);
                break;
        }
    }

    /**
     * All six PendingIntents share request code NOTIFICATION_ID. Their intents differ in action,
     * so each one stays distinct, and FLAG_UPDATE_CURRENT refreshes any that already exist. The
     * player's receiver, set up in setupBroadcastReceiver, catches these broadcasts.
     */
    private void setupNotification(RemoteViews remoteViews) {
        remoteViews.setOnClickPendingIntent(R.id.ikqg, PendingIntent.getBroadcast(this,
                NOTIFICATION_ID, new Intent(ACTION_PLAY_PAUSE), PendingIntent.FLAG_UPDATE_CURRENT));

        remoteViews.setOnClickPendingIntent(R.id.ijfi, PendingIntent.getBroadcast(this,
                NOTIFICATION_ID, new Intent(ACTION_CLOSE), PendingIntent.FLAG_UPDATE_CURRENT));

        remoteViews.setOnClickPendingIntent(R.id.ieyg, PendingIntent.getBroadcast(this,
                NOTIFICATION_ID, new Intent(ACTION_OPEN_CONTROLS), PendingIntent.FLAG_UPDATE_CURRENT));

        remoteViews.setOnClickPendingIntent(R.id.icni, PendingIntent.getBroadcast(this,
                NOTIFICATION_ID, new Intent(ACTION_REPEAT), PendingIntent.FLAG_UPDATE_CURRENT));

        remoteViews.setOnClickPendingIntent(R.id.iohh, PendingIntent.getBroadcast(this,
                NOTIFICATION_ID, new Intent(ACTION_PLAY_PREVIOUS), PendingIntent.FLAG_UPDATE_CURRENT));

        remoteViews.setOnClickPendingIntent(R.id.icuk, PendingIntent.getBroadcast(this,
                NOTIFICATION_ID, new Intent(ACTION_PLAY_NEXT), PendingIntent.FLAG_UPDATE_CURRENT));


        // Runs after the click wiring, so the view is complete when createNotification hands it to
        // the builder.
        setRemoteViewsData(remoteViews);
    }

    /**
     * 更新 Notification
     *
     * @param drawableId state
     */
    private synchronized void updateNotification(int drawableId) {
        if (notBuilder == null) return;
        // 根据所需资源文件 id 来更新播放按钮的图标; -1 sets the last icon again, since the views
        // may have been rebuilt with the layout's default
        if (drawableId == -1) {
            drawableId = playPauseDrawableId;
        }
        // Still -1 only when no icon has ever been given; the views then keep the layout's default
        // icon.
        if (drawableId != -1) {
            playPauseDrawableId = drawableId;
            if (notRemoteView != null) {
                notRemoteView.setImageViewResource(R.id.ikqg, drawableId);
            }
            if (bigNotRemoteView != null) {
                bigNotRemoteView.setImageViewResource(R.id.ikqg, drawableId);
            }
        }

        if (notificationManager != null && notBuilder != null) {
            try {
                // Any exception from posting is swallowed, so a failed update never reaches the
                // player callbacks.
                notificationManager.notify(NOTIFICATION_ID, notBuilder.build());
            } catch (Exception e) {
                // 通知更新失败时忽略
            }
        }
    }

    /**
     * Player bound to this service. It holds the service weakly, and each callback fetches it and
     * returns early once it has been collected. As a non-static inner class it can also reach the
     * service through BackgroundRadioPlayer.this, as the open-controls case does.
     */
    public class BasePlayerImpl
            extends BaseRadioPlayer {
        /**
         * 以弱引用持有所属的服务
         */
        private WeakReference<BackgroundRadioPlayer> reference;

        BasePlayerImpl(BackgroundRadioPlayer service_) {
            super(service_);
            this.reference = new WeakReference<>(service_);
        }

        /**
         * After the base player handles the intent, this rebuilds the notification with the
         * progress bar at 0 of 100 and enters the foreground. It does this on every start command.
         */
        @Override
        public void handleIntent(Intent intent) {
            super.handleIntent(intent);
            BackgroundRadioPlayer service = reference.get();
            if (service == null) return;
            service.resetNotification();
            if (service.bigNotRemoteView != null) {
                service.bigNotRemoteView.setProgressBar(R.id.iobw, 100, 0, false);
            }
            if (service.notRemoteView != null) {
                service.notRemoteView.setProgressBar(R.id.iobw, 100, 0, false);
            }
            service.startForeground(NOTIFICATION_ID, service.notBuilder.build());
        }

        /**
         * Refreshes the notification, keeping the last play/pause icon, before the base class
         * starts loading the thumbnail for url.
         */
        @Override
        public void initThumbnail(final String url) {
            BackgroundRadioPlayer service = reference.get();
            if (service == null) return;

            service.resetNotification();
            service.updateNotification(-1);

            super.initThumbnail(url);
        }

        /**
         * Adds the notification actions and the screen and headset events to the base filter.
         * Screen on/off therefore also arrive in onBroadcastReceived; ACTION_HEADSET_PLUG has no
         * case in the switch below.
         */
        @Override
        protected void setupBroadcastReceiver(IntentFilter intentFilter) {
            super.setupBroadcastReceiver(intentFilter);
            // 使用 IntentFilter add Action
            intentFilter.addAction(ACTION_CLOSE);
            intentFilter.addAction(ACTION_PLAY_PAUSE);
            intentFilter.addAction(ACTION_OPEN_CONTROLS);
            intentFilter.addAction(BackgroundRadioPlayer.ACTION_REPEAT);
            intentFilter.addAction(BackgroundRadioPlayer.ACTION_PLAY_PREVIOUS);
            intentFilter.addAction(BackgroundRadioPlayer.ACTION_PLAY_NEXT);
            intentFilter.addAction(BackgroundRadioPlayer.ACTION_PLAY_CHONGQI);
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        }

        /**
         * The base handler runs first. Intents or actions that are null, or a collected service,
         * stop here before dispatch.
         */
        @Override
        public void onBroadcastReceived(Intent intent) {
            super.onBroadcastReceived(intent);
            // 首先进行判空
            if (intent == null || intent.getAction() == null) return;
            BackgroundRadioPlayer service = reference.get();
            if (service == null) return;
            // 判空完毕，接下来就是分发自定义事件里面的不同 action
            Log.d("BasePlayer", "onBroadcastReceived() called with: intent = [" + intent + "]");
            switch (intent.getAction()) {
                case ACTION_CLOSE:
                    // ACTION_CLOSE clears IS_NEW_PLAYER_ON, tears the service down and marks the
                    // radio as not playing.
                    PrefUtils.saveBoolean(service, "IS_NEW_PLAYER_ON", false);
                    service.onClose();
                    musicplayerRadioIsPlaying =false;
                    break;
                case ACTION_PLAY_PAUSE:
                    // Toggles playback, then records whether the player is now playing.
                    onVideoPlayPause();
                    musicplayerRadioIsPlaying=isPlaying();
                    break;
                case BackgroundRadioPlayer.ACTION_PLAY_CHONGQI:
                    onVideoPlayChongQi();
                    break;
                case ACTION_OPEN_CONTROLS:
                    // The application context is passed, so openControl takes the
                    // FLAG_ACTIVITY_NEW_TASK path below Android N.
                    service.openControl(BackgroundRadioPlayer.this.getApplicationContext());
                    break;
                case ACTION_REPEAT:
                    onRepeatClicked();
                    break;
                case BackgroundRadioPlayer.ACTION_PLAY_NEXT:
                    onPlayNext();
                    break;
                case BackgroundRadioPlayer.ACTION_PLAY_PREVIOUS:
                    onPlayPrevious();
                    break;
                case Intent.ACTION_SCREEN_ON:
                    // Screen events only switch whether the notification follows progress.
                    service.onScreenOnOff(true);
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    service.onScreenOnOff(false);
                    break;
            }
            System.gc();//每次接受广播就清理一次
        }

        /**
         * After the base teardown, the thumbnail is cleared from both views so they no longer hold
         * the bitmap.
         */
        @Override
        public void destroy() {
            super.destroy();
            BackgroundRadioPlayer service = reference.get();
            if (service == null) return;

            if (service.notRemoteView != null) service.notRemoteView.setImageViewBitmap(R.id.ijev, null);
            if (service.bigNotRemoteView != null) service.bigNotRemoteView.setImageViewBitmap(R.id.ijev, null);
        }

        /**
         * A null thumbnail is ignored. Otherwise the notification is rebuilt, the bitmap is set on
         * both new views, and the result is posted with the last icon.
         */
        @Override
        public void onThumbnailReceived(Bitmap thumb) {
            super.onThumbnailReceived(thumb);
            BackgroundRadioPlayer service = reference.get();
            if (service == null) return;
            if (thumb != null) {
                service.resetNotification();
                if (service.notRemoteView != null) service.notRemoteView.setImageViewBitmap(R.id.ijev, thumb);
                if (service.bigNotRemoteView != null) service.bigNotRemoteView.setImageViewBitmap(R.id.ijev, thumb);
                service.updateNotification(-1);
            }
        }

        /**
         * Reposts the notification with the last icon, so the UI reflects the blocked state
         * without an icon change.
         */
        @Override
        public void onBlocked() {
            super.onBlocked();
            BackgroundRadioPlayer service = reference.get();
            if (service == null) return;

            service.updateNotification(-1);
        }

        /**
         * Shows the playing icon and takes the Wi-Fi and CPU locks so playback continues while the
         * screen is off.
         */
        @Override
        public void onPlaying() {
            super.onPlaying();
            BackgroundRadioPlayer service = reference.get();
            if (service == null) return;

            service.updateNotification(R.drawable.q13subscribe_durations);
            service.lockManager.acquireWifiAndCpu();
        }

        @Override
        public void onPaused() {
            super.onPaused();
            BackgroundRadioPlayer service = reference.get();
            if (service == null) return;

            // Shows the paused icon, stops the progress loop if it is running and releases the
            // locks.
            service.updateNotification(R.drawable.q1checked_cancel);
            if (isProgressLoopRunning()) {
                stopProgressLoop();
            }
            service.lockManager.releaseWifiAndCpu();
        }

        @Override
        public void onPlayPrevious() {
            super.onPlayPrevious();
            // Forces a progress update right after the track changes, so the UI doesn't keep
            // showing the old position.
            triggerProgressUpdate();
        }

        @Override
        public void onPlayNext() {
            super.onPlayNext();
            triggerProgressUpdate();
        }

        /**
         * Rebuilds the notification with both progress bars full (100 of 100), shows the
         * completion icon and releases the locks.
         */
        @Override
        public void onCompleted() {
            super.onCompleted();
            BackgroundRadioPlayer service = reference.get();
            if (service == null) return;

            service.resetNotification();
            if (service.bigNotRemoteView != null) {
                service.bigNotRemoteView.setProgressBar(R.id.iobw, 100, 100, false);
            }
            if (service.notRemoteView != null) {
                service.notRemoteView.setProgressBar(R.id.iobw, 100, 100, false);
            }
            service.updateNotification(R.drawable.v6sensitive_property);

            service.lockManager.releaseWifiAndCpu();
        }

        /**
         * After the base shutdown, the service is closed as well.
         */
        @Override
        public void shutdown() {
            super.shutdown();
            BackgroundRadioPlayer service = reference.get();
            if (service == null) return;

            service.onClose();
        }

        @Override
        public void onPrepared(boolean playWhenReady) {
            super.onPrepared(playWhenReady);
            // Sets the volume to 1f, which is full volume, each time the player is prepared.
            simpleExoPlayer.setVolume(1f);
        }

        /**
         * The UI listener gets every update. The notification follows only while
         * shouldUpdateOnProgress is true. The bar's maximum is duration and its position is
         * currentProgress, so 45 of 180 fills a quarter. Only the expanded view shows the "current
         * / duration" text.
         */
        @Override
        public void onUpdateProgress(int currentProgress, int duration, int bufferPercent, String cachedDuration) {
            updateProgress(currentProgress, duration, bufferPercent, cachedDuration);
            BackgroundRadioPlayer service = reference.get();
            if (service == null) return;

            if (!service.shouldUpdateOnProgress) return;

            // 进度条更新
            service.resetNotification();
            if (service.bigNotRemoteView != null) {
                service.bigNotRemoteView.setProgressBar(R.id.iobw, duration, currentProgress, false);
                service.bigNotRemoteView.setTextViewText(R.id.ipse, PlayerHelper.getTimeString(currentProgress)
                        + " / " + PlayerHelper.getTimeString(duration));
            }
            if (service.notRemoteView != null) {
                service.notRemoteView.setProgressBar(R.id.iobw, duration, currentProgress, false);
            }
            service.updateNotification(-1);
        }

        /**
         * Picks the stream to play. With a default audio format it plays the stream chosen by
         * ListHelper.getVideoStream. Without one, an empty item URL gives null unless the item is
         * a podcast. Then the cached MUSIC_TYPE (default 1) and MUSIC_TYPE2 (default true) choose
         * between the StreamInfo URL and the item URL. Each chosen URL is recorded with
         * ExoCacheTool under the stream id before the source is built.
         */
        @Override
        public MediaSource sourceOf(PlayQueueItem item, StreamInfo info) {
            BackgroundRadioPlayer service = reference.get();
            // Returns null when the service is gone, so no source is built.
            if (service == null) return null;
            int audioIndex = ListHelper.getDefaultAudioFormat(service, info.getAudioStreams());
            if (audioIndex < 0) {// 没有可用的默认音频格式
                String linkType = item.getUrl();
                if (!item.isPodcast())
                    if (linkType.isEmpty()) return  null;
                int MUSIC_TYPE = (int) CacheUtils.getCache(AppContext.getContext(), "MUSIC_TYPE", 1);
                Boolean MUSIC_TYPE2 = (Boolean) CacheUtils.getCache(AppContext.getContext(), "MUSIC_TYPE2", true);
                if(MUSIC_TYPE==1&&MUSIC_TYPE2){
                    if(info.getUrl()!=null&&!item.getUrl().contains("mp4")) {
                        item.url=info.getUrl();
                        if(info.getUrl().contains("http")){
                            ExoCacheTool.setUpdateCacheData(info.getId(),info.getUrl());
                        }
                        return buildMediaSource(info.getUrl(), null);
                    }else {
                        if(item.getUrl().contains("http")){
                            ExoCacheTool.setUpdateCacheData(info.getId(),item.getUrl());
                        }
                        return buildMediaSource(item.getUrl(), null);
                    }
                }else {
                    if(item.getUrl().contains("http")){
                        ExoCacheTool.setUpdateCacheData(info.getId(),item.getUrl());
                    }
                    return buildMediaSource(info.getUrl(), null);
                }

            } else {// 有默认音频格式时使用视频流
                Stream selectedVideoStream = ListHelper.getVideoStream(info);
                // 保存url
                ExoCacheTool.setUpdateCacheData(info.getId(),selectedVideoStream.url);
                return buildMediaSource(selectedVideoStream.url, null);
            }
        }

        /**
         * Stores the listener while the service is alive, then pushes metadata, playback state and
         * progress at once, so a newly attached screen starts up to date.
         */
        public void setActivityListener(PlayerEventListener activityListener) {
            BackgroundRadioPlayer service = reference.get();
            if (service != null) {
                this.activityListener = activityListener;
            }
            updateMetadata();
            updatePlayback();
            triggerProgressUpdate();
        }


        public void removeActivityListener(PlayerEventListener activityListener) {
            BackgroundRadioPlayer service = reference.get();
            if (service == null) return;
            // Clears only when the same listener asks, so an old screen detaching late can't
            // remove a newer one.
            if (this.activityListener == activityListener) {
                this.activityListener = null;
            }
        }

        /**
         * 停止对于前台UI的绑定
         */
        private void stopActivityBinding() {
            BackgroundRadioPlayer service = reference.get();
            if (service == null) return;
            if (activityListener != null) {
                activityListener.onServiceStopped();
                activityListener = null;
            }
        }

        /**
         * Sends the current item to the listener, if any, and reports it to PlayItemUtils; it does
         * nothing when there is no current item.
         */
        private void updateMetadata() {
            BackgroundRadioPlayer service = reference.get();
            if (service == null) return;
            if (activityListener != null && currentItem != null) {
                activityListener.onMetadataUpdate(currentItem);
            }
            if (currentItem != null) {
                PlayItemUtils.onItemChanged(currentItem);
                currentItem.getTitle();
            }
        }

        /**
         * Reports state, repeat mode, shuffle and playback parameters, but only when a listener,
         * the player and a queue all exist.
         */
        private void updatePlayback() {
            BackgroundRadioPlayer service = reference.get();
            if (service == null) return;
            if (activityListener != null && simpleExoPlayer != null && playQueue != null) {
                activityListener.onPlaybackUpdate(currentState, getRepeatMode(), playQueue.isShuffled(), getPlaybackParameters());
            }
        }

        /**
         * Forwards progress to the listener only; the notification is handled in onUpdateProgress.
         */
        private void updateProgress(int currentProgress, int duration, int bufferPercent, String cachedDuration) {
            BackgroundRadioPlayer service = reference.get();
            if (service == null) return;
            if (activityListener != null) {
                activityListener.onProgressUpdate(currentProgress, duration, bufferPercent, cachedDuration);
            }
        }

        /**
         * Forwards the new shuffle state to the listener after the base class toggles it.
         */
        @Override
        public void onShuffleClicked() {
            super.onShuffleClicked();
            updatePlayback();
        }

        /**
         * This override does not call the base method, so shuffle changes from the player have no
         * effect here.
         */
        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            System.out.print("");
        }

        /**
         * Loading changes are ignored, and the base method is not called.
         */
        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            super.onPositionDiscontinuity(reason);
        }

        /**
         * Rebuilding the notification reruns setRepeatModeIcon with the current getRepeatMode, so
         * the repeat button shows the new mode. The listener is updated afterwards. The base
         * method is not called.
         */
        @Override
        public void onRepeatModeChanged(@Player.RepeatMode int repeatMode) {
            BackgroundRadioPlayer service = reference.get();
            if (service != null) {
                service.resetNotification();
                service.updateNotification(-1);
            }
            updatePlayback();
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            super.onPlaybackParametersChanged(playbackParameters);
            updatePlayback();
        }

        /**
         * Each state change made by the base class is passed on to the listener.
         */
        @Override
        public void changeState(int state) {
            super.changeState(state);
            updatePlayback();
        }

        /**
         * After the base sync, the notification is rebuilt so that setRemoteViewsData picks up the
         * new title, uploader and thumbnail. Then the metadata is pushed to the listener.
         */
        @Override
        public void sync(@NonNull PlayQueueItem item, @Nullable StreamInfo info) {
            super.sync(item, info);
            BackgroundRadioPlayer service = reference.get();
            if (service != null) {
                service.resetNotification();
                service.updateNotification(-1);
            }
            updateMetadata();
        }

        /**
         * Seek completion is ignored, and the base method is not called.
         */
        @Override
        public void onSeekProcessed() {
        }
    }
}
