package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class MovieDetailResponse implements Serializable {


    public MovieTVSeriesDetailBean1 data;
    public String msg;
    public int status;
    // The related modules (cast, similar titles) shown under the detail.
    public List<MovieModule> data_2;

    /**
     * All values are kept as strings, including rate, views and length.
     */
    public class MovieTVSeriesDetailBean1 implements Serializable {
        public String id;//电影id
        public String cover;//电影封面图
        public String title;//电影标题名称
        public String views;//电影页浏览次数
        public String rate;//电影评分
        public String pub_date;//电影上线时间
        public String country;//国家
        public String lang;//语言
        public String length;//播放时长
        public String storyline;//情节
        public String stars;//明星
        public String director;//导演
        public String writer;//编剧

        /**
         * 电影格式
         */
        public String m_type;
        public String status;

        public String tags;
        public String description;


        public String eps_cnts;
        public List<MovieTVSeriesDetailBean2> serie_info;

        // A movie's download sources: direct links, the API page (rq, api_url, m123_params), the
        // watch page (mflx_*) and the cloud link.
        public String v_360p;
        public String v_720p;
        public String v_1080p;
        public String v_360p_2;
        public String v_720p_2;
        public String v_1080p_2;
        public String mflx_url;
        public String mflx_rq;
        public String mflx_fast;
        public String mflx_vid;
        public String source;
        public String rq;
        public String api_url;
        public HashMap<String, String> m123_params;
        public String cflink;
        // The manifest lookup address and the outside fallback link.
        public String tbapi;
        public String afd_link;
    }
    public class MovieTVSeriesDetailBean2 implements Serializable{

        public String id;		//每一季id
        public String title;	//	每一季名字
        public String order;		//	当前第几季
        public String rq;

        public String api_url;   //下载,播放地址

        /**
         * Extra request parameters for this season, handled by the caller as key/value strings.
         */
        public HashMap<String,String> tt_123_params;
        /**
         * Local UI flag, not sent by the server; defaults to false.
         */
        public boolean isPlaying;
    }

}
