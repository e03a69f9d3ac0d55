/*
 * Handles the download notification's broadcast. When the button id extra is
 * BUTTON_DOWNLOAD_START, it logs each step and reports the click through PointReporter. Any other
 * id is ignored, including the default 0 that a missing extra reads as.
 */
package com.galbefen.movcy.ui.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galbefen.movcy.util.LogUtil3;
import com.galbefen.movcy.util.PointReporter;

/**
 * NotificationUtils点击事件监听类
 */
public class DownNotificationReceiver extends BroadcastReceiver {
	
	public static final String LOG_TAG = "NotificationUtils";

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		// These action and extra-key literals match DownNotificationConstants and must change with
		// it.
		if (action.equals("com.galbefen.movcy.localmusic.down")) {
			LogUtil3.log("DownNotificationReceiver========1");
			int buttonId = intent.getIntExtra("intent_buttonid_tags", 0);
			LogUtil3.log("DownNotificationReceiver========2" + buttonId);
			switch (buttonId) {
				case DownNotificationConstants.BUTTON_DOWNLOAD_START:
					LogUtil3.log("DownNotificationReceiver========3");
					PointReporter.reportDownloadNotificationClick();
					break;
			}
		}
	}

}
