package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean PlaylistDetail, read by PlaylistDetailFragment2, PlaylistSongAdapter. */
public class PlaylistDetail implements Serializable {
    private String data;
    public String getData() {
        return data;
    }
}
