package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean GeniusSearchBean, read by BackgroundPlayerActivity, RadioPlayerActivity. */
public class GeniusSearchBean implements Serializable {
    private String meta;
    private String response;
    public String getMeta() {
        return meta;
    }
    public String getResponse() {
        return response;
    }
}
