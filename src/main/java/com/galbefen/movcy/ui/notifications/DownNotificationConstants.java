package com.galbefen.movcy.ui.notifications;

/**
 * Notification上面按键参数设置
 */
public class DownNotificationConstants {

	/** 动作 **/
	public static final String ACTION_DOWNLOAD = "com.galbefen.movcy.localmusic.down";

	/** 按钮对应的位置 **/
	public static final String EXTRA_DOWNLOAD_BUTTON_ID = "intent_buttonid_tags";

	/** The button id whose click DownNotificationReceiver reports. */
	public static final int BUTTON_DOWNLOAD_START = 1;
}
