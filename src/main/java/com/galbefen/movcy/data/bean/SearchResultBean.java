/*
 * The search response, made of a status, a message and a data block that splits results into three
 * lists: movies and series, videos, and playlists. The nested result classes are inner classes, so
 * each needs an enclosing SearchResultBean instance. Two of them implement MultiItemEntity with a
 * fixed item type of 0. The video entry also carries mutable download state (status, type,
 * progress and total size) alongside its parsed fields.
 */
package com.galbefen.movcy.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索结果
 */
public class SearchResultBean implements Serializable {

    public SearchMovieDetailBean1 data;
    public String msg;
    public int status;

    /**
     * Fields are private and reached only through the accessors below.
     */
    public class SearceAllPlayListBean implements Serializable, MultiItemEntity {

        private int id;
        private String name;
        private String cover;

        public String getCover() {
            return cover;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public int getItemType() {
            return 0;
        }
    }

    public class SearceAllSearchMovieDetail implements Serializable {

        public String cover;//封面图url
        public String title;//电影标题名称
        public String id;//电影id
        public String ss_eps;//多季电影，季数
        public String eps_cnts;//多季电影，季中集数
        public String new_flag;//是否新上线电影
        public String rate;//电影评分
        public String pub_date;//电影首次上映时间
        /**
         * An int here, unlike the String data_type in MovieScreenResponse.
         */
        public int data_type;

    }

    public class SearceAllSearchYoutubeBean implements Serializable, MultiItemEntity {

        public int id;
        public String youtube_id;
        public String cover;
        /**
         * The length is kept as an int, with a separate ready-made string in length_formated.
         */
        public int length;
        public String length_formated;
        public String name;
        public String artist_name;
        public long browser_count;
        public String description;
        public int st_auto;
        public boolean favorite;


        @Override
        public int getItemType() {
            return 0;
        }

        /**
         * Download state held alongside the search fields and changed only through the setters
         * below. progress starts at 0 and the other fields start at their zero defaults.
         */
        private int downStatus;
        private int downType;

        public int getDownStatus() {
            return downStatus;
        }

        public int getDownType() {
            return downType;
        }

        private int progress = 0;

        public int getProgress() {
            return progress;
        }

        private long totalSize;

        public long getTotalSize() {
            return totalSize;
        }

        public void setDownStatus(int downStatus) {
            this.downStatus = downStatus;
        }

        public void setDownType(int downType) {
            this.downType = downType;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public void setTotalSize(long totalSize) {
            this.totalSize = totalSize;
        }
    }

    /**
     * Groups the three result lists, each of which is null until assigned.
     */
    public class SearchMovieDetailBean1 implements Serializable {
        public List<SearceAllSearchMovieDetail> mtt_list;//电影&电视剧列表
        public List<SearceAllSearchYoutubeBean> sng_list;//所有视频列表
        public List<SearceAllPlayListBean> play_list;//所有专辑列表
    }
}
