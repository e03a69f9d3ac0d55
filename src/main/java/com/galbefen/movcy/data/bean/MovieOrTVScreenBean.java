/*
 * Holds a screen of movie or TV results along with the filter options offered for it.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean MovieOrTVScreenBean, read by MovieListFragment, MovieOrTVScreenBean. */
public class MovieOrTVScreenBean implements Serializable {
    public MovieOrTVScreenBean.MovieOrTVScreenBean1 data;
    public static class MovieOrTVScreenBean1 implements Serializable {
        public String data_type;
        /**
         * filter and filter_tt share the MovieOrTVScreenBean2 shape: two separate option sets,
         * each made of ChannelBean lists for genre, order, publish date and type.
         */
        public MovieOrTVScreenBean.MovieOrTVScreenBean2 filter;
        public MovieOrTVScreenBean.MovieOrTVScreenBean2 filter_tt;
        /**
         * Uses MovieSearchResponse's SearchMovieDetailBean2, which extends SearchMovieResponse's
         * class of the same name.
         */
        public List<MovieSearchResponse.SearchMovieDetailBean2> minfo;
    }
    public static class MovieOrTVScreenBean2 implements Serializable {
        public List<ChannelBean> genre;
        public List<ChannelBean> orderby;
        public List<ChannelBean> pub;
        public List<ChannelBean> type;
    }
}
