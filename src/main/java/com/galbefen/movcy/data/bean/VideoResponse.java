/*
 * Has no fields of its own; its nested DataBean holds one video entry with a count, cover, numeric
 * id, name and YouTube id, read through getters.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean VideoResponse, read by MusicConverter. */
public class VideoResponse implements Serializable {
    public static class DataBean implements Serializable {
        private int cnt;
        private String cover;
        private int id;
        private String name;
        private String youtube_id;
        public int getCnt() {
            return cnt;
        }
        public String getCover() {
            return cover;
        }
        public int getId() {
            return id;
        }
        public String getName() {
            return name;
        }
        public String getYoutube_id() {
            return youtube_id;
        }
    }
}
