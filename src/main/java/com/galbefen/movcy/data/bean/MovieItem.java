package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean MovieItem, read by MovieGridAdapter.4, LibraryActivity. */
public class MovieItem implements Serializable {
    public String movieId;
    public String postUrl;
    public String rate;
    public String title;
    public int videofrom;
}
