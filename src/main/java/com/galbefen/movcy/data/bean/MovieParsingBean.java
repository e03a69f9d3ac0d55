/*
 * A status, a message and a ParsingData of nine strings, each null unless set. The v_ fields come
 * in two sets of 1080p, 720p and 360p, the second set suffixed _2.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

public class MovieParsingBean implements Serializable {

    public int status;
    public String msg;
    public ParsingData data;

    public class ParsingData implements Serializable{
        public String Uptobox;
        public String Hydrax;
        public String HLS;
        public String v_1080p;
        public String v_720p;
        public String v_360p;

        public String v_1080p_2;
        public String v_720p_2;
        public String v_360p_2;
    }

}
