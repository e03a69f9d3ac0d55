package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean YoutubeBaseUrlBean, read by MainActivity. */
public class YoutubeBaseUrlBean implements Serializable {
    public String data;
}
