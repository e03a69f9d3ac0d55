/*
 * Groups string constants, mostly entry names, with a few other values mixed in: numbers,
 * durations, a folder name, comma-separated id lists and a web address. Being interface fields,
 * all of them are implicitly public, static and final. Literal values are compile-time constants
 * copied into calling classes when those classes compile, so a changed value only reaches callers
 * after they are rebuilt. Several names share one value, which makes them aliases for the same
 * entry.
 */
package com.galbefen.movcy.util;

import android.os.Environment;

public interface PrefKeys {

    /**
     * Unlike most entries, the value is lower case and differs from the name, and anything
     * matching on it sees only the string.
     */
    String SEARCH_TAB="search";

    String KEY_YOU_TU_BE_INDEX="KEY_YOU_TU_BE_INDEX";

    String SCAN_FIRST_TIME2="SCAN_FIRST_TIME2";

    /**
     * HOME_SH_LAST_NET_ACCESS, HOME_SH_LAST_NET_TYPE, HOME_SH and HOME_SH_LAST_TIME share a prefix
     * but are four separate values.
     */
    String HOME_SH_LAST_NET_ACCESS="HOME_SH_LAST_NET_ACCESS";
    String DAY_TIME="daytime";
    String ME_BTM_RED_POINT="ME_BTM_RED_POINT";
    String PLAYLIST_LOCAL_REFRESH="PLAYLIST_LOCAL_REFRESH";
    //本地哪个播放器
    String LOCAL_PLAYER_TYPE="LOCAL_PLAYER_TYPE";
    String HOME_SH_LAST_NET_TYPE="HOME_SH_LAST_NET_TYPE";
    String INIT_AD_STATUS="INIT_AD_STATUS";
    String FAV_RED_POINT = "FAV_RED_POINT";
    String DOWN_CLICK_BEFORE = "DOWN_CLICK_BEFORE";
    /** 重建拉起主页 */
    String RECREATE_ACTIVITY = "RECREATE_ACTIVITY";
    /** 优先推口开关 */
    String PRIORITY_SWITCH_STATUS = "PRIORITY_SWITCH_STATUS";

    //播放锁屏显示百分比
    String LOCK_SHOW_PERC_SP = "LOCK_SHOW_PERC_SP";

    /** 下载搜索入口红点 */
    String DOWN_SEARCH_RED="DOWN_SEARCH_RED";
    String INVITE_FRIEND_FULL_NEW="INVITE_FRIEND_FULL_NEW";
    String FIRST_OPEN_M_OR_TT="FIRST_OPEN_M_OR_TT";
    String MSG_BOX_REW_TIME="MSG_BOX_REW_TIME";
    /**
     * Holds the same string as DOWN_SEARCH_RED, so both names address one entry; the explicit
     * public static final repeats what an interface field already is.
     */
    public static final String DOWN_SEARCH_RED_2="DOWN_SEARCH_RED";
    public static final String IS_SHOW_GUIDE_INVITE_DIALOG = "IS_SHOW_GUIDE_INVITE_DIALOG";
    String LOGIN_TPID="LOGIN_TPID";
    String DOWN_MUSIC_REW_TIME="DOWN_MUSIC_REW_TIME";
    /**
     * The value is DOWN_Establish_RED, in mixed case and not spelled like the name, and only the
     * value matters to what it looks up.
     */
    String DOWN_ESTABLISH_RED="DOWN_Establish_RED";
    public static final String IS_SHOW_SHARE_MOVIE_DIALOG = "IS_SHOW_SHARE_MOVIE_DIALOG";
    String LOGIN_USERID="LOGIN_USERID";

    /** 赠减活动  */
    String GIVE_PRESENT = "GIVE_PRESENT";
    /** 下载成功歌单引导的红点 */
    String DOWN_PLAYLIST_NEW_RED="DOWN_PlayListNew_RED";
    String RETRY_GET_PLAYLIST="RETRY_GET_PLAYLIST";

    String SHOW_PROHUB_VIDEO="SHOW_PROHUB_VIDEO";


    String SHARE_POINT="SHARE_POINT";
    String TASK_POINT="TASK_POINT";
    /**
     * The value is REFRES_COINS, not the name's spelling, so anything already saved under it is
     * found only through that exact string.
     */
    String REFRESH_COINS="REFRES_COINS";
    String DOWN_POINT="DOWN_POINT";
    String CLOSE_18_MOVIE="CLOSE_18_MOVIE";
    String CONNECT_POINT="CONNECT_POINT";



