/*
 * Models a playlist reply in two shapes. DataBean carries the name, the description, the cover, a
 * fav flag and the Song list, while ItemsBean pairs a video id in ContentDetailsBean with a
 * snippet. Every field is private and has only a getter, so deserialization or reflection fills
 * them.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean PlaylistResponse, read by MusicConverter, PlaylistDetailFragment, PlaylistItemAdapter. */
public class PlaylistResponse implements Serializable {
    private DataBean data;
    public DataBean getData() {
        return data;
    }
    /** The playlist's head (description, cover) and its songs. */
    public static class DataBean implements Serializable {
        private String playlist_desc;
        private String playlist_cover;
        private java.util.List<Song> songs_info;
        /**
         * Stays 0 when no value was set, because int fields default to zero.
         */
        private int fav_flag;
        private String playlist_name;
        public int getFav_flag() {
            return fav_flag;
        }
        public String getPlaylist_name() {
            return playlist_name;
        }
        public String getPlaylist_desc() {
            return playlist_desc;
        }
        public String getPlaylist_cover() {
            return playlist_cover;
        }
        /**
         * Returns the stored list itself, not a copy, so changes a caller makes show up in this
         * bean. It returns null if no list was set.
         */
        public java.util.List<Song> getSongs_info() {
            return songs_info;
        }
    }
    public static class ItemsBean implements Serializable {
        private ContentDetailsBean contentDetails;
        private YoutubeSearchResult.SnippetBean snippet;
        public ContentDetailsBean getContentDetails() {
            return contentDetails;
        }
        public static class ContentDetailsBean implements Serializable {
            private String videoId;
            public String getVideoId() {
                return videoId;
            }
        }
        public YoutubeSearchResult.SnippetBean getSnippet() {
            return snippet;
        }
    }
}
