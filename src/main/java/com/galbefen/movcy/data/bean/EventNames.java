/*
 * String constants used as event keys. Each value equals its constant's name except
 * CHECK_LOGIN_STATUS, whose value is GUIDE_STATUS. Keys are compared by value, so two constants
 * with the same value would be indistinguishable to a listener.
 */
package com.galbefen.movcy.data.bean;

public class EventNames {

    public final static String HAS_DOWNLOAD = "HAS_DOWNLOAD";
    /**
     * 结束下载
     */
    public final static String FINISH_DOWNLOAD = "FINISH_DOWNLOAD";

    /**
     * 扫描目录找到本地文件
     */
    public final static String REFRESH_MYLOCAL = "REFRESH_MYLOCAL";
    /**
     * The value differs from the constant name, so senders and listeners must both use this
     * constant and not the literal CHECK_LOGIN_STATUS.
     */
    public final static String CHECK_LOGIN_STATUS = "GUIDE_STATUS";
    /**
     * 停止播放本地文件
     */
    public final static String STOP_PLAY_LOCAL_SERVICE = "STOP_PLAY_LOCAL_SERVICE";

    /**
     * 同步/已登录成功
     */
    public final static String SYNC_OR_LOGIN_SUCCESS = "SYNC_OR_LOGIN_SUCCESS";

    /**
     * 开始定时倒计时
     */
    public final static String TIME_SLEEP_TIME_START = "TIME_SLEEP_TIME_START";
    /**
     * 结束定时倒计时
     */
    public final static String TIME_SLEEP_TIME_STOP = "TIME_SLEEP_TIME_STOP";
    /**
     * 刷新视频主页
     */
    public final static String REFRESH_VIDEO_HOME = "REFRESH_VIDEO_HOME";
    /**
     * 刷新扫描结果
     */
    public final static String REFRESH_SCAN = "REFRESH_SCAN";
    /**
     * A key separate from REFRESH_SCAN; listening for one does not deliver the other.
     */
    public final static String REFRESH_SCAN_DATABASE = "REFRESH_SCAN_DATABASE";

    public final static String SWITCH_TO_SEARCH = "SWITCH_TO_SEARCH";

    /**
     * 收藏/取消收藏（歌单）
     */
    public static final String FAV_OR_UNFAV_PLAYLIST = "FAV_OR_UNFAV_PLAYLIST";

    /**
     * 小红点
     */
    public static final String RX_RED_POINT = "RX_RED_POINT";

    /**
     * Home Top Chart 页面显示/隐藏
     */
    public static final String HOME_CHART_SHOW = "HOME_CHART_SHOW";
    /**
     * Home Featured 页面显示/隐藏
     */
    public static final String HOME_FEATURED_SHOW = "HOME_FEATURED_SHOW";
    /**
     * Home New 页面显示/隐藏
     */
    public static final String HOME_NEW_SHOW = "HOME_NEW_SHOW";
    /**
     * Home tab 上的小红点
     */
    public static final String HOME_RED_POINT = "HOME_RED_POINT";
}
