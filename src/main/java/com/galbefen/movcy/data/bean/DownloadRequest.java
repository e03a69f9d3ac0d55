package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.Date;

/** Data bean DownloadRequest, read by VideoAdapter2, MovieDataManager, Acke. */
public class DownloadRequest implements Serializable {
    // A series' episode count, for the TV history row.
    public String eps_cnts;
    public boolean isSelect;
    public String listId;
    public String movieId;
    public int playProgress;
    public String postUrl;
    public String rate;
    public Date savedate;
    public String title;
    public int videofrom;
}
