package com.galbefen.movcy.mvc.model;

import java.io.Serializable;

/** Data bean PlayHistoryItem, read by PlaylistSyncManager. */
public class PlayHistoryItem implements Serializable {
    public String artist_name;
    public String song_name;
    public String yid;
}
