/*
 * Holds a cloud-parse answer as one data object whose six public strings carry 360p, 720p and
 * 1080p links, each with a second variant.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean CloudParseResponse, read by DownloadManager2, MovieDownloader. */
public class CloudParseResponse implements Serializable {
    public CloudParseResponse.MovieCloudParsingBean1 data;
    public static class MovieCloudParsingBean1 implements Serializable {
        public String v_360p;
        public String v_720p;
        public String v_1080p;
        public String v_360p_2;
        public String v_720p_2;
        public String v_1080p_2;
    }
}
