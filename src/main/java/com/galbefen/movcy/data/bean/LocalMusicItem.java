/*
 * Describes one local audio file by its absolute path, file name and ids, with accessors for most
 * fields.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean LocalMusicItem, read by MusicConverter, LocalPlayerActivity, SyncBeans. */
public class LocalMusicItem implements Serializable {
    private String absPath;
    private String fileName;
    private int id;
    /**
     * musicId is public and also has a getter and setter, so it can be changed either way. The
     * other fields are private and go through their accessors.
     */
    public String musicId;
    private int nId;
    public String getAbsPath() {
        return absPath;
    }
    public void setAbsPath(String absPath) {
        this.absPath = absPath;
    }
    public String getFileName() {
        return fileName;
    }
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getMusicId() {
        return musicId;
    }
    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }
    public int getnId() {
        return nId;
    }
    public void setnId(int nId) {
        this.nId = nId;
    }
}
