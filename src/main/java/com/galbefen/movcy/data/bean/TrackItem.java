package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean TrackItem, read by SongListAdapter2. */
public class TrackItem extends Song implements Serializable {
    public TrackItem() {
    }
    public TrackItem(String string, String string2, String string22, String string222, String string2222) {
        super(string, string2, string22, string222, string2222);
    }
}
