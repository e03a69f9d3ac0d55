package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean YtbVideoList, read by AppLocalDataSource. */
public class YtbVideoList implements Serializable {
    public static class DataBean implements Serializable {
        private int browser_count;
        private String category;
        private String cover;
        private String name;
        private String video_id;
        private String youtube_id;
        public int getBrowser_count() {
            return browser_count;
        }
        public String getCategory() {
            return category;
        }
        public String getCover() {
            return cover;
        }
        public String getName() {
            return name;
        }
        public String getVideo_id() {
            return video_id;
        }
        public String getYoutube_id() {
            return youtube_id;
        }
    }
}
