package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean OfflineDownload, read by DownloadHelper2. */
public class OfflineDownload implements Serializable {
    private String youtubeId;
    public String getYoutubeId() {
        return youtubeId;
    }
}
