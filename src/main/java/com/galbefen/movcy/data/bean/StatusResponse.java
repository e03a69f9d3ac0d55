package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean StatusResponse, read by PlayListPageActivity, AddToPlaylistDialog, PlaylistDetailActivity3. */
public class StatusResponse implements Serializable {
    private String msg;
    public int status;
    public String getMsg() {
        return msg;
    }
    public int getStatus() {
        return status;
    }
}
