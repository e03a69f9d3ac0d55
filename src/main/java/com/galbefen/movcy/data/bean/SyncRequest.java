/*
 * Defines entry types for sync requests: FavSongPlBean pairs a song id with its YouTube id,
 * OwnCreatePlBean pairs a playlist id with its name; both are filled only through setters.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean SyncRequest, read by MusicConverter. */
public class SyncRequest implements Serializable {
    /**
     * These String fields share names with the nested classes; Java keeps field and type names
     * apart.
     */
    public String FavSongPlBean;
    public String OwnCreatePlBean;
    public static class FavSongPlBean implements Serializable {
        private String s_id;
        private String youtube_id;
        public void setS_id(String s_id) {
            this.s_id = s_id;
        }
        public void setYoutube_id(String youtube_id) {
            this.youtube_id = youtube_id;
        }
    }
    public static class OwnCreatePlBean implements Serializable {
        private String playlist_id;
        private String playlist_name;
        public void setPlaylist_id(String playlist_id) {
            this.playlist_id = playlist_id;
        }
        public void setPlaylist_name(String playlist_name) {
            this.playlist_name = playlist_name;
        }
    }
}
