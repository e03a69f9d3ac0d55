package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean TrendingSearchResponse, read by SearchFragment.4, SearchFragment.2, TrendingSearchFragment. */
public class TrendingSearchResponse implements Serializable {
    public int status;
    private List<TrendingSearchResponse.TrendingSearchBean> trending_search;
    public List<TrendingSearchResponse.TrendingSearchBean> getTrending_search() {
        return trending_search;
    }
    public static class TrendingSearchBean implements Serializable {
        private String key_word;
        public String title;
        public String yid;
        public String getKey_word() {
            return key_word;
        }
    }
}
