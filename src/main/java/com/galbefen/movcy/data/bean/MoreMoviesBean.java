package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean MoreMoviesBean, read by HomeMovieFragment. */
public class MoreMoviesBean implements Serializable {
    private String data;
    public String getData() {
        return data;
    }
}
