/*
 * Describes one menu entry as an icon resource id, a label and a string type.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean MenuItem2, read by SongMenuDialog, SongOptionsDialog2, PlayOptionsDialog. */
public class MenuItem2 implements Serializable {
    private int resId;
    private String text;
    private String type;
    public int getResId() {
        return resId;
    }
    public void setResId(int resId) {
        this.resId = resId;
    }
    public String getText() {
        return text;
    }
    public void setText(String text) {
        this.text = text;
    }
    /**
     * Accessors are spelled gettype and settype in lowercase, so callers must use that exact
     * spelling.
     */
    public String gettype() {
        return type;
    }
    public void settype(String type) {
        this.type = type;
    }
}
