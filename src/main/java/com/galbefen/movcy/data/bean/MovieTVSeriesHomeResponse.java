/*
 * A paged listing response with status and message, plus a data block holding total, page,
 * data_type and the list of movie entries.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

public class MovieTVSeriesHomeResponse implements Serializable {

    public int status;

    public String msg;

    public MovieTVSeriesHomeBean1 data;

    public class MovieTVSeriesHomeBean1 implements Serializable {
        public int total;
        public int page;
        /**
         * An int here, while MovieScreenResponse and HomeSectionData keep data_type as a String.
         */
        public int data_type;
        public List<MovieTVSeriesHomeBean2> tt_info;

    }
    public class MovieTVSeriesHomeBean2 implements Serializable {
        public String id;//电影id
        public String title;//电影标题
        public String cover;//电影封面图
        public String rate;//电影评分
        public String eps_cnts;//电影每季集数
        public String m_type;
        public String ss_eps;// 季数
        public String new_flag;//是否新电影

    }


}
