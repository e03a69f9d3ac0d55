/*
 * Describes the charts response: a DataBean holding global chart entries, hot-song groups and an
 * int type. Unlike the other beans, DataBean lets callers replace the global chart list and the
 * type through setters, while the hot songs, each entry and each song are read-only. A hot-song
 * group nests its own song list, so the data runs three levels deep: data, then groups, then
 * songs.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean ChartsResponse, read by ChartsFragment and the chart adapters. */
public class ChartsResponse implements Serializable {
    public String DataBean;
    private ChartsResponse.DataBean data;
    public ChartsResponse.DataBean getData() {
        return data;
    }
    public static class DataBean implements Serializable {
        private java.util.List<GlobalChartsBean> global_charts;
        private java.util.List<HotSongsBean> hot_songs;
        private int type;
        public java.util.List<GlobalChartsBean> getGlobal_charts() {
            return global_charts;
        }
        /**
         * Stores the caller's list as given, so later changes to that list show here too.
         */
        public void setGlobal_charts(java.util.List<GlobalChartsBean> global_charts) {
            this.global_charts = global_charts;
        }
        public java.util.List<HotSongsBean> getHot_songs() {
            return hot_songs;
        }
        public int getType() {
            return type;
        }
        /**
         * type is the only int field here, and it can be changed after loading.
         */
        public void setType(int type) {
            this.type = type;
        }
        public static class GlobalChartsBean implements Serializable {
            private String cover;
            private String id;
            private String name;
            private String update_str;
            public String getCover() {
                return cover;
            }
            public String getId() {
                return id;
            }
            public String getName() {
                return name;
            }
            public String getUpdate_str() {
                return update_str;
            }
        }
        public static class HotSongsBean implements Serializable {
            private String cover;
            private String id;
            /**
             * Each group carries its own songs, and each song is only an id and a name, both
             * strings.
             */
            private java.util.List<SongsBean> songs;
            private String update_str;
            public String getCover() {
                return cover;
            }
            public String getId() {
                return id;
            }
            public java.util.List<SongsBean> getSongs() {
                return songs;
            }
            public String getUpdate_str() {
                return update_str;
            }
            public static class SongsBean implements Serializable {
                private String id;
                private String name;
                public String getId() {
                    return id;
                }
                public String getName() {
                    return name;
                }
            }
        }
    }
}
