/*
 * Wraps a list of episode entries, each with ids, a link, a title and a playing flag.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean MovieSeriesDetail2, read by Acke, Aiek, EpisodeListAdapter. */
public class MovieSeriesDetail2 implements Serializable {
    public List<MovieSeriesDetail2.MovieTVSeriesMyflixerDetailEPSBean2> data;
    public static class MovieTVSeriesMyflixerDetailEPSBean2 implements Serializable {
        /**
         * A public mutable flag that defaults to false. Nothing here makes sure only one entry has
         * it set.
         */
        public boolean isPlaying;
        public String sid;
        public String slink;
        public String title;
    }
}
