package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean TvHistoryBean, read by MainActivity. */
public class TvHistoryBean implements Serializable {
    public String movieId;
    public int playProgress;
    public String savedate;
    public String title;
    public int videofrom;
}
