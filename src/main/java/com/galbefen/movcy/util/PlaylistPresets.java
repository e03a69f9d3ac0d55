/*
 * Builds new, unsaved PlayList objects for the two built-in lists, favorites and recently played.
 * Each list is named by a fixed key constant, and the two lists differ only in that name and in
 * the favorite flag.
 */
package com.galbefen.movcy.util;

import android.content.Context;

import com.galbefen.movcy.data.bean.PlayList;

public class PlaylistPresets {

    public static final String favoriteKey="_KEY_FAVORITE";
    public static final String recentlyKey="_KEY_RECENTLY";

    public static PlayList favoritePlaylist(Context context){
        PlayList playList=new PlayList();
        playList.favorite=true;
        playList.name=favoriteKey;
        return playList;
    }


    public static PlayList recentlyPlayedPlaylist(Context context){
        PlayList playList=new PlayList();
        playList.favorite=false;
        playList.name=recentlyKey;
        return playList;
    }
}
