/*
 * Builds a playlist from a name and a list of SongItem entries, and each entry holds an id, a name
 * and a length, all as strings. The classes have setters only, so callers fill them, and the
 * values are read back only through serialization or reflection.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean PlaylistItem, read by MusicConverter. */
public class PlaylistItem implements Serializable {
    private String name;
    private List<SongItem> songs;
    public void setName(String name) {
        this.name = name;
    }
    public void setSongs(List<SongItem> songs) {
        this.songs = songs;
    }
    public static class SongItem implements Serializable {
        private String youtube_id;
        private String song_name;
        private String song_length;
        public void setYoutube_id(String youtube_id) {
            this.youtube_id = youtube_id;
        }
        public void setSong_name(String song_name) {
            this.song_name = song_name;
        }
        public void setSong_length(String song_length) {
            this.song_length = song_length;
        }
    }
}
