package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** /content_strategy/ as the server sends it: data.ymainpage, the YouTube home page URL; read by SplashActivity and MainActivity. */
public class YoutubeConfigResponse implements Serializable {
    public YoutubeConfigResponse.DataBean data;

    public static class DataBean implements Serializable {
        public String ymainpage;
    }
}
