/*
 * Models a song-list reply whose song entries are SongsInfoBean objects nested in DataBean; each
 * entry carries album, artist, title, YouTube id, a numeric id, a length and an order.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean SongsResponse, read by AppUtils. */
public class SongsResponse implements Serializable {
    /**
     * Shares its name with the nested class; Java keeps field and type names apart, so
     * SongsResponse.DataBean in a type position still names the class.
     */
    public String DataBean;
    public static class DataBean implements Serializable {
        public static class SongsInfoBean implements Serializable {
            private String album_name;
            private String artist_name;
            private long id;
            /**
             * length and order are boxed Integers, so they stay null when unset, and unboxing a
             * null from getOrder into an int throws NullPointerException.
             */
            private Integer length;
            private Integer order;
            private String song_name;
            private String youtube_id;
            public String getAlbum_name() {
                return album_name;
            }
            public void setAlbum_name(String album_name) {
                this.album_name = album_name;
            }
            public String getArtist_name() {
                return artist_name;
            }
            public void setArtist_name(String artist_name) {
                this.artist_name = artist_name;
            }
            public void setId(long id) {
                this.id = id;
            }
            public void setLength(Integer length) {
                this.length = length;
            }
            public Integer getOrder() {
                return order;
            }
            public void setOrder(Integer order) {
                this.order = order;
            }
            public String getSong_name() {
                return song_name;
            }
            public void setSong_name(String song_name) {
                this.song_name = song_name;
            }
            public String getYoutube_id() {
                return youtube_id;
            }
            public void setYoutube_id(String youtube_id) {
                this.youtube_id = youtube_id;
            }
        }
    }
}