    /** song 下载成功topic数量 */
    String D_MU_SUCCESS_TOPIC="D_MU_SUCCESS_TOPIC";
    /** movie 下载成功topic数量 */
    String D_MV_SUCCESS_TOPIC="D_MV_SUCCESS_TOPIC";
    /** 添加收藏成功topic数量（总） */
    String ADD_MU_SUCCESS_TOPIC="ADD_MU_SUCCESS_TOPIC";
    /** 添加收藏成功topic数量 */
    String ADD_MV_SUCCESS_TOPIC="ADD_MV_SUCCESS_TOPIC";
    /** 首页点击topic数量 */
    String MU_HOME_CLICK_TOPIC="MU_HOME_CLICK_TOPIC";
    /** 点击搜索（音频）topic数量 */
    String MU_SEARCH_TOPIC="MU_SEARCH_TOPIC";
    /**
     * Same value as MU_SEARCH_TOPIC, so the two names are interchangeable.
     */
    String MU_SEARCH_TOPIC_2="MU_SEARCH_TOPIC";
    /** 展示反馈topic数量 */
    String FE_MV_SUCCESS_TOPIC="FE_MV_SUCCESS_TOPIC";

    String FIRST_INSTALL_TIME="FIRST_INSTALL_TIME";
    String SERVER_INSTALL_TIME="SERVER_INSTALL_TIME";
    /**
     * ALREADY_IN, NEW_USER and NOTIFICATIONS_TIPS store values without the underscores their names
     * have.
     */
    String ALREADY_IN="ALREADYIN";
    String NEW_USER="NEWUSER";
    String LAST_NOTICE_TIME_NEW="LAST_NOTICE_TIME_NEW";
    String NOTICE_UNREAD_SIZE="NOTICE_UNREAD_SIZE";
    String NOTIFICATIONS_TIPS="NOTIFICATIONSTIPS";

    String ONCE_SHOW_FEEDBACK="ONCE_SHOW_FEEDBACK";

    String TIME_SLEEP="TIME_SLEEP";
    String TIME_SLEEP_END="TIME_SLEEP_END";

    String SHOW_STARTS_GUIDE="SHOW_STARTS_GUIDE";
    String SHOW_SHARE_DOT="SHOW_SHARE_DOT";
    String SHOW_MORE_DOT="SHOW_MORE_DOT";
    String SHOWED_INTEREST="SHOWED_INTEREST";
    String SHOW_MAIN_GUIDE="SHOW_MAIN_GUIDE";
    String NOTIFY_TO_MSG_BOX="NOTIFY_TO_MSG_BOX";
    String NOTIFY_TO_PLAYER="NOTIFY_TO_PLAYER";
    /**
     * Short, generic values such as PLAYLIST and TYPE must not be reused by other entries here,
     * since equal strings address the same entry.
     */
    String PLAYLIST="PLAYLIST";
    String TYPE="TYPE";

    String PERSONAL_UID="PERSONAL_UID";

    String ONTIFICATION_OPEN = "ONTIFICATION_OPEN";

    String PLAY_BACKGROUND="PLAY_BACKGROUND";


    String NOTIFI_QUICK_SEARCH="NOTIFI_QUICK_SEARCH";
    String SHOW_NOISE_GUIDE = "SHOW_NOISE_GUIDE";
    String MODE_CONTROLLER_LOCK="MODE_CONTROLLER_LOCK";
    /**
     * The value is spelled NOTIFY_TO_DOWNLOADDING, so renaming the constant is harmless but
     * editing the value points it at a different entry.
     */
    String NOTIFY_TO_DOWNLOADING="NOTIFY_TO_DOWNLOADDING";

    String IS_LOGIN="IS_LOGIN";
    String INTEREST_CHOOSE="INTEREST_CHOOSE";

    String VIP_START_TIME="VIP_START_TIME";
    String HUMOR_START_TIME="HUMOR_START_TIME";


    String INVITE_CODE_ACTIVE = "INVITE_CODE_ACTIVE";//活动

    /**
     * These three values are lower case, unlike the upper-case strings around them.
     */
    String IS_FIRST_NO_PLAY_DOWNLOAD="is_first_no_play_download";//非播放页下载
    String IS_FIRST_DOWNLOAD="is_first_download";//播放页下载
    String IS_DOWNLOADING_BACK="is_downloading_back";//点击下载中的速度回退增益

