/*
 * Groups a list of DownloadItem entries under one name through plain getters and setters.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean DownloadGroup, read by DownloadListFragment.2, DownloadListAdapter5, DownloadListAdapter4. */
public class DownloadGroup implements Serializable {
    private List<DownloadItem> dvbList;
    private String name;
    public List<DownloadItem> getDvbList() {
        return dvbList;
    }
    /**
     * Keeps the caller's list itself, not a copy, so edits made to it later show in the group.
     */
    public void setDvbList(List<DownloadItem> dvbList) {
        this.dvbList = dvbList;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
}
