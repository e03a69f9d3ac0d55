package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean DiscoveryResult, read by DiscoveryActivity. */
public class DiscoveryResult implements Serializable {
    public String data;
    public int status;
    public static class DataBean implements Serializable {
        public String playlists;
        public String tag_id;
        public String tag_name;
    }
    public static class TrendingSearchBean implements Serializable {
        public String title;
        public String yid;
    }
}
