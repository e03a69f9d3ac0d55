package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean TvDownBean, read by DownloadManager2. */
public class TvDownBean implements Serializable {
    public int downStatus;
    public String downUrl;
    private String title;
    public void setTitle(String title) {
        this.title = title;
    }
}
