/*
 * Models a TV series detail reply: data holds the series text fields and serie_info, one entry per
 * episode with its API URL, id, order, title and a string-to-string parameter map.
 * MovieTVSeriesMyflixerDetailEPSBeanNew3 is a lighter episode shape with only a title and a
 * playing flag.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;
import java.util.HashMap;

/** Data bean TvSeriesDetailResponse, read by TvPlayerActivity, MovieDataManager, EpisodeAdapter. */
public class TvSeriesDetailResponse implements Serializable {
    public TvSeriesDetailResponse.MovieTVSeriesDetailBean1 data;
    public static class MovieTVSeriesDetailBean1 implements Serializable {
        public String country;
        public String cover;
        public String description;
        public String director;
        /**
         * Counts, rate and dates arrive as Strings, so callers must parse them before doing
         * arithmetic.
         */
        public String eps_cnts;
        public String pub_date;
        public String rate;
        public List<TvSeriesDetailResponse.MovieTVSeriesDetailBean2> serie_info;
        public String stars;
        public String tags;
        public String title;
        public String writer;
    }
    public static class MovieTVSeriesDetailBean2 implements Serializable {
        public String api_url;
        public String id;
        public boolean isPlaying;
        public String order;
        public String rq;
        public String title;
        public HashMap<String,String> tt_123_params;
    }
    public static class MovieTVSeriesMyflixerDetailEPSBeanNew3 implements Serializable {
        public boolean isPlaying;
        public String title;
    }
}
