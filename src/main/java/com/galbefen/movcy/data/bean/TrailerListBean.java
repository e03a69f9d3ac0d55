package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean TrailerListBean, read by TrailerListFragment. */
public class TrailerListBean implements Serializable {
    public String data;
    public static class TrailerInfo implements Serializable {
        public String title;
    }
    public static class TrailerItem implements Serializable {
        public String title;
    }
}