    String FIRST_IN_PLAYING="FIRST_IN_PLAYING";

    /**
     * These values are in mixed case, and a lookup must use the exact casing to match.
     */
    String USER_CREATE_PLAYLIST_ID_SONG_INFO_IS_CACHE = "User_CreatePlaylistId_SongInfo_IsCache";  //是否缓存用户自建歌单的歌曲信息
    String ONLINE_FAV_PLAYLIST_ID_SONG_INFO_IS_CACHE = "OnlineFavPlaylistIdSongInfo_IsCache";  //收藏歌单的歌曲信息

    String SHOW_MUSIC_GUIDE="SHOW_MUSIC_GUIDE";
    String IS_FIRST_CLICK_SEARCH_PLAYING="IS_FIRST_CLICK_SEARCH_PLAYING";//点击P页搜索
    String SHORT_CUT_EXIT="SHORT_CUT_EXIT";//快捷方式退出

    String PERSONAL_DATA="PERSONAL_DATA";
    /**
     * The value starts with All, not ALL, so it differs from the name in case.
     */
    String ALL_PERSONAL_DATA="All_PERSONAL_DATA";
    String IS_FIRST_CLICK_SEARCH_DOWNLOAD="IS_FIRST_CLICK_SEARCH_DOWNLOAD";//点击下載页搜索
    String DOWN_CLICK_BEFORE_TYPE="DOWN_CLICK_BEFORE_TYPE";  ///下载之前has or not key;
    String DOWN_CLICK_YOUTUBE_SOURCE="DOWN_CLICK_YOUTUBE_SOURCE";

    /**
     * The value USERINFO drops the underscore that the name has.
     */
    String USER_INFO="USERINFO";
    String USER_ICON="USER_ICON";
    String USER_NAME="USER_NAME";
    String LOCAL_OR_SQLITE="LOCAL_OR_SQLITE";  //从本地還是从sql获取数据
    String FIRST_FAVORITE_SONG="first_favorite_song";
    /**
     * PLAY_BACK_CHOOSE_2 further down holds this same value, so the two names refer to one entry.
     */
    String PLAY_BACK_CHOOSE="PLAY_BACK_CHOOSE";
    String DOWN_IS_PERMISSION="DOWN_IS_PERMISSION";
    String USER_SELF_SHOW_LOCK="USER_SELF_SHOW_LOCK";
    String FIRST_START="FIRST_START";
    String IS_FIRST_IN_APP = "is_first_in_app";
    /**
     * The value is spelled COMPLATE_DOWN_POINT.
     */
    String COMPLETE_DOWN_POINT="COMPLATE_DOWN_POINT";
    String HAS_STOP = "has_stop";
    String TIMER_FLAG = "timer_flag";
    String SHOW_MY_MUSIC_NEW_FRAGMENT = "SHOW_MY_MUSIC_NEW_FRAGMENT";

    String ADTIME_REWARDED_FIRST_SHOW = "ADTIME_REWARDED_FIRST_SHOW";
    String ADTIME_REWARDED_VIDEOS_END_TIME = "ADTIME_REWARDED_VIDEOS_END_TIME";

    String STOP_OFF_SCREEN = "STOP_OFF_SCREEN";
    String PODCAST_STOP_OFF_SCREEN = "PODCAST_STOP_OFF_SCREEN";


    String APP_KEY_SEED = "YOUR_APP_KEY";
    String APP_TOKEN = "YOUR_APP_TOKEN";



    String GO_MAIN_PLAY="GO_MAIN_PLAY";
    String GO_MAIN_INDEX="GO_MAIN_INDEX";
    String WEBVIEW_TYPE = "WEBVIEW_TYPE";
    /**
     * Like PERSONAL_FAV_PLAYLIST_ID and DOWNLOAD_RESOLUTION below, the value uses a mixed case
     * that the name does not show.
     */
    String PRIVACY_POLICY_TYPE = "PrivacyPolicy_Type";


    String IS_FIRST_SHOW_YOUTUBE_WEBVIEW = "IS_FIRST_SHOW_YOUTUBE_WEBVIEW";

    String PERSONAL_FAV_PLAYLIST_ID="PERSONAL_FavPlid";
    /**
     * A full web address, not an entry name; it is the kind of string StoragePaths.openUrl hands
     * to a browser.
     */
    String FACEBOOK_URL = "https://www.facebook.com/SamplePage";

