package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean MovieHistoryBean, read by MainActivity. */
public class MovieHistoryBean implements Serializable {
    public String movieId;
    public int playProgress;
    public String savedate;
    public String title;
}
