package com.galbefen.movcy.mvc.model;

import java.io.Serializable;
import java.util.List;

/** Data bean DownloadRecordsResponse, read by PlaylistSyncManager: the user's download records. */
public class DownloadRecordsResponse implements Serializable {
    public DataBean data;
    public static class DataBean implements Serializable {
        public List<LocalVideo> dl_list;
    }
}
