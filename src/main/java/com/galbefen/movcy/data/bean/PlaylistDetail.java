package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean PlaylistDetail, read by PlaylistDetailFragment2, PlaylistSongAdapter. */
public class PlaylistDetail implements Serializable {
    private DataBean data;
    public DataBean getData() {
        return data;
    }
    /** The playlist's head (description, cover) and its songs. */
    public static class DataBean implements Serializable {
        private String playlist_desc;
        private String playlist_cover;
        private java.util.List<Song> songs_info;
        public String getPlaylist_desc() {
            return playlist_desc;
        }
        public String getPlaylist_cover() {
            return playlist_cover;
        }
        public java.util.List<Song> getSongs_info() {
            return songs_info;
        }
    }
}
