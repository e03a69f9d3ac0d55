package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean InviteCountResponse, read by AppUtils. */
public class InviteCountResponse implements Serializable {
    private String data;
    public String getData() {
        return data;
    }
}
