package com.galbefen.movcy.mvc.model;

import java.io.Serializable;

/** Data bean TrackInfo, read by TopTracksFragment. */
public class TrackInfo implements Serializable {
    public String album_name;
    public String artist_name;
    private int downStatus;
    private int downType;
    public long id;
    public String order;
    private int progress;
    public String song_name;
    private int totalSize;
    public String yid;
    public int getDownStatus() {
        return downStatus;
    }
    public void setDownStatus(int downStatus) {
        this.downStatus = downStatus;
    }
    public void setDownType(int downType) {
        this.downType = downType;
    }
    public void setProgress(int progress) {
        this.progress = progress;
    }
    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }
}
