package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean MusicItemBean, read by MainActivity. */
public class MusicItemBean implements Serializable {
    private String absPath;
    private String fileName;
    private String musicId;
    private String nId;
    public void setAbsPath(String absPath) {
        this.absPath = absPath;
    }
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }
    public void setnId(String nId) {
        this.nId = nId;
    }
}
