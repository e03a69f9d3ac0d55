/*
 * Carries global app settings in one data object: fields for ads, scripts, links and patterns, and
 * a REGEXES object typed from the NewPipe extractor's YouTube stream extractor.
 */
package com.galbefen.movcy.data.bean;

import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeStreamExtractor;

import java.io.Serializable;
import java.util.List;

/** Data bean GlobalConfigBean, read by MainActivity, GlobalConfigBean. */
public class GlobalConfigBean implements Serializable {
    public GlobalConfigBean.DataBean data;
    public static class DataBean implements Serializable {
        public YoutubeStreamExtractor.REGEXES android_reg;
        public String banner_ad_secs;
        public int brand_ad;
        public GlobalConfigBean.HeadLinkBean head_link;
        public int hje_ad;
        public String initjs;
        public int inter_screen_ad_secs;
        public String mbanner_secs;
        public String mreward;
        public List<String> myd;
        public String playlist_reg;
        /**
         * A list of string lists, so each inner list is one group; an absent value leaves it null.
         */
        public List<List<String>> whale_regular;
        public String xcd_availble;
    }
    public static class HeadLinkBean implements Serializable {
        public String link_3;
    }
}
