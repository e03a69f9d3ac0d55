package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean DownFile, read by LocalMediaActivity, DownloadTabsFragment, LocalPagerFragment. */
public class DownFile implements Serializable {
    private List<java.io.File> files;
    private String name;
    public List<java.io.File> getFiles() {
        return files;
    }
    public String getName() {
        return name;
    }
}
