/*
 * Models a shared-link reply as one nested data object of public string fields, read and written
 * directly with no accessors; any field left unset stays null.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean SharedLinkResponse, read by MovieDataManager, TvPlayerActivity, MovieSourceResolver. */
public class SharedLinkResponse implements Serializable {
    public SharedLinkResponse.MovieTVSeriesSharedLinkBean1 data;
    public static class MovieTVSeriesSharedLinkBean1 implements Serializable {
        public String v_1080p;
        public String v_360p;
        public String v_720p;
        public String mflx_url;
        public String mflx_fast;
        public String mflx_vid;
        public String cflink;
    }
}
