/*
 * Holds a persisted local play queue: songs, the current index and the play mode. Its id is
 * assigned by LiteOrm on insert. next and last move playingIndex and return the song there.
 * removeSong shifts the index so it keeps pointing at the same song when an earlier one is taken
 * out.
 */
package com.galbefen.movcy.data.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;
import java.util.List;
import java.util.Random;

/** Data bean LocalPlayListBean, read by LocalPlayerActivity, SyncBeans, AppLocalDataSource. */
public class LocalPlayListBean implements Serializable {
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public long id;
    public PlayMode playMode;
    public int playingIndex;
    public List<LocalMusicItem> songs;
    public PlayMode getPlayMode() {
        return playMode;
    }
    public int getPlayingIndex() {
        return playingIndex;
    }
    public void setPlayingIndex(int playingIndex) {
        this.playingIndex = playingIndex;
    }
    public List<LocalMusicItem> getSongs() {
        return songs;
    }
    public void setSongs(List<LocalMusicItem> songs) {
        this.songs = songs;
    }
    /** Moves on as PlayList.next does: at random in SHUFFLE, else to the following song, wrapping. */
    public LocalMusicItem next() {
        // A null or empty list returns null and leaves playingIndex unchanged.
        if (songs == null || songs.isEmpty()) {
            return null;
        }
        // Example with 3 songs and playingIndex 2: (2 + 1) % 3 = 0, wrapping to the first song. A
        // null playMode is not SHUFFLE, so it also steps in order. SHUFFLE may pick the same index
        // again.
        playingIndex = playMode == PlayMode.SHUFFLE ? new Random().nextInt(songs.size()) : (playingIndex + 1) % songs.size();
        return songs.get(playingIndex);
    }
    public LocalMusicItem last() {
        if (songs == null || songs.isEmpty()) {
            return null;
        }
        // Adding size before the modulo keeps the result non-negative. With index 0 and 3 songs,
        // (0 - 1 + 3) % 3 = 2, the last song.
        playingIndex = playMode == PlayMode.SHUFFLE ? new Random().nextInt(songs.size()) : (playingIndex - 1 + songs.size()) % songs.size();
        return songs.get(playingIndex);
    }
    public void removeSong(LocalMusicItem song) {
        // songs must be non-null here, since indexOf is called on it directly. A song not in the
        // list gives -1 and changes nothing.
        int i = songs.indexOf(song);
        if (i >= 0) {
            songs.remove(i);
            // Example: with playingIndex 2, removing the song at 0 makes the list one shorter and
            // sets the index to 1, still the same song.
            if (i < playingIndex) {
                playingIndex--;
            }
        }
    }
    public static class PlayListMode implements Serializable {
    }
}
