/*
 * Models a group of playlists: DataBeanX names the group, gives its key and holds a list of
 * DataBean entries, each with browser text, a cover, a description and a total. Every nested field
 * is private and has only a getter, so values come in by reflection or deserialization.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean PlaylistGroupBean, read by PlaylistAdapter. */
public class PlaylistGroupBean implements Serializable {
    /**
     * A String field can share its name with the nested class below because Java keeps field names
     * and type names apart. In a type position the name means the class.
     */
    public String DataBeanX;
    public static class DataBeanX implements Serializable {
        private java.util.List<DataBean> data;
        private String data_type;
        private String info_type;
        private String name;
        private String playlist_key;
        private String secname;
        public java.util.List<DataBean> getData() {
            return data;
        }
        public String getData_type() {
            return data_type;
        }
        public String getInfo_type() {
            return info_type;
        }
        public String getName() {
            return name;
        }
        public String getPlaylist_key() {
            return playlist_key;
        }
        public String getSecname() {
            return secname;
        }
        public static class DataBean implements Serializable {
            private String browser;
            private String cover;
            private String desc;
            private int total;
            public String getBrowser() {
                return browser;
            }
            public String getCover() {
                return cover;
            }
            public String getDesc() {
                return desc;
            }
            public int getTotal() {
                return total;
            }
        }
    }
}
