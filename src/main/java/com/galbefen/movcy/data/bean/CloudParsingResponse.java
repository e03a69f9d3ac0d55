/*
 * Holds a cloud-parsing answer as one data object of nine public strings: three named source
 * fields plus 360p, 720p and 1080p links, each with a second variant.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean CloudParsingResponse, read by TvPlayerActivity, MoviePlayerActivity2, MovieDataManager. */
public class CloudParsingResponse implements Serializable {
    public CloudParsingResponse.MovieCloudParsingBean1 data;
    public static class MovieCloudParsingBean1 implements Serializable {
        public String HLS;
        public String Hydrax;
        public String Uptobox;
        public String v_1080p;
        public String v_1080p_2;
        public String v_360p;
        public String v_360p_2;
        public String v_720p;
        public String v_720p_2;
    }
}
