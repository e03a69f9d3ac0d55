/*
 * Describes one playlist with an id, a name, a cover, a song count and a last-change time. The
 * fields id, name and songNumber are public, so a direct field write and the getters and setters
 * reach the same value.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean PlaylistEntity, read by AddToPlaylistDialog, PlaylistSongsFragment, PlaylistSyncer. */
public class PlaylistEntity implements Serializable {
    private String cover;
    public int id;
    /**
     * This field has a setter but no getter in this class, and it travels with the object when the
     * object is serialized.
     */
    private long lastModify;
    public String name;
    public int songNumber;
    public String getCover() {
        return cover;
    }
    public void setCover(String cover) {
        this.cover = cover;
    }
    public int getId() {
        return id;
    }
    public void setLastModify(long lastModify) {
        this.lastModify = lastModify;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public int getSongNumber() {
        return songNumber;
    }
    public void setSongNumber(int songNumber) {
        this.songNumber = songNumber;
    }
}
