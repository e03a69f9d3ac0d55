package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean SaveRegIdResponse, read by AppUtils. */
public class SaveRegIdResponse implements Serializable {
    private String msg;
    private int status;
    public String getMsg() {
        return msg;
    }
    public int getStatus() {
        return status;
    }
}
