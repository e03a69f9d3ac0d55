package com.galbefen.movcy.mvc.model;

import java.io.Serializable;

/** Data bean PlaylistListResponse, read by PlaylistSyncManager. */
public class PlaylistListResponse implements Serializable {
    public String data;
}
