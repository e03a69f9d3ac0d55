package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean CloudParseResponse, read by DownloadManager2, CloudParseResponse. */
public class CloudParseResponse implements Serializable {
    public CloudParseResponse.MovieCloudParsingBean1 data;
    public static class MovieCloudParsingBean1 implements Serializable {
        public String v_360p;
        public String v_720p;
    }
}
