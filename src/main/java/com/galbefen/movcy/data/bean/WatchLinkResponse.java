package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** The watch link of a submitted page (mflx_ss3), read by WebVideoScraper, WatchPageLoader, VidcloudLoader. */
public class WatchLinkResponse implements Serializable {
    public DataBean data;

    public static class DataBean implements Serializable {
        public String watch_link;
    }
}
