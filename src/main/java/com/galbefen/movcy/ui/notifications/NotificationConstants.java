/*
 * Holds the shared keys and ids for notification intents. NotificationHelper writes the action,
 * the button id and the playing flag into its broadcasts, and NotificationReceiver switches on
 * these button values.
 */
package com.galbefen.movcy.ui.notifications;

/**
 * Notification上面按键参数设置，最好与下面三个控制按钮图相对应
 */
public class NotificationConstants {

	/** 动作 **/
	public static final String ACTION_LOCAL_MUSIC = "com.galbefen.movcy.localmusic";

	/** 按钮对应的位置 **/
	public static final String EXTRA_BUTTON_ID = "intent_buttonid_tag";

	/** 播放状态 **/
	public static final String EXTRA_PLAYING = "playing_tag";

	/** 音乐名字 **/
	public static final String EXTRA_MUSIC_NAME = "PLAYING_MUSIC_NAME";

	/** 音乐歌手 **/
	public static final String EXTRA_MUSIC_ARTIST = "PLAYING_MUSIC_ARTIST";

	/** 音乐图标 **/
	public static final String EXTRA_MUSIC_ICON = "PLAYING_MUSIC_ICON";

	/**
	 * Used both as the cache key whose stored value 1 turns on the quick-search panel, and as the
	 * extra that tells MainActivity which quick-search button opened it.
	 */
	public static final String EXTRA_QUICK_SEARCH = "NOTIFI_QUICK_SEARCH";

	/** 动作的意图位置 **/
	public static final int REQUEST_CODE_BASE = 100;

	/** 点击通知的不同面板 **/
	public static final int BUTTON_PREVIOUS = 1;

	public static final int BUTTON_PLAY_PAUSE = 2;

	public static final int BUTTON_NEXT = 3;

	/** 取消通知 **/
	public static final int BUTTON_CANCEL = 4;

	public static final int BUTTON_MOVIE_PLAY = 6;

	public static final int BUTTON_QUICK_SEARCH = 1001;

	public static final int BUTTON_QUICK_SEARCH_ALT = 1002;
}
