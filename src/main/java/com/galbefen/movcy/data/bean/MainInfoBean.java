package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean MainInfoBean, read by MainActivity. */
public class MainInfoBean implements Serializable {
    private String data;
    private int status;
    public String getData() {
        return data;
    }
    public int getStatus() {
        return status;
    }
}
