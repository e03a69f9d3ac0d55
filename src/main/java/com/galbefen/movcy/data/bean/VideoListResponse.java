/*
 * Models a video list reply as a list of DataBean entries, each exposing name, cover, YouTube id,
 * video link, length and rate as Strings and browser count, category, type and video id as ints,
 * all through getters only.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean VideoListResponse, read by VideoDetailActivity, VideoListFragment, FavoriteVideoAdapter. */
public class VideoListResponse implements Serializable {
    private List<VideoListResponse.DataBean> data;
    public List<VideoListResponse.DataBean> getData() {
        return data;
    }
    public static class DataBean implements Serializable {
        private int browser_count;
        private int category;
        private String cover;
        /**
         * length and rate are text, so a duration or score must be parsed by the caller; the int
         * fields read 0 when absent.
         */
        private String length;
        private String name;
        private String rate;
        private int type;
        private int video_id;
        private String youtube_id;
        private String video_link;
        public int getBrowser_count() {
            return browser_count;
        }
        public int getCategory() {
            return category;
        }
        public String getCover() {
            return cover;
        }
        public String getLength() {
            return length;
        }
        public String getName() {
            return name;
        }
        public String getRate() {
            return rate;
        }
        public int getType() {
            return type;
        }
        public int getVideo_id() {
            return video_id;
        }
        public String getYoutube_id() {
            return youtube_id;
        }
        public String getVideo_link() {
            return video_link;
        }
    }
}
