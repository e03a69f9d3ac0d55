package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean PlaylistItem, read by MusicConverter. */
public class PlaylistItem implements Serializable {
    private String name;
    private List<SongItem> songs;
    public void setName(String name) {
        this.name = name;
    }
    public void setSongs(List<SongItem> songs) {
        this.songs = songs;
    }
    public static class SongItem implements Serializable {
    }
}
