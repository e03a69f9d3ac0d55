/*
 * Models a favourite-video list reply: an int status plus entries that carry only an int id, all
 * read through getters with no setters.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean VideoFavListBean, read by FavoriteVideoAdapter, VideoAdapter, VideoFavListBean. */
public class VideoFavListBean implements Serializable {
    private List<VideoFavListBean.DataBean> data;
    private int status;
    public List<VideoFavListBean.DataBean> getData() {
        return data;
    }
    public int getStatus() {
        return status;
    }
    public static class DataBean implements Serializable {
        private int id;
        public int getId() {
            return id;
        }
    }
}
