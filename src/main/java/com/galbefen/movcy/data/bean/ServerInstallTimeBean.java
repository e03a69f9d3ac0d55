package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean ServerInstallTimeBean, read by SplashActivity: the install time the server recorded for this device. */
public class ServerInstallTimeBean implements Serializable {
    private List<ServerInstallTimeBean.DataBean> data;
    private int status;
    public List<ServerInstallTimeBean.DataBean> getData() {
        return data;
    }
    public int getStatus() {
        return status;
    }
    public static class DataBean implements Serializable {
        private int installTime_server;
        public int getInstallTime_server() {
            return installTime_server;
        }
    }
}
