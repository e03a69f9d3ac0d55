package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean MovieCloudParseResponse, read by MovieDownloader. */
public class MovieCloudParseResponse implements Serializable {
    public String data;
}
