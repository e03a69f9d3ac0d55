package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean FavVideoListResponse, read by ShareDialog3, FavVideoListResponse. */
public class FavVideoListResponse implements Serializable {
    private List<FavVideoListResponse.DataBean> data;
    public List<FavVideoListResponse.DataBean> getData() {
        return data;
    }
    public static class DataBean implements Serializable {
        private int id;
        public int getId() {
            return id;
        }
    }
}
