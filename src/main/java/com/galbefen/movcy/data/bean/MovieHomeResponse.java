/*
 * Groups two home item shapes. The outer class itself holds no data.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean MovieHomeResponse, read by MovieGridAdapter.2, MovieHomeAdapter. */
public class MovieHomeResponse implements Serializable {
    public static class MovieHomeBean2 implements Serializable {
        public String cover;
        public String id;
        public String rate;
        public String title;
    }
    /**
     * Has the MovieHomeBean2 fields plus m_type, new_flag and ss_eps, all as strings, but does not
     * extend that class.
     */
    public static class MovieTVSeriesHomeBean2 implements Serializable {
        public String cover;
        public String id;
        public String m_type;
        public String new_flag;
        public String rate;
        public String ss_eps;
        public String title;
    }
}
