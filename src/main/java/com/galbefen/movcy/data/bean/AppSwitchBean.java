package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean AppSwitchBean, read by SplashActivity. */
public class AppSwitchBean implements Serializable {
    private String data;
    public String getData() {
        return data;
    }
}
