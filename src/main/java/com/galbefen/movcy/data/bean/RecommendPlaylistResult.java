/*
 * Holds recommended playlists plus a total count. Each RecommendPlaylistBean carries a cover, an
 * id, a name, a play count, a tag and a tag id, all as strings behind getters only.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean RecommendPlaylistResult, read by RecommendPlaylistFragment, RecommendPlaylistAdapter. */
public class RecommendPlaylistResult implements Serializable {
    private java.util.List<RecommendPlaylistBean> recommend_playlist;
    /**
     * Reads 0 when no value was set. The count is stored apart from the list, and nothing here
     * makes it equal the list size.
     */
    private int total;
    public java.util.List<RecommendPlaylistBean> getRecommend_playlist() {
        return recommend_playlist;
    }
    public int getTotal() {
        return total;
    }
    public static class RecommendPlaylistBean implements Serializable {
        private String cover;
        private String id;
        private String name;
        /**
         * Held as text, so a caller must parse it before doing any arithmetic with it.
         */
        private String play_cnts;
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
        public String getPlay_cnts() {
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
