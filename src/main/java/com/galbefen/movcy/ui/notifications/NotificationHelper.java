/*
 * Builds and posts the app's notifications through one process-wide instance that holds the first
 * Context it was given, a NotificationManager and a shared Notification.Builder.
 * showPlayingNotification draws a music-control panel whose buttons fire ACTION_LOCAL_MUSIC
 * broadcasts tagged with a button id. NotificationReceiver turns those taps into RxBus events, or
 * into a call back to cancelNotification. The local-play, main and music notifications are
 * tap-to-open entries that remove themselves when tapped. The quick-search panel is ongoing, and
 * its two buttons go to NotificationReceiver. On Android O and later, each show method registers a
 * channel whose id is the app name plus "s" before it builds.
 */
package com.galbefen.movcy.ui.notifications;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.PlayItem;
import com.galbefen.movcy.ui.activity.LocalPlayerActivity;
import com.galbefen.movcy.ui.activity.MainActivity;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.StringResources;

/**
 * 通知类
 */
public class NotificationHelper {
	
	public static final String LOG_TAG = "NotificationUtils";
	/**
	 * Id of the ongoing player panel: each showPlayingNotification call replaces the panel under
	 * this id, and cancelNotification removes it.
	 */
	private int NOTIFICATION_ID = 123;
	/**
	 * Id of the quick-search panel, shared by showQuickSearchNotification and
	 * cancelQuickSearchNotification.
	 */
	private static int QUICK_SEARCH_NOTIFICATION_ID = 321;
	NotificationManager notificationManager;
    /**
     * Reused by showPlayingNotification and showLocalPlayNotification. Settings applied by one of
     * them, such as the ticker text, stay on the builder for the other's later builds unless they
     * are overwritten.
     */
    Notification.Builder builder;
    private static NotificationHelper instance;
	/**
	 * Static and assigned only in the constructor, so it keeps the Context passed to the first
	 * getInstance call; later calls do not replace it.
	 */
	private static Context appContext;


