package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean ActionResponse, read by RadioPlayerActivity. */
public class ActionResponse implements Serializable {
    private String msg;
    private int status;
    public String getMsg() {
        return msg;
    }
    public int getStatus() {
        return status;
    }
}
