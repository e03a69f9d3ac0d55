package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean FavListResponse, read by VideoDetailActivity, FavCheckCallback, FavListResponse. */
public class FavListResponse implements Serializable {
    private List<FavListResponse.DataBean> data;
    public List<FavListResponse.DataBean> getData() {
        return data;
    }
    public static class DataBean implements Serializable {
        private int id;
        public int getId() {
            return id;
        }
    }
}
