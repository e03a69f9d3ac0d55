package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean DownTvBean, read by DownloadHelper. */
public class DownTvBean implements Serializable {
    private String address;
    private String downUrl;
    private String fileName;
    public String listTitle;
    private String list_id;
    public String path;
    private String tvId;
    public int type;
    public int videoFormat;
    private String videoType;
    public void setAddress(String address) {
        this.address = address;
    }
    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    public String getList_id() {
        return list_id;
    }
    public String getTvId() {
        return tvId;
    }
    public void setTvId(String tvId) {
        this.tvId = tvId;
    }
    public String getVideoType() {
        return videoType;
    }
    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }
}
