package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Data bean TrailerListBean, the /trailer/ reply read by the TV and movie tabs (TvFragment,
 * MoviesFragment): TV items in infolist_t, movie items in infolist. Both are shown by TrailerAdapter,
 * so they are its MovieItem.
 */
public class TrailerListBean implements Serializable {
    public DataBean data;
    public static class DataBean implements Serializable {
        public String vreg;
        public List<TrailerItem> infolist_t;
        public List<TrailerInfo> infolist;
    }
    public static class TrailerInfo extends MovieListData.MovieItem {
    }
    public static class TrailerItem extends MovieListData.MovieItem {
    }
}
