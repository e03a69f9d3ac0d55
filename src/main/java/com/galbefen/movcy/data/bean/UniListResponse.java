package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean UniListResponse, read by HomeFeedFragment. */
public class UniListResponse implements Serializable {
    private String data;
    public String getData() {
        return data;
    }
}
