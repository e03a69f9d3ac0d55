/*
 * Wraps a nested list of movie items reused from the home feed model.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

import com.galbefen.movcy.data.bean.HomeFeedBean.SectionBean.ItemBean.Movies20Bean;

/** Data bean MlistResponse, read by MoviePlayerActivity2. */
public class MlistResponse implements Serializable {
    private DataBean data;
    public DataBean getData() {
        return data;
    }
    public static class DataBean implements Serializable {
        /**
         * Reuses HomeFeedBean's nested Movies20Bean type instead of a type of its own. The list is
         * null until assigned.
         */
        private List<Movies20Bean> movies_info;
        public List<Movies20Bean> getMovies_info() {
            return movies_info;
        }
    }
}