    String INVITED_ACTIVE_UNLOCK_DOWN="INVITED_ACTIVE_UNLOCK_DOWN";


    String HUMOR_COOKLIE="HUMOR_COOKLIE";
    String OPEN_TIMES="OPEN_TIMES";
    String REMBER_HUMOR_EXPEND="REMBER_HUMOR_EXPEND";

    String ONLINETIME="ONLINETIME";
    String ENOUGH_150_SHOW="ENOUGH_150_SHOW";
    String CHANNEL_NAME="CHANNEL_NAME";
    String RATE_5_STAR="RATE_5_STAR";
    String VIP_GETED="VIP_GETED";
    String HUMOR_GETED="HUMOR_GETED";

    String BANNER_AD="BANNER_AD";



    String DOWNLOAD_RESOLUTION="DOWNLOAD_Resolution";
    String SAVE_DOWN_DEFAULT_DEFIN="SAVE_DOWN_DEFAULT_DEFIN";

    String SUPER_VIP_TEST="SUPER_VIP_TEST";

    String SYNC_DATA="SYNC_DATA";

    String SCAN_SIZE="SCAN_SIZE";
    String INVITE_CODE="INVITE_CODE";
    String SYNC_SONGLIST_STATUS="SYNC_SONGLIST_STATUS";

    String MUSIC_PLAYING_INDEX="MUSIC_PLAYING_INDEX";

    String AD_UNIT_ID_1="YOUR_PLACEMENT_ID_1";
    String AD_UNIT_ID_2="YOUR_PLACEMENT_ID_2";
    String AD_UNIT_ID_3="YOUR_PLACEMENT_ID_3";
    String AD_UNIT_ID_4="YOUR_PLACEMENT_ID_4";
    String AD_UNIT_ID_5="YOUR_PLACEMENT_ID_5";
    String AD_UNIT_ID_6="YOUR_PLACEMENT_ID_6";
    String AD_UNIT_ID_7="YOUR_PLACEMENT_ID_7";
    String AD_UNIT_ID_8="YOUR_PLACEMENT_ID_8";
    String AD_UNIT_ID_9="YOUR_PLACEMENT_ID_9";

    String PODCAST_BUSINESS_MODE = "PODCAST_BUSINESS_MODE";


    /** 商业化模式 */
    String BUSINESS_MODE = "BUSINESS_MODE";

    String ADTIME_TIME_NEW3="ADTIME_TIME_NEW3";
    String ADTIME_TIME_NEW4="ADTIME_TIME_NEW4";
    String MTT_TYPE="MTT_TYPE";
    /**
     * Comma-separated lists: splitting on commas gives two items for each of the first two and
     * four for ALL_CHANNEL_IDS.
     */
    String MOVIE_CHANNEL_IDS="m_123,m_mflx";
    String TV_CHANNEL_IDS="tv_123,tv_mflx";
    String ALL_CHANNEL_IDS="m_123,m_mflx,m_123,tv_mflx";

    String MAIN_COME_FROM="MAIN_COME_FROM";
    String MAIN_COME_FROM2="MAIN_COME_FROM2";
    String MAIN_COME_PLAYLIST_ID="MAIN_COME_PLAYLIST_ID";
    String MAIN_COME_PAGE_TYPE="MAIN_COME_PAGE_TYPE";
    String MOVIE_FIRST_IN="MOVIE_FIRST_IN";

    String MOVIE_TYPE="MOVIE_TYPE";


    String ALREADY_INVITED="ALREADY_INVITED";

