/*
 * Handles taps from the panels NotificationHelper builds. It acts only on the ACTION_LOCAL_MUSIC
 * action, reads the button id and playing flag, and dispatches on the id. Previous, play/pause and
 * next show a toast and post a number to RxBus, and cancel removes the player panel. The two
 * quick-search buttons open MainActivity when the network is available, otherwise they fall back
 * to an ad or settings screen, and then collapse the status bar.
 */
package com.galbefen.movcy.ui.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.galbefen.movcy.ads.config.AdManager;
import com.galbefen.movcy.ui.activity.MainActivity;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.NetworkUtils;
import com.galbefen.movcy.util.UIHelper;
import com.shapps.mintubeapp.event.RxBus;

import java.lang.reflect.Method;

/**
 * NotificationUtils点击事件监听类
 */
public class NotificationReceiver extends BroadcastReceiver {
	
	public static final String LOG_TAG = "NotificationUtils";

	/**
	 * Collapses the notification shade by calling the hidden StatusBarManager through reflection.
	 * Any failure, such as a missing method, is printed and ignored.
	 */
	private void collapseStatusBar(Context context){
		try {
			Object statusBarManager = context.getSystemService("statusbar");
			if (statusBarManager == null)
				return;
			Method collapse;
			Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
			// On API 16 and below the method is named collapse; on later versions it is
			// collapsePanels.
			if (Build.VERSION.SDK_INT <= 16) {
				collapse = statusbarManager.getMethod("collapse");
			} else {
				collapse = statusbarManager.getMethod("collapsePanels");
			}
			collapse.setAccessible(true);
			collapse.invoke(statusBarManager);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		// These literals match ACTION_LOCAL_MUSIC and EXTRA_BUTTON_ID in NotificationConstants and
		// must change with them. A missing button id reads as 0, which matches no case.
		if (action.equals("com.galbefen.movcy.localmusic")) {
			int buttonId = intent.getIntExtra("intent_buttonid_tag", 0);
			// This holds the state written in when the panel was last built; true selects the
			// paused toast text.
			boolean playing = intent.getBooleanExtra("playing_tag", false);
			String name = intent.getStringExtra("PLAYING_MUSIC_NAME");
			String artist = intent.getStringExtra("PLAYING_MUSIC_ARTIST");
			String icon = intent.getStringExtra("PLAYING_MUSIC_ICON");
			String text;

			switch (buttonId) {
			case NotificationConstants.BUTTON_PREVIOUS:
				text = "上一首";
				Log.d(LOG_TAG, text);
				Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
				// Posts the same number as the button id (1, 2 or 3) for RxBus subscribers to act
				// on.
				RxBus.getInstance().post(1);
				break;
			case NotificationConstants.BUTTON_PLAY_PAUSE:
				text = playing ? "已暂停" : "开始播放";
				Log.d(LOG_TAG, text);
				Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
				RxBus.getInstance().post(2);
				break;
			case NotificationConstants.BUTTON_NEXT:
				text = "下一首";
				Log.d(LOG_TAG, text);
				Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
				RxBus.getInstance().post(3);
				break;
			case NotificationConstants.BUTTON_CANCEL:
				text = "取消掉通知";
				Log.d(LOG_TAG, text);
				// Removes id 123 through the singleton; if no instance exists yet, getInstance
				// creates one from this context.
				NotificationHelper.getInstance(context).cancelNotification();
				Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
				break;
			case NotificationConstants.BUTTON_QUICK_SEARCH:
				if (NetworkUtils.getInstance().isAvailable(context)) {
					Intent i = new Intent(context, MainActivity.class);
					i.putExtra(NotificationConstants.EXTRA_QUICK_SEARCH, NotificationConstants.BUTTON_QUICK_SEARCH);
					// NEW_TASK is required because the activity is started from a receiver
					// context, not from an activity.
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
				}else {
					// When offline, the cached MOVIE_TYPE flag, which is false when unset, is
					// passed to AdManager before asking whether a rewarded screen is ready.
					// Otherwise the interstitial screen opens.
					boolean isMovie = (Boolean) CacheUtils.getCache(context, "MOVIE_TYPE", false);

					AdManager.getInstance().setRewardedReady(isMovie);
					if (AdManager.getInstance().isRewardedReady()) {
						UIHelper.openRewardedScreen(context, 6);
					}else {
						UIHelper.openInterstitialScreen(context, 6);
					}
				}
				// The shade is collapsed on both paths so the screen that was opened is visible.
				collapseStatusBar(context);
				break;
			case NotificationConstants.BUTTON_QUICK_SEARCH_ALT:
				if (NetworkUtils.getInstance().isAvailable(context)) {
					Intent i = new Intent(context, MainActivity.class);
					i.putExtra(NotificationConstants.EXTRA_QUICK_SEARCH, NotificationConstants.BUTTON_QUICK_SEARCH_ALT);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
				}else {
					// When offline, the alternate button opens settings in a new task instead of
					// an ad screen.
					UIHelper.openSettingsNewTask(context);
				}
				collapseStatusBar(context);
				break;
			}
		}
	}

}
