package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** The final video link of a watch-page hit (mflx_rsrc_link), read by WebVideoScraper, WatchPageLoader, VidcloudLoader. */
public class VideoLinkResponse implements Serializable {
    public DataBean data;

    public static class DataBean implements Serializable {
        public String v_link;
    }
}
