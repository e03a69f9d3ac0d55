package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean TvDownloadInfo, read by DownloadListAdapter2, MovieDownloadListActivity. */
public class TvDownloadInfo implements Serializable {
    private String address;
    private TvDownloadInfo data;
    public String downPosterUrl;
    public int downStatus;
    public String downUrl;
    public String fileName;
    public String id;
    public String listTitle;
    private String list_id;
    private long loadingLength;
    public String path;
    private int progress;
    private long speed;
    private String stringSpare1;
    public String title;
    private long totalSize;
    private String tvId;
    public int type;
    public String getAddress() {
        return address;
    }
    public void setData(TvDownloadInfo data) {
        this.data = data;
    }
    public int getDownStatus() {
        return downStatus;
    }
    public void setDownStatus(int downStatus) {
        this.downStatus = downStatus;
    }
    public String getList_id() {
        return list_id;
    }
    public long getLoadingLength() {
        return loadingLength;
    }
    public void setLoadingLength(long loadingLength) {
        this.loadingLength = loadingLength;
    }
    public int getProgress() {
        return progress;
    }
    public void setProgress(int progress) {
        this.progress = progress;
    }
    public long getSpeed() {
        return speed;
    }
    public void setSpeed(long speed) {
        this.speed = speed;
    }
    public String getStringSpare1() {
        return stringSpare1;
    }
    public String getTitle() {
        return title;
    }
    public long getTotalSize() {
        return totalSize;
    }
    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
    public String getTvId() {
        return tvId;
    }
    public void setType(int type) {
        this.type = type;
    }
}
