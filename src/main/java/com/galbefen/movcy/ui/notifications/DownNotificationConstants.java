package com.galbefen.movcy.ui.notifications;

/**
 * Notification上面按键参数设置
 */
public class DownNotificationConstants {

	/** 动作 **/
	public static final String ACTION_DOWNLOAD = "com.galbefen.movcy.localmusic.down";

	/** 按钮对应的位置 **/
	public static final String EXTRA_DOWNLOAD_BUTTON_ID = "intent_buttonid_tags";

	/**
	 * The receiver reads this value as the literal 1. Changing it here alone would stop the click
	 * from being reported.
	 */
	public static final int BUTTON_DOWNLOAD_START = 1;
}
