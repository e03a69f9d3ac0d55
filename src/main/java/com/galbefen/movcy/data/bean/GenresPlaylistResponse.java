/*
 * Holds one page of genre playlists with a total count; each entry carries an id, name, cover,
 * play count and a tag with its id. All fields are private with getters only, so within this class
 * they keep their defaults, null strings and zero counts, until filled from outside.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean GenresPlaylistResponse, read by GenresPlaylistAdapter, GenresPlaylistActivity. */
public class GenresPlaylistResponse implements Serializable {
    private List<GenresPlaylistBean> genres_playlist;
    private int total;
    public List<GenresPlaylistBean> getGenres_playlist() {
        return genres_playlist;
    }
    public int getTotal() {
        return total;
    }
    public static class GenresPlaylistBean implements Serializable {
        private String cover;
        private String id;
        private String name;
        private int play_cnts;
        private String tag;
        private String tag_id;
        public String getCover() {
            return cover;
        }
        public String getId() {
            return id;
        }
        public String getName() {
            return name;
        }
        public int getPlay_cnts() {
            return play_cnts;
        }
        public String getTag() {
            return tag;
        }
        public String getTag_id() {
            return tag_id;
        }
    }
}
