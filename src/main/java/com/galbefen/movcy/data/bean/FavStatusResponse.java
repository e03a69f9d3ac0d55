/*
 * Reports favourite status as a status code and a list whose entries each carry an integer
 * fav_flag.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean FavStatusResponse, read by Alan, BackgroundPlayerActivity, RadioPlayerActivity. */
public class FavStatusResponse implements Serializable {
    private List<FavStatusResponse.DataBean> data;
    private int status;
    public List<FavStatusResponse.DataBean> getData() {
        return data;
    }
    public int getStatus() {
        return status;
    }
    public static class DataBean implements Serializable {
        private int fav_flag;
        /**
         * Returns 0 when the flag was never filled.
         */
        public int getFav_flag() {
            return fav_flag;
        }
    }
}
