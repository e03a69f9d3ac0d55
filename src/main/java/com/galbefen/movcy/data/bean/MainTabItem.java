package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean MainTabItem, read by TvPlayerActivity. */
public class MainTabItem implements Serializable {
    private String resolution;
    public String getResolution() {
        return resolution;
    }
}
