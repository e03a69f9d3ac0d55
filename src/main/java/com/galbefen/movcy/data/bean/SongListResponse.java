package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean SongListResponse, read by PlayOptionsDialog, SongOptionsDialog, SongOptionsDialog2. */
public class SongListResponse implements Serializable {
    private String data;
    public String getData() {
        return data;
    }
}
