package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean DownloadEvent, read by UIHelper. */
public class DownloadEvent implements Serializable {
    private boolean audio;
    private String fileName;
    private boolean isfree;
    public int type;
    public int videoFormat;
    private int videofrom;
    private String youtubeId;
    public void setAudio(boolean audio) {
        this.audio = audio;
    }
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    public void setIsfree(boolean isfree) {
        this.isfree = isfree;
    }
    public void setVideofrom(int videofrom) {
        this.videofrom = videofrom;
    }
    public void setYoutubeId(String youtubeId) {
        this.youtubeId = youtubeId;
    }
}
