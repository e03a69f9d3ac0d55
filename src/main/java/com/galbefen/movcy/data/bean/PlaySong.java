/*
 * A Song subtype used by the song list adapters, adding no state of its own.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean PlaySong, read by SongListAdapter, DownloadSongAdapter. */
public class PlaySong extends Song implements Serializable {
    public PlaySong() {
    }
    /**
     * Passes the five strings to Song's constructor in the same order.
     */
    public PlaySong(String title, String album, String order, String artist, String youtubeId) {
        super(title, album, order, artist, youtubeId);
    }
}
