/*
 * Wraps a search's best match as data.best_match, with the same three strings as BestMatchPlaylist
 * but in its own nested type.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean BestMatchResponse, read by SearchFragment. */
public class BestMatchResponse implements Serializable {
    private DataBean data;
    public DataBean getData() {
        return data;
    }
    public static class DataBean implements Serializable {
        /**
         * Stays null unless filled, as does data above it, so callers check both levels before
         * reading the strings.
         */
        private BestMatchBean best_match;
        public BestMatchBean getBest_match() {
            return best_match;
        }
        public static class BestMatchBean implements Serializable {
            private String artist_name;
            private String playlist_cover;
            private String playlist_id;
            public String getArtist_name() {
                return artist_name;
            }
            public String getPlaylist_cover() {
                return playlist_cover;
            }
            public String getPlaylist_id() {
                return playlist_id;
            }
        }
    }
}
