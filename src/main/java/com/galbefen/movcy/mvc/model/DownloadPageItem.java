package com.galbefen.movcy.mvc.model;

import java.io.Serializable;

/** Data bean DownloadPageItem, read by DownloadPageFragment, DownloadListAdapter2, DownloadListManager. */
public class DownloadPageItem implements Serializable {
    public com.galbefen.movcy.data.bean.DownloadItem downVideoBean;
    public SongInfo2 songInfoBean;
    public PlaylistDetail songSheetBean;
    public String topTrackId;
}
