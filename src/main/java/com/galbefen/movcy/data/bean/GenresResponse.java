/*
 * Holds podcast genres: a status and message plus a list of genres, each with an id, a name and
 * its podcasts. Each podcast entry carries an author, two cover strings, a feed URL, a numeric id
 * and a name; getters read the outer levels, and the podcast entries also take setters.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean GenresResponse, read by PodcastHomeFragment, GenreAdapter2, GenresResponse. */
public class GenresResponse implements Serializable {
    /**
     * String field sharing its name with the nested DataBean class; the typed list is in data.
     */
    public String DataBean;
    private List<GenresResponse.DataBean> data;
    private String msg;
    private int status;
    public List<GenresResponse.DataBean> getData() {
        return data;
    }
    public String getMsg() {
        return msg;
    }
    public int getStatus() {
        return status;
    }
    public static class DataBean implements Serializable {
        /**
         * String field named like the nested GenresDataBean class; the podcasts themselves are in
         * genres_data.
         */
        public String GenresDataBean;
        private List<GenresResponse.DataBean.GenresDataBean> genres_data;
        private String genres_id;
        private String genres_name;
        public List<GenresResponse.DataBean.GenresDataBean> getGenres_data() {
            return genres_data;
        }
        public String getGenres_id() {
            return genres_id;
        }
        public String getGenres_name() {
            return genres_name;
        }
        public static class GenresDataBean implements Serializable {
            private String authorname;
            private String bigcover;
            private String feedurl;
            /**
             * A boxed Long, so it stays null when no id is set, and unboxing that null into a long
             * throws.
             */
            private Long pdcst_id;
            private String pdcst_name;
            private String smallcover;
            public String getAuthorname() {
                return authorname;
            }
            public void setAuthorname(String authorname) {
                this.authorname = authorname;
            }
            public String getBigcover() {
                return bigcover;
            }
            public void setBigcover(String bigcover) {
                this.bigcover = bigcover;
            }
            public String getFeedurl() {
                return feedurl;
            }
            public void setFeedurl(String feedurl) {
                this.feedurl = feedurl;
            }
            public Long getPdcst_id() {
                return pdcst_id;
            }
            public void setPdcst_id(Long pdcst_id) {
                this.pdcst_id = pdcst_id;
            }
            public String getPdcst_name() {
                return pdcst_name;
            }
            public void setPdcst_name(String pdcst_name) {
                this.pdcst_name = pdcst_name;
            }
            /**
             * smallcover has a setter but no getter, so its value cannot be read back through this
             * class.
             */
            public void setSmallcover(String smallcover) {
                this.smallcover = smallcover;
            }
        }
    }
}
