/*
 * Groups a list of files under a name.
 */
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
    /**
     * Stores the given list itself rather than a copy, so later changes the caller makes to it
     * show through getFiles.
     */
    public void setFiles(List<java.io.File> files) {
        this.files = files;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
}
