/*
 * Models a video entry in DataBean: cover, name and YouTube id as text, with browser count,
 * category and video id as ints, each with a getter and setter.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean TabVideoBean, read by MusicConverter, UIHelper, AppRepository. */
public class TabVideoBean implements Serializable {
    /**
     * Shares its name with the nested class below; Java resolves DataBean as a type to the class
     * and as an expression to this field.
     */
    public String DataBean;
    public static class DataBean implements Serializable {
        /**
         * The int fields read 0 when the source leaves them out, so a zero count or category
         * cannot be told apart from a missing one.
         */
        private int browser_count;
        private int category;
        private String cover;
        private String name;
        private int video_id;
        private String youtube_id;
        public int getBrowser_count() {
            return browser_count;
        }
        public void setBrowser_count(int browser_count) {
            this.browser_count = browser_count;
        }
        public int getCategory() {
            return category;
        }
        public void setCategory(int category) {
            this.category = category;
        }
        public String getCover() {
            return cover;
        }
        public void setCover(String cover) {
            this.cover = cover;
        }
        public String getName() {
            return name;
        }
        public void setName(String name) {
            this.name = name;
        }
        public int getVideo_id() {
            return video_id;
        }
        public void setVideo_id(int video_id) {
            this.video_id = video_id;
        }
        public String getYoutube_id() {
            return youtube_id;
        }
        public void setYoutube_id(String youtube_id) {
            this.youtube_id = youtube_id;
        }
    }
}
