package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean InviteCountResponse, read by AppUtils: the invite target and how many have joined. */
public class InviteCountResponse implements Serializable {
    private DataBean data;
    public DataBean getData() {
        return data;
    }
    public static class DataBean implements Serializable {
        private int cnts;
        private int cur_cnts;
        public int getCnts() {
            return cnts;
        }
        public int getCur_cnts() {
            return cur_cnts;
        }
    }
}