    /**
     * Double-checked lazy creation: once the instance exists, later calls return it and ignore
     * their context argument.
     */
    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper(context);
                }
            }
        }
        return instance;
    }

	private NotificationHelper(Context context) {
		appContext = context;
		// Taken from the first context; every show method and cancelNotification post through this
		// field.
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		builder =  new Notification.Builder(context);
	}

	/**
	 * Passes path and kind straight to ThumbnailUtils.createVideoThumbnail, which can return null.
	 * The expanded view below checks for null before using the bitmap.
	 */
	public static Bitmap createThumbnail(String path,int kind) {

		return ThumbnailUtils.createVideoThumbnail(path, kind);
	}

	/**
	 * 取消通知
	 */
	   public void cancelNotification() {
		   // Any exception while cancelling is printed and not passed on to the caller, such as
		   // the cancel button handler in NotificationReceiver.
		   try {
			   if (notificationManager != null) {
				   notificationManager.cancel(NOTIFICATION_ID);
			   }
		   } catch (Exception e) {
			   e.printStackTrace();
		   }
	   }

    /**
     * 取消通知
     */
    public void cancelQuickSearchNotification() {
        // Looks up its own manager from appContext rather than using the field, then removes only
        // the quick-search id.
        NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(QUICK_SEARCH_NOTIFICATION_ID);
        }
    }


    /**
     * Opens activityClass with the request code fixed at 1 and the flags passed through unchanged.
     * Because the request code never varies, calls for the same activity resolve to one
     * PendingIntent.
     */
    public PendingIntent createPendingIntent(int flags, Class<Activity> activityClass) {
        Intent i = new Intent(appContext, activityClass);
        return PendingIntent.getActivity(appContext, 1,
                i, flags);
    }

    /**
     * Posts or replaces the ongoing player panel under NOTIFICATION_ID. The collapsed layout has
     * play/pause, next and cancel; the expanded one adds previous. The playing flag picks the
     * play/pause icon and travels inside every button's intent.
     */
    public void showPlayingNotification(boolean playing, String icon, String name, String artist, Class activityClass) {
    	if (builder == null) {
			if (appContext == null) {
				return;
			}
			builder = new Notification.Builder(appContext);
		}
        // 设置通知的事件消息 消息长度有限，小心超出
        RemoteViews contentView = new RemoteViews(appContext.getPackageName(), R.layout.t16sensitive_keywords);
        // The default artwork is set first so it stays when no thumbnail is made or when
        // extraction throws.
        contentView.setImageViewResource(R.id.ikvv, R.mipmap.z18timeout_right);
        try {
            Bitmap thumbnail = createThumbnail(icon,1);
            if (thumbnail != null)
                contentView.setImageViewBitmap(R.id.ikvv, thumbnail);
        } catch (Exception e) {
        }
        // A null or empty name or artist leaves the layout's own text in place.
        if (!TextUtils.isEmpty(name))
            contentView.setTextViewText(R.id.ieai, name + "");
        ;
        if (!TextUtils.isEmpty(artist))
            contentView.setTextViewText(R.id.ijfa, artist + "");
        if (playing)
            contentView.setImageViewResource(R.id.inup, R.drawable.r3access_infinite);
        else
            contentView.setImageViewResource(R.id.inup, R.drawable.n7show_default);
        // A single Intent object is changed for every button. Each PendingIntent below uses the
        // button id as its request code, which keeps the broadcasts apart even though the intents
        // differ only in their extras.
        Intent intent = new Intent(NotificationConstants.ACTION_LOCAL_MUSIC);
        intent.putExtra(NotificationConstants.EXTRA_PLAYING, playing);
        intent.putExtra(NotificationConstants.EXTRA_BUTTON_ID, NotificationConstants.BUTTON_PREVIOUS);
        // FLAG_UPDATE_CURRENT writes the current extras into any existing PendingIntent with this
        // request code. The playing value the receiver reads therefore follows the most recent
        // call.
        PendingIntent prevIntent = PendingIntent.getBroadcast(appContext,
                NotificationConstants.BUTTON_PREVIOUS,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        contentView.setOnClickPendingIntent(R.id.icqc, prevIntent);
        // 播放/暂停
        intent.putExtra(NotificationConstants.EXTRA_BUTTON_ID, NotificationConstants.BUTTON_PLAY_PAUSE);
        PendingIntent playIntent = PendingIntent.getBroadcast(appContext,
                NotificationConstants.BUTTON_PLAY_PAUSE,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        contentView.setOnClickPendingIntent(R.id.inup, playIntent);

        // 下一个
        intent.putExtra(NotificationConstants.EXTRA_BUTTON_ID, NotificationConstants.BUTTON_NEXT);
        PendingIntent nextIntent = PendingIntent.getBroadcast(appContext,
                NotificationConstants.BUTTON_NEXT,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        contentView.setOnClickPendingIntent(R.id.ihhw, nextIntent);
        // 取消
        intent.putExtra(NotificationConstants.EXTRA_BUTTON_ID, NotificationConstants.BUTTON_CANCEL);
        PendingIntent cancelIntent = PendingIntent.getBroadcast(appContext,
                NotificationConstants.BUTTON_CANCEL,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        contentView.setOnClickPendingIntent(R.id.iare, cancelIntent);
        // The collapsed layout has no previous button; its remaining buttons reuse the same ids
        // and request codes as the expanded ones.
        RemoteViews contentViewSmall = new RemoteViews(appContext.getPackageName(), R.layout.m24text_link);
        try {
            contentViewSmall.setImageViewBitmap(R.id.ikvv, createThumbnail(icon,1));
        } catch (Exception e) {
        }
        if (!TextUtils.isEmpty(name))
            contentViewSmall.setTextViewText(R.id.ieai, name + "");
        ;
        if (!TextUtils.isEmpty(artist))
            contentViewSmall.setTextViewText(R.id.ijfa, artist + "");
        if (playing)
            contentViewSmall.setImageViewResource(R.id.inup, R.drawable.r3access_infinite);
        else
            contentViewSmall.setImageViewResource(R.id.inup, R.drawable.n7show_default);
        // 播放/暂停
        intent.putExtra(NotificationConstants.EXTRA_BUTTON_ID, NotificationConstants.BUTTON_PLAY_PAUSE);
        // This has the same action and request code as playIntent, so it resolves to the same
        // PendingIntent, with its extras rewritten to identical values.
        PendingIntent smallPlayIntent = PendingIntent.getBroadcast(appContext,
                NotificationConstants.BUTTON_PLAY_PAUSE,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        contentViewSmall.setOnClickPendingIntent(R.id.inup, smallPlayIntent);

        // 下一个
        intent.putExtra(NotificationConstants.EXTRA_BUTTON_ID, NotificationConstants.BUTTON_NEXT);
        PendingIntent smallNextIntent = PendingIntent.getBroadcast(appContext,
                NotificationConstants.BUTTON_NEXT,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        contentViewSmall.setOnClickPendingIntent(R.id.ihhw, smallNextIntent);
        // 取消
        intent.putExtra(NotificationConstants.EXTRA_BUTTON_ID, NotificationConstants.BUTTON_CANCEL);
        PendingIntent smallCancelIntent = PendingIntent.getBroadcast(appContext,
                NotificationConstants.BUTTON_CANCEL,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        contentViewSmall.setOnClickPendingIntent(R.id.iare, smallCancelIntent);

        // The collapsed layout becomes the normal content. Tapping the body opens activityClass
        // through createPendingIntent, passing the literal flag value 2. setOngoing(true) keeps
        // the panel from being swiped away.
        builder.setContent(contentViewSmall).setContentIntent(createPendingIntent(2, activityClass))
                .setWhen(System.currentTimeMillis())
                .setTicker("playing")
                .setPriority(Notification.PRIORITY_DEFAULT) // 设置该通知优先级
                .setOngoing(true)
                .setSmallIcon(R.drawable.e5pouches_desc);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A channel with an id that already exists is reused rather than duplicated, so this
            // can run on every call; its sound is cleared.
            NotificationChannel notificationChannel = new NotificationChannel(AppContext.getString(R.string.app_name) + "s",
                    AppContext.getString(R.string.app_name) + "s", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);
            builder.setChannelId(AppContext.getString(R.string.app_name) + "s");
        }
        Notification notify = builder.build();
        // Plain assignment, not OR, replaces every flag that build() produced with
        // FLAG_ONGOING_EVENT alone.
        notify.flags = Notification.FLAG_ONGOING_EVENT; // 点击了不会删除
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
            // The expanded layout, which includes previous, is attached after build() as
            // bigContentView; the collapsed layout set through setContent is shown by default.
            notify.bigContentView = contentView;
        }
        // 发送通知
        notificationManager.notify(NOTIFICATION_ID, notify);
    }
    /**
     * 本地视频播放通知
     */
	public void showLocalPlayNotification(String title, int type, String path) {
		// Recreates the shared builder only if it was cleared, and posts nothing when there is no
		// context.
		if (builder == null) {
			if (appContext == null) {
				return;
			}
			builder = new Notification.Builder(appContext);
		}
		// Tapping opens LocalPlayerActivity with the file path and PATH_TYPE 2.
		Intent appIntent = new Intent(App.getInstance(), LocalPlayerActivity.class);
		appIntent.putExtra("PATH_LOCAL", path);
		appIntent.putExtra("PATH_TYPE", 2);
		// Request code 6 is also used by the music notification. Because this intent
		// targets a different activity, it stays a separate PendingIntent.
		PendingIntent contentIntent = PendingIntent.getActivity(appContext,
				6, appIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		// Same layout as the main and music notifications, but only the title field is filled
		// here.
		RemoteViews view = new RemoteViews(appContext.getPackageName(), R.layout.p3activity_maggot);
		view.setTextViewText(R.id.igpw, title);
		builder.setContent(view)
				.setWhen(System.currentTimeMillis())
				.setPriority(Notification.PRIORITY_DEFAULT)
				// 设置该通知优先级
				.setOngoing(false)
				.setAutoCancel(true)
				.setContentIntent(contentIntent)
				.setDeleteIntent(null).setSmallIcon(R.drawable.e5pouches_desc);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel notificationChannel = new NotificationChannel(AppContext.getString(R.string.app_name) + "s",
					AppContext.getString(R.string.app_name) + "s", NotificationManager.IMPORTANCE_DEFAULT);
			notificationChannel.setSound(null,null);
			notificationManager.createNotificationChannel(notificationChannel);
			builder.setChannelId(AppContext.getString(R.string.app_name) + "s");
		}
		Notification notify = builder.build();
		notify.defaults = Notification.DEFAULT_SOUND; // 默认声音
		// OR keeps the flags build() set and adds auto-cancel, so a tap removes the entry.
		notify.flags |= Notification.FLAG_AUTO_CANCEL;
		// The shown event is reported once per call, before posting. Posting under the fixed id
		// 123888 means each call replaces the previous local-play notification.
		PointReporter.reportNotificationShown();
		// 发送通知
		notificationManager.notify(123888, notify);
	}

    /**
	 * 通知开启（主页）
	 */
	public void showMainNotification(String title, int type, String path) {
		// Posts nothing without a context. It builds on a fresh local builder, so it neither reads
		// nor changes the shared one.
		if (appContext != null) {
			Notification.Builder builder = new Notification.Builder(appContext);
			Intent appIntent = new Intent(App.getInstance(), MainActivity.class);
			appIntent.putExtra("MAIN_COME_FROM", 7);
			appIntent.putExtra("GO_MAIN_INDEX", 1);
			// The main and music notifications both target MainActivity, so they use different
			// request codes to keep separate PendingIntents and their own extras.
			PendingIntent contentIntent = PendingIntent.getActivity(
					appContext, 7, appIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			// The second text line comes from StringResources by index, after the title.
			RemoteViews view = new RemoteViews(appContext.getPackageName(), R.layout.p3activity_maggot);
			view.setTextViewText(R.id.igpw, title);
			view.setTextViewText(R.id.inpf, StringResources.getInstance().getString(156));
			builder.setContent(view)
					.setWhen(System.currentTimeMillis())
					.setPriority(Notification.PRIORITY_DEFAULT)
					// 设置该通知优先级
					.setOngoing(false)
					.setAutoCancel(true)
					.setContentIntent(contentIntent)
					.setDeleteIntent(null).setSmallIcon(R.drawable.e5pouches_desc);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				NotificationChannel notificationChannel = new NotificationChannel(AppContext.getString(R.string.app_name) + "s",
						AppContext.getString(R.string.app_name) + "s", NotificationManager.IMPORTANCE_DEFAULT);
				notificationChannel.setSound(null,null);
				notificationManager.createNotificationChannel(notificationChannel);
				builder.setChannelId(AppContext.getString(R.string.app_name) + "s");
			}
			Notification notify = builder.build();
			notify.defaults = Notification.DEFAULT_SOUND; // 默认声音
			notify.flags |= Notification.FLAG_AUTO_CANCEL;
			// Posted under the caller's type as the id, so calls with the same type replace each
			// other. For example, type 123 would replace the player panel.
			PointReporter.reportNotificationShown();
			// 发送通知
			notificationManager.notify(type, notify);
		}
	}

	/**
	 * 通知开启（音乐）
	 */
	public void showMusicNotification(String title, int type, String path, PlayItem playItem) {
		// Same flow as showMainNotification, but the tap carries the PlayItem as GO_MAIN_PLAY
		// instead of a tab index.
		if (appContext != null) {
			Notification.Builder builder = new Notification.Builder(appContext);
			Intent appIntent = new Intent(App.getInstance(), MainActivity.class);
			appIntent.putExtra("MAIN_COME_FROM", 7);
			appIntent.putExtra("GO_MAIN_PLAY", playItem);
			// The request code 6 and the MainActivity target are fixed. With FLAG_UPDATE_CURRENT
			// each call rewrites that one PendingIntent, so an earlier music notification still on
			// screen opens with the newest PlayItem.
			PendingIntent contentIntent = PendingIntent.getActivity(
					appContext, 6, appIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			RemoteViews view = new RemoteViews(appContext.getPackageName(), R.layout.p3activity_maggot);
			view.setTextViewText(R.id.igpw, title);
			view.setTextViewText(R.id.inpf, StringResources.getInstance().getString(156));
			builder.setContent(view)
					.setWhen(System.currentTimeMillis())
					.setPriority(Notification.PRIORITY_DEFAULT)
					// 设置该通知优先级
					.setOngoing(false)
					.setAutoCancel(true)
					.setContentIntent(contentIntent)
					.setDeleteIntent(null).setSmallIcon(R.drawable.e5pouches_desc);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				NotificationChannel notificationChannel = new NotificationChannel(AppContext.getString(R.string.app_name) + "s",
						AppContext.getString(R.string.app_name) + "s", NotificationManager.IMPORTANCE_DEFAULT);
				notificationChannel.setSound(null,null);
				notificationManager.createNotificationChannel(notificationChannel);
				builder.setChannelId(AppContext.getString(R.string.app_name) + "s");
			}
			Notification notify = builder.build();
			notify.defaults = Notification.DEFAULT_SOUND; // 默认声音
			notify.flags |= Notification.FLAG_AUTO_CANCEL;
			// Also posted under type, so a music notification and a main notification with the
			// same type replace one another.
			PointReporter.reportNotificationShown();
			// 发送通知
			notificationManager.notify(type, notify);
		}
	}

    public void showQuickSearchNotification() {
        // The cached value defaults to 2 when unset. The panel is shown only when the stored value
        // is 1 and DataSource.isDowbload() returns true, so nothing appears until 1 has been
        // cached.
        int quickSearch = (int) CacheUtils.getCache(appContext, NotificationConstants.EXTRA_QUICK_SEARCH, 2);

        if (quickSearch == 1 && DataSource.isDowbload()) {
            if (appContext != null) {
                // A separate NotificationCompat builder on the shared channel id; the shared
                // Notification.Builder is not touched.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, AppContext.getString(R.string.app_name) + "s");
                RemoteViews contentView = new RemoteViews(appContext.getPackageName(), R.layout.h4completed_quaver);

                // The explicit component sends these broadcasts to NotificationReceiver. The
                // action must still be ACTION_LOCAL_MUSIC because onReceive checks it before
                // reading the button id.
                Intent intent = new Intent(appContext, NotificationReceiver.class);
                intent.putExtra(NotificationConstants.EXTRA_BUTTON_ID, NotificationConstants.BUTTON_QUICK_SEARCH);
                intent.setAction(NotificationConstants.ACTION_LOCAL_MUSIC);
                // Request codes 100 and 101 keep the two buttons' PendingIntents apart, since
                // their intents differ only in extras.
                PendingIntent backPlayIntent = PendingIntent.getBroadcast(appContext,
                        100,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT);
                contentView.setOnClickPendingIntent(R.id.iqsq, backPlayIntent);
                Intent intentAlt = new Intent(appContext, NotificationReceiver.class);
                intentAlt.putExtra(NotificationConstants.EXTRA_BUTTON_ID, NotificationConstants.BUTTON_QUICK_SEARCH_ALT);
                intentAlt.setAction(NotificationConstants.ACTION_LOCAL_MUSIC);
                PendingIntent backPlayIntentAlt = PendingIntent.getBroadcast(appContext,
                        101,
                        intentAlt, PendingIntent.FLAG_UPDATE_CURRENT);
                contentView.setOnClickPendingIntent(R.id.iqew, backPlayIntentAlt);

                // Ongoing, not auto-cancelled and at maximum priority, so the panel stays until
                // cancelQuickSearchNotification removes id 321.
                builder.setContent(contentView)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setVisibility(Notification.VISIBILITY_PUBLIC)
                        .setOngoing(true)
                        .setAutoCancel(false)
                        // 第一行内容 通常作为通知栏标题
                        .setContentTitle(AppContext.getString(R.string.app_name))
                        .setDeleteIntent(null)
                        .setSmallIcon(R.drawable.e5pouches_desc);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel(AppContext.getString(R.string.app_name) + "s",
                            AppContext.getString(R.string.app_name) + "s",
                            NotificationManager.IMPORTANCE_HIGH);
                    notificationChannel.setSound(null,null);
                    notificationChannel.setLockscreenVisibility(4);
                    builder.setChannelId(AppContext.getString(R.string.app_name) + "s");
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                Notification notify = builder.build();
                // Posting under the fixed id replaces any earlier quick-search panel.
                notificationManager.notify(QUICK_SEARCH_NOTIFICATION_ID, notify);
            }
        }
    }

	
}
