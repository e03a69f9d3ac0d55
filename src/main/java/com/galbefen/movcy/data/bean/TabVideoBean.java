package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean TabVideoBean, read by MusicConverter, UIHelper, AppRepository. */
public class TabVideoBean implements Serializable {
    public String DataBean;
    public static class DataBean implements Serializable {
        private int browser_count;
        private String category;
        private String cover;
        private String name;
        private String video_id;
        private String youtube_id;
        public void setBrowser_count(int browser_count) {
            this.browser_count = browser_count;
        }
        public void setCategory(String category) {
            this.category = category;
        }
        public void setCover(String cover) {
            this.cover = cover;
        }
        public void setName(String name) {
            this.name = name;
        }
        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }
        public void setYoutube_id(String youtube_id) {
            this.youtube_id = youtube_id;
        }
    }
}
