/*
 * Shared string constants for Intent keys and values. The first group holds extra keys such as
 * ids, names, urls and types. The later groups hold short lowercase values such as page names and
 * offline audio or video, which are passed as data rather than used as keys. Two constants share
 * one string, so they name the same extra.
 */
package com.galbefen.movcy.receiver;

public interface IntentExtras {

    String NO_ADS = "noads";
    String INTER_URL = "interurl";
    String URL_ALT = "url";
    String PLAY_M_TYPE = "playmtype";
    String PLAY_TT = "playTT";
    String FLIXER_TT = "flixerTT";
    String HOME_M_TYPE = "homemtype";
    String HOME_TT = "homeTT";
    String FLAG = "flag";
    String PID = "pid";
    String SID = "sid";
    String S_NAME = "songname";
    String WORD = "word";
    /**
     * Same string as URL_ALT, so an extra written under either constant is read back by the other.
     */
    String URL = "url";
    String MID = "mid";
    String M_NAME = "mname";
    String TT_ID = "TTid";
    String TT_EPS = "TTeps";
    String TT_NAME = "TTname";
    String JOB_ID = "jobid";
    String TEXT = "text";
    String TYPE = "type";
    String PUSH_TYPE = "push_type";

    String MAIN_PAGE = "mainpage";
    String PLAY_LIST = "playlist";
    String PLAY_SONG = "playsong";
    String MSG_BOX = "msgbox";
    String SEARCH_RESULT = "searchresult";
    String SEARCH = "search";
    String OFFLINE_AUDIO = "offlineaudio";
    String OFFLINE_VIDEO = "offlinevideo";

    String RECENTLY = "recently";
    String FAVORITE = "favorite";
    String SIGN_UP = "signup";
}
