package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean VideoLinkResponse, read by WebVideoScraper. */
public class VideoLinkResponse implements Serializable {
    public String data;
}
