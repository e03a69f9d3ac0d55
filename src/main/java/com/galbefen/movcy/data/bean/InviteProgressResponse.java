package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean InviteProgressResponse, read by RewardFragment. */
public class InviteProgressResponse implements Serializable {
    private String data;
    public String getData() {
        return data;
    }
}
