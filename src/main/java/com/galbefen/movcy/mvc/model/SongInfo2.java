/*
 * A serializable song record whose public fields carry its identity and metadata. Download status,
 * type, progress and total size are private and reached only through getters and setters that
 * store and return values unchanged.
 */
package com.galbefen.movcy.mvc.model;

import java.io.Serializable;

/** Data bean SongInfo2, read by SongListAdapter, SongListAdapter3, SongListAdapter2. */
public class SongInfo2 implements Serializable {
    public String album_name;
    public String artist_name;
    private int downStatus;
    private int downType;
    public long id;
    public boolean isFavoutite;
    public long length;
    public int order;
    /**
     * No range is enforced here, so any int a caller passes is stored as given.
     */
    private int progress;
    public String song_name;
    private long totalSize;
    public String yid;
    public int getDownStatus() {
        return downStatus;
    }
    public void setDownStatus(int downStatus) {
        this.downStatus = downStatus;
    }
    public int getDownType() {
        return downType;
    }
    public void setDownType(int downType) {
        this.downType = downType;
    }
    public int getProgress() {
        return progress;
    }
    public void setProgress(int progress) {
        this.progress = progress;
    }
    public long getTotalSize() {
        return totalSize;
    }
    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
