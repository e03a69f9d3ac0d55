package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean PlaylistDetailBean, read by PlaylistSongAdapter.2. */
public class PlaylistDetailBean implements Serializable {
    private String data;
    public String getData() {
        return data;
    }
}
