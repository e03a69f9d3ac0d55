/*
 * Wraps a list of page and status pairs, both strings, so any check on status compares text rather
 * than numbers; nothing here sets either field.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean CheckStatusBean, read by MainActivity, CheckStatusBean. */
public class CheckStatusBean implements Serializable {
    private List<CheckStatusBean.DataBean> data;
    public List<CheckStatusBean.DataBean> getData() {
        return data;
    }
    public static class DataBean implements Serializable {
        private String page;
        private String status;
        public String getPage() {
            return page;
        }
        public String getStatus() {
            return status;
        }
    }
}
