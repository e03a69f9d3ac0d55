/*
 * Wraps a list of movie search entries, each with a cover, id, title, type, rating, date and
 * episode text held in public fields. data_type is the only int field and reads 0 when no value
 * was set.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean SearchMovieResponse, read by SearchResultAdapter.3, MovieAdapter.2, MovieSearchAdapter. */
public class SearchMovieResponse implements Serializable {
    public DataBean data;
    public static class DataBean implements Serializable {
        public List<SearchMovieDetailBean2> mtt_list;
    }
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
