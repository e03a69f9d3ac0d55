/*
 * A named, serializable list of download-page items with an int viewType; the three constants are
 * distinct values from 1 to 3.
 */
package com.galbefen.movcy.mvc.model;

import java.io.Serializable;
import java.util.ArrayList;

/** Data bean DownloadGroup, read by DownloadPageFragment, DownloadListAdapter2, DownloadListManager. */
public class DownloadGroup implements Serializable {
    public static final int TYPE_DOWNFILE = 1;
    public static final int TYPE_NODATA = 2;
    public static final int TYPE_RECOM = 3;
    public ArrayList<DownloadPageItem> downPageItemList;
    public String name;
    public int viewType;
}
