package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean OptionItem, read by SongOptionsDialog. */
public class OptionItem implements Serializable {
    private int resId;
    private String text;
    public void setResId(int resId) {
        this.resId = resId;
    }
    public void setText(String text) {
        this.text = text;
    }
}
