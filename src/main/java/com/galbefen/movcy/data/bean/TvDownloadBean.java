package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean TvDownloadBean, read by MovieDataManager, MovieDownloadAdapter, LinkResultTask. */
public class TvDownloadBean implements Serializable {
    private String address;
    public int downStatus;
    public String downUrl;
    public String error_Analytical_Info;
    public String fileName;
    public int isPlayNowUrlType;
    public String isPlayv_1080p;
    public String isPlayv_360p;
    public String isPlayv_720p;
    public String isPlayv_myfilxer;
    public String isPlayv_myfilxer_vid;
    public String listTitle;
    private String list_id;
    public String path;
    public int playingType;
    public String title;
    private String tvId;
    public int type;
    public int videofrom;
    public String getAddress() {
        return address;
    }
    public int getDownStatus() {
        return downStatus;
    }
    public void setDownStatus(int downStatus) {
        this.downStatus = downStatus;
    }
    public String getFileName() {
        return fileName;
    }
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    public String getList_id() {
        return list_id;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getTvId() {
        return tvId;
    }
    public void setType(int type) {
        this.type = type;
    }
}
