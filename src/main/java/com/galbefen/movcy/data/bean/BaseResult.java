package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean BaseResult, read by PlaylistAddDialog. */
public class BaseResult implements Serializable {
    private String msg;
    private int status;
    public String getMsg() {
        return msg;
    }
    public int getStatus() {
        return status;
    }
}