    /**搜索词*/
    String SEARCH_KEYWORD="SEARCH_KEYWORD";
    String SEARCH_HISTORY="SEARCH_HISTORY";
    String FAVORITE_ALBUM="FAVORITE_ALBUM";
    String PODCAST_FAVORITE_ALBUM="PODCAST_FAVORITE_ALBUM";
    /** 歌曲播放前的数据  */
    String MUSIC_TYPE="MUSIC_TYPE";
    /** 歌曲播放的数据  */
    String MUSIC_TYPE2="MUSIC_TYPE2";
    /** 新版播放器开关 */
    String IS_NEW_PLAYER_ON="IS_NEW_PLAYER_ON";
    /** 新版本地播放器 */
    String IS_LOCAL_PLAYER_ON="IS_LOCAL_PLAYER_ON";
    /** 旧版/新版播放器布局 */
    String OLD_OR_NEW_PLAYER="OLD_OR_NEW_PLAYER";
    /** 打开后台播放  */
    String PLAY_BACK_CHOOSE_2="PLAY_BACK_CHOOSE";
    /** 播放是收藏（标记）  */
    String MUSIC_FAVOURATE_IS_TRUE="MUSIC_FAVOURATE_IS_TRUE";
    /**从缓存过来的歌曲的播放 */
    String MUSIC_TYPE_GO_BACK="MUSIC_TYPE_GO_BACK";
    /**从缓存过来的歌曲的播放退出 */
    String MUSIC_TYPE_GO_BACK2="MUSIC_TYPE_GO_BACK2";
    /** 单曲循环*/
   String EXIT_SINGLE_PLAY="EXIT_SINGLE_PLAY";
    /** 单曲循环*/
    String PODCAT_EXIT_SINGLE_PLAY="PODCAT_EXIT_SINGLE_PLAY";
    String NAVIGATE_NOW_PLAYING="navigate_nowplaying";
    //收听电台
    String NAVIGATE_RADIO_NOW_PLAYING="navigate_radio_nowplaying";
    /**
     * Not the same as NAVIGATE_RADIO_NOW_PLAYING: the two values order their words differently, so
     * they are separate entries.
     */
    String NAVIGATE_NOW_RADIO_PLAYING="navigate_now_radio_playing";
     String NAVIGATE_PODCAST_NOW_PLAYING="navigate_podcast_nowplaying";
    String NAVIGATE_LOCAL_PLAYING="navigate_localplaying";
    /** 本地音频播放位置*/
    String LOCAL_PLAY_POSITION="LOCAL_PLAY_POSITION";

    // 每日播放，新增歌曲数量
    String FAV_SONG_SIZE_SINGLE="FAV_SONG_SIZE_SINGLE";
    /**
     * A plain int constant, 8, placed among the string values; it is a number, not an entry name.
     */
    int PAGE_SIZE = 8;

    String JPUSH_REGID="JPUSH_REGID";
    String FCM_REGID="FCM_REGID";
    String JPUSH_REGID_GET_COUNT="JPUSH_REGID_GET_COUNT";


    String CURRENT_COINS="CURRENT_COINS";
    String TODAY_COINS="TODAY_COINS";

    String TODAY_TIME="TODAY_TIME";

    String MUSIC_HISTORY_SONG_LIST="MUSIC_HISTORY_SONG_LIST";

    String LOGIN_SOURCE = "LOGIN_SOURCE";
    /**
     * 120 * 1000L = 120000 ms, and the L suffix makes the product a long.
     */
    long TWO_MINUTES_MILLIS=120*1000L;
    String DOWNLOAD_MODE = "DOWNLOAD_MODE";
    String IS_NEW_INTERACTIVE = "IS_NEW_INTERACTIVE";
    /**
     * 72 * 3600 is first worked out as the int 259200, then times 1000L gives the long 259200000
     * ms, and the int step is far from overflow.
     */
    long THREE_DAYS_MILLIS =72*3600*1000L;
    String MAIN_SHOW_CHARTS="MAIN_SHOW_CHARTS";
    String MUSIC_DOWNLOAD_AUDIO="MUSIC_DOWNLOAD_AUDIO";
    String MUSIC_DOWNLOAD_VIDEO="MUSIC_DOWNLOAD_VIDEO";
    String TV_DOWN_SAVE_RED_DOT="TV_DOWN_SAVE_RED_DOT";
    String ALREADY_SHOW="ALREADY_SHOW";
    String FIRST_DOWN_CONSTANT="FIRST_DOWN_CONSTANT";

    String IDFA="IDFA";

    String RECENT_PLAYER="RECENT_PLAYER";
    String PODCAST_RECENT_PLAYER="PODCAST_RECENT_PLAYER";
    String MAIN_INTEREST_COUNTRY="MAIN_INTEREST_COUNTRY";
    String HOME_SH="HOME_SH";
    String HOME_SH_LAST_TIME="HOME_SH_LAST_TIME";

    /**
     * The platform's standard movies folder name, neither an entry name nor a full path.
     */
    String MOVIES_DIR_NAME = Environment.DIRECTORY_MOVIES;

    String RADIO_COUNTRY_INFO="RADIO_COUNTRY_INFO";
    /**
     * Another plain int, 10, used as a number rather than an entry name.
     */
    int DEFAULT_LIMIT = 10;
    String AD_SPLASH_START_TIME = "AD_SPLASH_START_TIME";
}
