package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean SimpleResponse, read by Alan. */
public class SimpleResponse implements Serializable {
    private String msg;
    private int status;
    public String getMsg() {
        return msg;
    }
    public int getStatus() {
        return status;
    }
}
