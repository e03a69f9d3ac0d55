/*
 * Lists genres as DataBean entries that extend GenreBean, adding a category flag and getters for
 * the inherited public name and id.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean GenreListResponse, read by PodcastListActivity, CountryListActivity, PodcastListPresenter. */
public class GenreListResponse implements Serializable {
    public List<DataBean> data;
    public List<DataBean> getData() {
        return data;
    }
    public static class DataBean extends GenreBean {
        private boolean category;
        public boolean isCategory() {
            return category;
        }
        /**
         * The only setter here; the flag starts false, and the inherited fields can also be set
         * directly since they are public.
         */
        public void setCategory(boolean category) {
            this.category = category;
        }
        public String getGenres_name() {
            return genres_name;
        }
        public String getId() {
            return id;
        }
    }
}
