/*
 * Carries a cast member's movies and TV shows in two forms: plain lists of Movies20Bean and the
 * _20 lists of MovieModule, all read through getData.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

import com.galbefen.movcy.data.bean.HomeFeedBean.SectionBean.ItemBean.Movies20Bean;

/** Data bean CastMlistResponse, read by MoviePlayerActivity2, CastMlistResponse. */
public class CastMlistResponse implements Serializable {
    private CastMlistResponse.DataBean data;
    public CastMlistResponse.DataBean getData() {
        return data;
    }
    public static class DataBean implements Serializable {
        private List<Movies20Bean> cast_movie;
        /**
         * The _20 lists hold MovieModule rather than Movies20Bean, so code that switches between
         * the two forms must map one type to the other.
         */
        private List<MovieModule> cast_movie_20;
        private List<Movies20Bean> cast_tvshow;
        private List<MovieModule> cast_tvshow_20;
        public List<Movies20Bean> getCast_movie() {
            return cast_movie;
        }
        public List<MovieModule> getCast_movie_20() {
            return cast_movie_20;
        }
        public List<Movies20Bean> getCast_tvshow() {
            return cast_tvshow;
        }
        public List<MovieModule> getCast_tvshow_20() {
            return cast_tvshow_20;
        }
    }
}
