/*
 * Holds the radio home page data: a location flag, five HomeSection blocks and two GenreBean
 * lists. All are public fields that stay null when no value was set, or 0 in the case of the flag.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean RadioHomeResponse: the radio home page (/radio_icon_mainpage/), read by HomeFragment. */
public class RadioHomeResponse implements Serializable {
    public DataBean data;

    public static class DataBean implements Serializable {
        public int by_location_flag;
        public HomeSection top_data;
        public HomeSection talk_data;
        public HomeSection news_data;
        public HomeSection comedy_data;
        public HomeSection sports_data;
        public List<GenreBean> topic_data;
        public List<GenreBean> genres_data;
    }
}
