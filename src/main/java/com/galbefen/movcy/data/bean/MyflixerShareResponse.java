package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean MyflixerShareResponse, read by MovieDataManager. */
public class MyflixerShareResponse implements Serializable {
    public String data;
}
