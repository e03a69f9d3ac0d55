package com.shapps.mintubeapp;

import com.galbefen.movcy.base.App;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.util.UIHelper;

/**
 * Plays a song of the shared queue: DataSource moves DataSource.playList to the song first, then
 * calls playVideo, which hands that queue and the song's index to the app's player (the same path as
 * a notification's "to player" action).
 */
public class PlayerService {

    public static void playVideo(String youtubeId, String playlistId, String title, String cover, String artist) {
        UIHelper.notifyPlayer(App.getContext(), DataSource.playList, DataSource.playList.playingIndex);
    }
}
