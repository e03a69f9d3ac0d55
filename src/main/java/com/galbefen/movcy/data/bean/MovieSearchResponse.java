package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean MovieSearchResponse, read by MovieSearchAdapter.2, HomeSectionData, MovieScreenResponse. */
public class MovieSearchResponse implements Serializable {
    public static class SearchMovieDetailBean2 implements Serializable {
        public String cover;
        public int data_type;
        public String id;
        public String m_type_2;
        public String new_flag;
        public String pub_date;
        public String rate;
        public String ss_eps;
        public String title;
    }
}
