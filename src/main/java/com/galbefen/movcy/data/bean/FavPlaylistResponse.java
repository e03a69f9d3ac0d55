/*
 * Holds a user's playlists with a status code; each nested PlaylistsBean gives a cover, name, id
 * and song count, and sorts by id through compareTo.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean FavPlaylistResponse, read by BackgroundPlayerActivity, RadioPlayerActivity, Alan. */
public class FavPlaylistResponse implements Serializable {
    /**
     * A String field named like the nested DataBean class; Java keeps the two apart, and the typed
     * object is in data below.
     */
    public String DataBean;
    private FavPlaylistResponse.DataBean data;
    private int status;
    public FavPlaylistResponse.DataBean getData() {
        return data;
    }
    public int getStatus() {
        return status;
    }
    public static class DataBean implements Serializable {
        private List<FavPlaylistResponse.DataBean.PlaylistsBean> playlists;
        public List<FavPlaylistResponse.DataBean.PlaylistsBean> getPlaylists() {
            return playlists;
        }
        /** Ordered by playlist id, oldest first: the first one is the user's favourites. */
        public static class PlaylistsBean implements Serializable, Comparable<PlaylistsBean> {
            private String cover;
            private String name;
            private String playlist_id;
            private int songs_cnts;
            public String getCover() {
                return cover;
            }
            public String getName() {
                return name;
            }
            public String getPlaylist_id() {
                return playlist_id;
            }
            public int getSongs_cnts() {
                return songs_cnts;
            }
            @Override
            public int compareTo(PlaylistsBean other) {
                // A null id counts as the empty string, so entries without an id sort before all
                // others.
                String a = playlist_id == null ? "" : playlist_id;
                String b = other.playlist_id == null ? "" : other.playlist_id;
                // Compares by length first, then by text, so ids made of digits sort numerically:
                // "9" against "10" gives 1 - 2 = -1 and puts "9" first, where plain text order
                // would put "10" first.
                return a.length() != b.length() ? a.length() - b.length() : a.compareTo(b);
            }
        }
    }
}
