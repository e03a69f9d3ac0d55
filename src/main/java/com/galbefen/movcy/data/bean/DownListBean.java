package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean DownListBean, read by DownloadMovieFileService. */
public class DownListBean implements Serializable {
    private String address;
    public String downPosterUrl;
    public int downStatus;
    public String downUrl;
    public String fileName;
    public String listTitle;
    private String list_id;
    public String path;
    private boolean read;
    public String tvId;
    public int type;
    public String videoFormat;
    private String videoType;
    public void setAddress(String address) {
        this.address = address;
    }
    public String getList_id() {
        return list_id;
    }
    public void setRead(boolean read) {
        this.read = read;
    }
    public String getTvId() {
        return tvId;
    }
    public String getVideoType() {
        return videoType;
    }
}
