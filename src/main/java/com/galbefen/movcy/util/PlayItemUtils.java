/*
 * Keeps the shown play list in step with the radio player: when the player moves to another
 * item, the play list's playing index moves to the entry of the same title.
 */
package com.galbefen.movcy.util;

import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.newplayer.playlist.PlayQueueItem;

public class PlayItemUtils {

    public static void onItemChanged(PlayQueueItem item) {
        PlayList playList = DataSource.playList;
        if (item == null || playList == null || playList.songs == null) {
            return;
        }
        for (int i = 0; i < playList.songs.size(); i++) {
            if (item.getTitle() != null && item.getTitle().equals(playList.songs.get(i).song_name)) {
                playList.playingIndex = i;
                return;
            }
        }
    }
}
