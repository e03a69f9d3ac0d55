/*
 * Describes one local song with its address, title, artist, size, duration and ids. Some fields
 * are public and also have accessors, while duration, filesize and lastModify have setters only.
 * Numeric fields default to 0 and strings to null until set.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean LocalSong, read by PlaylistSongsFragment, AddToPlaylistDialog, PlaylistDetailActivity3. */
public class LocalSong implements Serializable {
    /**
     * address, title, id and youtubeId are public, so writes to them can bypass the setters. The
     * setters themselves do no checks.
     */
    public String address;
    private String artistName;
    private long duration;
    private long filesize;
    public int id;
    /**
     * lastModify is public and has a setter but no getter, so readers take the field directly.
     */
    public long lastModify;
    private int songId;
    public String title;
    private int type;
    public String youtubeId;
    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public String getArtistName() {
        return artistName;
    }
    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }
    public void setDuration(long duration) {
        this.duration = duration;
    }
    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }
    public void setLastModify(long lastModify) {
        this.lastModify = lastModify;
    }
    public int getSongId() {
        return songId;
    }
    public void setSongId(int songId) {
        this.songId = songId;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public String getYoutubeId() {
        return youtubeId;
    }
    public void setYoutubeId(String youtubeId) {
        this.youtubeId = youtubeId;
    }
}
