/*
 * Carries the remote configuration response: an int status and a DataBean of mostly string
 * settings, nested per-tab beans and one set of regexes typed from the NewPipe YouTube extractor.
 * Callers read it through getData and the tab getters. Nothing in these classes assigns a value,
 * so every field holds what the response put there or its Java default.
 */
package com.galbefen.movcy.data.bean;

import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeStreamExtractor;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Remote config as /ad_strategy/ (ad switches, regexes, links) and /maininfo_content/ (feature
 * switches tab1..tab9, each on when its resolution is "15712*174") send it; read by HomeAdapter,
 * TvPlayerActivity, AdManager and the movie source loaders.
 */
public class AppConfigResponse implements Serializable {
    private int status;
    public AppConfigResponse.DataBean data;

    public int getStatus() {
        return status;
    }
    public AppConfigResponse.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Typed as the extractor library's own REGEXES class rather than as strings, so this
         * field's shape follows that library type.
         */
        public YoutubeStreamExtractor.REGEXES android_reg;
        public String banner_ad_secs;
        public int brand_ad;
        public String initjs;
        public String mreward;
        public List<String> myd;
        public String playlist_reg;
        /**
         * A list of string lists, with one inner list per entry.
         */
        public List<List<String>> whale_regular;
        public String xcd_availble;
        public float prize_video_time;
        public String search_union;
        public Tab1Bean tab1;
        public Tab5Bean tab5;
        /**
         * tab7 reuses Tab5Bean, so both tab5 and tab7 carry only a resolution string.
         */
        public Tab5Bean tab7;
        public Tab9Bean tab9;

        public Tab1Bean getTab1() {
            return tab1;
        }
        public Tab5Bean getTab5() {
            return tab5;
        }
        public Tab5Bean getTab7() {
            return tab7;
        }
        public Tab9Bean getTab9() {
            return tab9;
        }

        public static class Tab1Bean implements Serializable {
            /**
             * The main tab entries, as MainTabItem objects.
             */
            private List<MainTabItem> data;

            public List<MainTabItem> getData() {
                return data;
            }
        }

        public static class Tab5Bean implements Serializable {
            public String resolution;
        }

        /** Movie switches and the patterns that find stream links in source pages. */
        public static class Tab9Bean implements Serializable {
            public String resolution;
            public String resolution_tmp;
            public String resolution_tmp_tt;
            public String rsrc_order;
            public String m360p;
            public String m720p;
            public String m1080p;
            public String movie_360p_2;
            public String movie_720p_2;
            public String movie_1080p_2;
            public String mflx_refresh;
            public String mflx_v_link;
            public String mflx_vid_link;
            /**
             * The only map in Tab9Bean; every other field here is a plain string.
             */
            public HashMap<String, String> tt_mflx;
        }
    }
}
