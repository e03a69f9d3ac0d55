/*
 * Holds a search home response: a status, a message, TagBean groups that each list PlaylistsBean
 * entries, TrendingSearchBean entries and PlayListBean entries. TrendingSearchBean and TagBean
 * implement the adapter library's MultiItemEntity so they can feed a multi-type list, and each
 * reports item type 0. Every class here is Serializable, and every list is null until it is set.
 */
package com.galbefen.movcy.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class SearchHomeBean implements Serializable {

    /**
     * The fields are public and also have getters and setters, so direct field access and the
     * accessors touch the same storage.
     */
    public int status;
    public String msg;
    public List<TagBean> data;
    public List<TrendingSearchBean> trending_search;
    public List<PlayListBean> playlist;

    public List<TagBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public List<PlayListBean> getPlaylist() {
        return playlist;
    }

    public int getStatus() {
        return status;
    }

    public List<TrendingSearchBean> getTrending_search() {
        return trending_search;
    }

    public void setData(List<TagBean> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPlaylist(List<PlayListBean> playlist) {
        this.playlist = playlist;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTrending_search(List<TrendingSearchBean> trending_search) {
        this.trending_search = trending_search;
    }

    public static class TrendingSearchBean implements MultiItemEntity, Serializable {

        public String cover;
        public String key_word;
        public String title;
        /**
         * Read and written by a getter and setter whose names differ from the field name, so
         * field-based and accessor-based mapping see different keys.
         */
        public String yid;

        public String getCover() {
            return cover;
        }

        public String getKey_word() {
            return key_word;
        }

        public String getTitle() {
            return title;
        }

        public String getYoutube_id() {
            return yid;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setKey_word(String key_word) {
            this.key_word = key_word;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setYoutube_id(String youtube_id) {
            this.yid = youtube_id;
        }

        /**
         * Returns 0 for every instance, so an adapter keyed on item type puts all trending entries
         * under one type.
         */
        @Override
        public int getItemType() {
            return 0;
        }
    }

    public static class TagBean implements MultiItemEntity, Serializable{

        public String tag_id;
        public String tag_name;
        public List<PlaylistsBean> playlists;

        /**
         * Also returns 0, the same value TrendingSearchBean returns, so if both kinds go into one
         * multi-type list, item type cannot tell them apart.
         */
        @Override
        public int getItemType() {
            return 0;
        }

        /**
         * Only public fields with no accessors, and every value is a String, play_cnts included.
         * The list that holds these is null until it is assigned.
         */
        public static class PlaylistsBean implements Serializable{

            public String playlist_id;
            public String playlist_name;
            public String play_cnts;
            public String playlist_cover;
            public String playlist_fav;
        }
    }

    /**
     * A type separate from TagBean.PlaylistsBean, with private fields reachable only through its
     * getters and setters.
     */
    public static class PlayListBean implements Serializable{

        private String id;
        private String name;
        private String cover;

        public String getCover() {
            return cover;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
