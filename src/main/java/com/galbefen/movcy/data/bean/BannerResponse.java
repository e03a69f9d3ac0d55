/*
 * Describes the home banner response: a status, a message and a DataBean with two playlist ids,
 * plus nested shapes for a banner (two images and a playlist id) and for new-release and top-track
 * songs. Callers read everything through getters; nothing here sets a value.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean BannerResponse, read by BannerAdapter, SyncBeans, HomePresenter. */
public class BannerResponse implements Serializable {
    public String DataBean;
    private DataBean data;
    private String msg;
    private int status;
    public DataBean getData() {
        return data;
    }
    public String getMsg() {
        return msg;
    }
    public int getStatus() {
        return status;
    }
    public static class DataBean implements Serializable {
        /**
         * These playlist ids are ints, while BannerBean keeps its playlist_id as a string, so
         * comparing the two needs a conversion.
         */
        private int newrelease_plid;
        private int toptrack_plid;
        public int getNewrelease_plid() {
            return newrelease_plid;
        }
        public int getToptrack_plid() {
            return toptrack_plid;
        }
        public static class BannerBean implements Serializable {
            private String img;
            private String new_img;
            private String playlist_id;
            public String getImg() {
                return img;
            }
            public String getNew_img() {
                return new_img;
            }
            public String getPlaylist_id() {
                return playlist_id;
            }
        }
        /**
         * NewreleaseSongsBean and ToptrackSongsBean have the same three fields (a cover, a name
         * and a youtube_id) but are separate types, so a list of one cannot be passed where the
         * other is expected.
         */
        public static class NewreleaseSongsBean implements Serializable {
            private String cover;
            private String name;
            private String youtube_id;
            public String getCover() {
                return cover;
            }
            public String getName() {
                return name;
            }
            public String getYoutube_id() {
                return youtube_id;
            }
        }
        public static class RecommandInfoBean implements Serializable {
        }
        public static class ToptrackSongsBean implements Serializable {
            private String cover;
            private String name;
            private String youtube_id;
            public String getCover() {
                return cover;
            }
            public String getName() {
                return name;
            }
            public String getYoutube_id() {
                return youtube_id;
            }
        }
    }
}
