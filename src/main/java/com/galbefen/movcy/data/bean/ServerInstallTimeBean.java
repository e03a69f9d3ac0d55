package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean ServerInstallTimeBean, read by SplashActivity. */
public class ServerInstallTimeBean implements Serializable {
    private String data;
    private int status;
    public String getData() {
        return data;
    }
    public int getStatus() {
        return status;
    }
}
