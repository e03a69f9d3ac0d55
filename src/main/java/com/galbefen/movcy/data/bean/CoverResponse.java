/*
 * Holds a list of entries, each an id, a name and a cover string, exposed only through getters.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean CoverResponse, read by RecommendDialog, CoverResponse. */
public class CoverResponse implements Serializable {
    private List<CoverResponse.DataBean> data;
    /**
     * Returns the stored list itself, so changes made by the caller show here; null when never
     * filled.
     */
    public List<CoverResponse.DataBean> getData() {
        return data;
    }
    public static class DataBean implements Serializable {
        private String cover;
        private String id;
        private String name;
        public String getCover() {
            return cover;
        }
        public String getId() {
            return id;
        }
        public String getName() {
            return name;
        }
    }
}
