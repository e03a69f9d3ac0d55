package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean YoutubeConfigResponse, read by SplashActivity. */
public class YoutubeConfigResponse implements Serializable {
    public String data;
}
