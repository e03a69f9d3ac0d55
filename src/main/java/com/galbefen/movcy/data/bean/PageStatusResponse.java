package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean PageStatusResponse, read by AppUtils, PageStatusResponse. */
public class PageStatusResponse implements Serializable {
    private List<PageStatusResponse.DataBean> data;
    public List<PageStatusResponse.DataBean> getData() {
        return data;
    }
    public static class DataBean implements Serializable {
        private String page;
        private int status;
        public String getPage() {
            return page;
        }
        public int getStatus() {
            return status;
        }
    }
}
