/*
 * Holds a list of update entries, each carrying three strings.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean MovieUpdateResponse, read by DownloadMoviesActivity, MovieUpdateResponse. */
public class MovieUpdateResponse implements Serializable {
    private List<MovieUpdateResponse.DataBean> data;
    public List<MovieUpdateResponse.DataBean> getData() {
        return data;
    }
    public static class DataBean implements Serializable {
        /**
         * new_flag and ss_eps are strings, so any number or flag they hold has to be parsed by the
         * code that reads them.
         */
        private String new_flag;
        private String ss_eps;
        private String ttid;
        public String getNew_flag() {
            return new_flag;
        }
        public String getSs_eps() {
            return ss_eps;
        }
        public String getTtid() {
            return ttid;
        }
    }
}
