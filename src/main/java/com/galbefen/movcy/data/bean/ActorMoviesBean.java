package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean ActorMoviesBean, read by MovieDetailActivity. */
public class ActorMoviesBean implements Serializable {
    private String data;
    public String getData() {
        return data;
    }
}
