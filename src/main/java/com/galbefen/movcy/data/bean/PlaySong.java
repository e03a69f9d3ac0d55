package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean PlaySong, read by SongListAdapter, DownloadSongAdapter. */
public class PlaySong extends Song implements Serializable {
    public PlaySong() {
    }
    public PlaySong(String string, String string2, String string22, String string222, String string2222) {
        super(string, string2, string22, string222, string2222);
    }
}
