package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean SearchPlaylistResponse, read by SearchPlayListFragment. */
public class SearchPlaylistResponse implements Serializable {
    public String DataBean;
    private String data;
    public String getData() {
        return data;
    }
    public static class DataBean implements Serializable {
        public String PlayListBean;
        public static class PlayListBean implements Serializable {
            private String cover;
            private int id;
            private String name;
            public String getCover() {
                return cover;
            }
            public void setCover(String cover) {
                this.cover = cover;
            }
            public int getId() {
                return id;
            }
            public String getName() {
                return name;
            }
        }
    }
}
