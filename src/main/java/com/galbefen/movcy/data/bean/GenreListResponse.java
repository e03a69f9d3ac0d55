package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean GenreListResponse, read by PodcastListActivity, CountryListActivity, PodcastListPresenter. */
public class GenreListResponse implements Serializable {
    public String data;
    public String getData() {
        return data;
    }
    public static class DataBean implements Serializable {
        private boolean category;
        private String genres_name;
        private String id;
        public boolean isCategory() {
            return category;
        }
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
