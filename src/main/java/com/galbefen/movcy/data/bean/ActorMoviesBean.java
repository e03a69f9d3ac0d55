/*
 * Holds a cast member's filmography as two lists of the home feed's Movies20Bean, one for movies
 * and one for TV shows, reached through getData; nothing here assigns the fields.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

import com.galbefen.movcy.data.bean.HomeFeedBean.SectionBean.ItemBean.Movies20Bean;

/** Data bean ActorMoviesBean, read by MovieDetailActivity: a cast member's movies and TV shows. */
public class ActorMoviesBean implements Serializable {
    private DataBean data;
    public DataBean getData() {
        return data;
    }
    public static class DataBean implements Serializable {
        /**
         * Each list stays null until it is filled, so callers check it before iterating.
         */
        private List<Movies20Bean> cast_movie;
        private List<Movies20Bean> cast_tvshow;
        public List<Movies20Bean> getCast_movie() {
            return cast_movie;
        }
        public List<Movies20Bean> getCast_tvshow() {
            return cast_tvshow;
        }
    }
}
