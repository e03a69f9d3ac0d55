package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean CoverListBean, read by CoverAdapter. */
public class CoverListBean implements Serializable {
    public static class DataBean implements Serializable {
        private String cover;
        private String name;
        public String getCover() {
            return cover;
        }
        public String getName() {
            return name;
        }
    }
}
