/*
 * Lists categories, each an int id and a name, read through getData and never set here.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean CategoryResponse, read by CategoryTagAdapter, UIHelper. */
public class CategoryResponse implements Serializable {
    public String DataBean;
    private List<CategoryResponse.DataBean> data;
    public List<CategoryResponse.DataBean> getData() {
        return data;
    }
    public static class DataBean implements Serializable {
        /**
         * Ids are ints here, unlike the string ids in the chart beans.
         */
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
