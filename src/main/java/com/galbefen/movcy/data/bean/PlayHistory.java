package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean PlayHistory, a played radio station's row, read by TrackUtils. */
public class PlayHistory implements Serializable {
    public int id;
    private RadioBean date;
    public List<String> stream;
    public String streams;
    public RadioBean getDate() {
        return date;
    }
    public void setDate(RadioBean date) {
        this.date = date;
    }
}
