/*
 * The radio home response: a status, a message and a data block holding five station sections,
 * genre and topic lists, a location flag and a country name.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

public class RadioResponse implements Serializable {

    public int status;
    public String msg;
    public RadioBean1 data;

    public class RadioBean1 implements Serializable {
        public HomeSection top_data;
        public HomeSection talk_data;
        public HomeSection news_data;
        public HomeSection sports_data;
        public HomeSection comedy_data;
        public List<GenreBean> genres_data;
        public List<GenreBean> topic_data;
        public int by_location_flag;
        public String countryname;//国家名
    }
}
