package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean PlaylistDetailResponse, read by Aivy. */
public class PlaylistDetailResponse implements Serializable {
    private String data;
    public String getData() {
        return data;
    }
}
