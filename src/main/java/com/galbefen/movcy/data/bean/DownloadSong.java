/*
 * Describes one downloaded song by YouTube id, file name, status, audio and free flags, a
 * videofrom number and a video format. fileName, isfree and videofrom have setters but no getters,
 * so this class cannot read them back.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean DownloadSong, read by PlaylistAddDialog, PlaylistSongAdapter. */
public class DownloadSong implements Serializable {
    private int downStatus;
    private String fileName;
    public boolean isAudio;
    private boolean isfree;
    public int videoFormat;
    private int videofrom;
    private String youtubeId;
    /**
     * Status has a getter only, so it stays 0 unless set from outside this class.
     */
    public int getDownStatus() {
        return downStatus;
    }
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    public void setAudio(boolean isAudio) {
        this.isAudio = isAudio;
    }
    public void setIsfree(boolean isfree) {
        this.isfree = isfree;
    }
    public void setVideofrom(int videofrom) {
        this.videofrom = videofrom;
    }
    public String getYoutubeId() {
        return youtubeId;
    }
    public void setYoutubeId(String youtubeId) {
        this.youtubeId = youtubeId;
    }
}
