/*
 * Holds a list of guide entries. Each entry has banner, icon, title and right-button strings, each
 * paired with a URL field, plus a left-button string with no URL and an int status. Every field is
 * private and has only a getter, so deserialization or reflection fills it.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean SelfGuideBean, read by AdDialog, MainActivity. */
public class SelfGuideBean implements Serializable {
    private List<SelfGuideBean.DataBean> data;
    /**
     * Returns the stored list itself, or null if no list was set.
     */
    public List<SelfGuideBean.DataBean> getData() {
        return data;
    }
    public static class DataBean implements Serializable {
        private String g_banner;
        private String g_banner_url;
        private String g_button_left;
        private String g_button_right;
        private String g_button_right_url;
        private String g_icon;
        private String g_icon_url;
        private String g_title;
        private String g_title_url;
        /**
         * Reads 0 when no value was set, so a missing status and a status of 0 look the same.
         */
        private int status;
        public String getG_banner() {
            return g_banner;
        }
        public String getG_banner_url() {
            return g_banner_url;
        }
        public String getG_button_left() {
            return g_button_left;
        }
        public String getG_button_right() {
            return g_button_right;
        }
        public String getG_button_right_url() {
            return g_button_right_url;
        }
        public String getG_icon() {
            return g_icon;
        }
        public String getG_icon_url() {
            return g_icon_url;
        }
        public String getG_title() {
            return g_title;
        }
        public String getG_title_url() {
            return g_title_url;
        }
        public int getStatus() {
            return status;
        }
    }
}
