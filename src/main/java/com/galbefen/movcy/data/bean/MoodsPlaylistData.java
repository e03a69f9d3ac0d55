/*
 * Holds one page of mood playlists plus a total count. Each entry carries a cover, id, name, play
 * count and tag. All fields are private with getters only.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean MoodsPlaylistData, read by MoodsPlaylistAdapter, MoodsPlaylistActivity. */
public class MoodsPlaylistData implements Serializable {
    private List<MoodsPlaylistData.MoodsPlaylistBean> moods_playlist;
    /**
     * total is stored apart from the list and is not derived from its size. Nothing here keeps the
     * two equal, so code that pages through results should not assume they match.
     */
    private int total;
    public List<MoodsPlaylistData.MoodsPlaylistBean> getMoods_playlist() {
        return moods_playlist;
    }
    public int getTotal() {
        return total;
    }
    /**
     * id and tag_id are strings, and play_cnts is an int that reads 0 when unset.
     */
    public static class MoodsPlaylistBean implements Serializable {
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
