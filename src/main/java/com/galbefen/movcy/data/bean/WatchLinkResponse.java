package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean WatchLinkResponse, read by WebVideoScraper. */
public class WatchLinkResponse implements Serializable {
    public String data;
}
