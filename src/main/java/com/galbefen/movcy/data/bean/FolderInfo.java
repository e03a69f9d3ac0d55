/*
 * Describes one folder: its name, path, song count and a check flag, all through plain getters and
 * setters.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean FolderInfo, read by LocalMusicFragment, FolderAdapter. */
public class FolderInfo implements Serializable {
    private boolean check;
    private String folderName;
    private String folderPath;
    private int songCount;
    public boolean isCheck() {
        return check;
    }
    /**
     * Stores only this folder's flag; nothing here touches other folders, so any rule across
     * folders is kept by callers.
     */
    public void setCheck(boolean check) {
        this.check = check;
    }
    public String getFolderName() {
        return folderName;
    }
    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }
    public String getFolderPath() {
        return folderPath;
    }
    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }
    public int getSongCount() {
        return songCount;
    }
    public void setSongCount(int songCount) {
        this.songCount = songCount;
    }
}
