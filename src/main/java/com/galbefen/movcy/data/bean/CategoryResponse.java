package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean CategoryResponse, read by CategoryTagAdapter, UIHelper. */
public class CategoryResponse implements Serializable {
    public String DataBean;
    public static class DataBean implements Serializable {
        private int id;
        private String name;
        public int getId() {
            return id;
        }
        public String getName() {
            return name;
        }
    }
}
