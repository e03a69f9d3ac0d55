package com.galbefen.movcy.mvc.model;

import java.io.Serializable;
import java.util.ArrayList;

/** Data bean DownloadGroup, read by DownloadPageFragment, DownloadListAdapter2, DownloadListManager. */
public class DownloadGroup implements Serializable {
    public int TYPE_DOWNFILE;
    public int TYPE_NODATA;
    public int TYPE_RECOM;
    public ArrayList<DownloadPageItem> downPageItemList;
    public String name;
    public int viewType;
}
