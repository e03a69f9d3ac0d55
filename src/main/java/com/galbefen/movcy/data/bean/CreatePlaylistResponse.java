package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean CreatePlaylistResponse, read by AddToPlaylistDialog. */
public class CreatePlaylistResponse implements Serializable {
    private String data;
    private int status;
    public String getData() {
        return data;
    }
    public int getStatus() {
        return status;
    }
}
