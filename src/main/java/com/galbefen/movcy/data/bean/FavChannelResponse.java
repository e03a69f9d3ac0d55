package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean FavChannelResponse, read by AppUtils. */
public class FavChannelResponse implements Serializable {
    private int status;
    public int getStatus() {
        return status;
    }
}
