/*
 * Holds three lists of the same Movies20Bean item type plus a total, all inside a nested data
 * block. Nothing here ties total to any one list. Each list stays null unless filled, so a caller
 * reading one kind of list must null-check it.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean MoreMoviesBean: one more page of a home section (/show_mlist_more/, /show_ttlist_more/, /show_star_list_more/). */
public class MoreMoviesBean implements Serializable {
    private DataBean data;
    public DataBean getData() {
        return data;
    }
    public static class DataBean implements Serializable {
        private List<HomeFeedBean.SectionBean.ItemBean.Movies20Bean> movies_info;
        private List<HomeFeedBean.SectionBean.ItemBean.Movies20Bean> tvshow_info;
        private List<HomeFeedBean.SectionBean.ItemBean.Movies20Bean> stars_info;
        /**
         * An int, so a missing total reads as 0.
         */
        private int total;
        public List<HomeFeedBean.SectionBean.ItemBean.Movies20Bean> getMovies_info() {
            return movies_info;
        }
        public List<HomeFeedBean.SectionBean.ItemBean.Movies20Bean> getTvshow_info() {
            return tvshow_info;
        }
        public List<HomeFeedBean.SectionBean.ItemBean.Movies20Bean> getStars_info() {
            return stars_info;
        }
        public int getTotal() {
            return total;
        }
    }
}
