package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean TrackItem, read by SongListAdapter2. */
public class TrackItem implements Serializable {
    public String string;
    public String string2;
    public String string22;
    public String string222;
    public String string2222;
    public TrackItem() {
    }
    public TrackItem(String string, String string2, String string22, String string222, String string2222) {
        this.string = string;
        this.string2 = string2;
        this.string22 = string22;
        this.string222 = string222;
        this.string2222 = string2222;
    }
}
