/*
 * Holds a playlist's detail in two levels: the outer bean wraps one DataBean that carries the
 * description, the cover and the song list. Every field is private and has only a getter, so
 * values arrive through reflection or Java deserialization, not through setters.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** A playlist's detail (description, cover, songs), read by FavSongListAdapter's header. */
public class PlaylistDetailBean implements Serializable {
    private DataBean data;
    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String playlist_desc;
        private String playlist_cover;
        private List<Song> songs_info;
        public String getPlaylist_desc() {
            return playlist_desc;
        }
        public String getPlaylist_cover() {
            return playlist_cover;
        }
        public List<Song> getSongs_info() {
            return songs_info;
        }
    }
}
