/*
 * Models a subtitle reply: data.subtitle lists one entry per track, with language labels, the
 * subtitle value, and delay and forward offsets held both as text and as int pairs.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean SubtitleResponse, read by MoviePlayerActivity2, TvPlayerActivity, SubtitleAdapter. */
public class SubtitleResponse implements Serializable {
    public Data data;

    public static class Data implements Serializable {
        public List<MovieSubittleInfoBean2> subtitle;
    }
    /**
     * An inner, non-static class, so creating one with new needs an enclosing SubtitleResponse
     * instance.
     */
    public class MovieSubittleInfoBean2 implements Serializable {
        public String delay;
        public String forward;
        public boolean isSclect;
        public String l_display;
        public String l_short;
        public String lang;
        public int m123_delay;
        public int m123_forward;
        public int mflx_delay;
        public int mflx_forward;
        public String sub;
    }
}
