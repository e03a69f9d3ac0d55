package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean DownloadSyncItem, read by MediaSelectFragment. */
public class DownloadSyncItem implements Serializable {
    public long id;
    public String video_type;
    public String ytbid;
}
