package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean TrackInfo, read by SearchFragment.3. */
public class TrackInfo implements Serializable {
    public Object object;
    public Object object2;
    public String string;
    public Object object22;
    public Object object222;
    public TrackInfo() {
    }
    public TrackInfo(Object object, Object object2, String string, Object object22, Object object222) {
        this.object = object;
        this.object2 = object2;
        this.string = string;
        this.object22 = object22;
        this.object222 = object222;
    }
}
