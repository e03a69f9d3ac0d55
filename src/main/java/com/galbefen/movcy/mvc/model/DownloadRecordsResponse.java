package com.galbefen.movcy.mvc.model;

import java.io.Serializable;

/** Data bean DownloadRecordsResponse, read by PlaylistSyncManager. */
public class DownloadRecordsResponse implements Serializable {
    public String data;
}
