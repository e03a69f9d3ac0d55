package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean DownloadedTrack, read by SongListAdapter2. */
public class DownloadedTrack implements Serializable {
    private int downStatus;
    public int type;
    public int getDownStatus() {
        return downStatus;
    }
}
