/*
 * Holds the play URLs for one video, one string per quality level or source.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean PlayUrlResponse, read by Aiek. */
public class PlayUrlResponse implements Serializable {
    public Data data;

    public static class Data implements Serializable {
        /**
         * Each of these strings is null until assigned, so a reader must check a quality before
         * using it.
         */
        public String v_360p;
        public String v_720p;
        public String v_1080p;
        public String mflx_fast;
        public String mflx_vid;
    }
}
