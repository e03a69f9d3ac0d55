/*
 * Holds a response with a status, a message and a list of GuideItemBean entries. Each entry is a
 * flat set of strings and two int codes, filled through setters and read back through the matching
 * getters. Both classes implement Serializable, so the whole object, list included, can be
 * serialized as long as the List implementation that setData received is serializable too.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

public class GuideConfigBean implements Serializable {

    /**
     * An int, so it reads 0 when never set, and a stored 0 looks the same as a missing status.
     */
    private int status;
    private String msg;
    /**
     * Null until setData is called, and nothing here substitutes an empty list, so callers must
     * check for null before iterating.
     */
    private List<GuideItemBean> data;

    /**
     * Returns the held list itself rather than a copy, so changes made through the result show up
     * in this bean.
     */
    public List<GuideItemBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setData(List<GuideItemBean> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Static nested, so it can be created without an outer GuideConfigBean. It must implement
     * Serializable for the outer list to serialize.
     */
    public static class GuideItemBean implements Serializable {

        /**
         * Icon, title, banner and both buttons each have a plain value and a _url value. The two
         * are stored separately, and nothing keeps them consistent.
         */
        private String g_icon;
        private String lang;
        /**
         * Like status below, this is an int that defaults to 0 when never set.
         */
        private int g_os;
        private String g_icon_url;
        private String g_button_right;
        private String g_button_left_url;
        private String g_title;
        private String g_banner_url;
        private String g_title_url;
        private String g_button_right_url;
        private String g_banner;
        private int status;
        private String g_button_left;

        public String getG_banner() {
            return g_banner;
        }

        public String getG_banner_url() {
            return g_banner_url;
        }

        public String getG_button_left() {
            return g_button_left;
        }

        public String getG_button_left_url() {
            return g_button_left_url;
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

        public int getG_os() {
            return g_os;
        }

        public String getG_title() {
            return g_title;
        }

        public String getG_title_url() {
            return g_title_url;
        }

        public String getLang() {
            return lang;
        }

        public int getStatus() {
            return status;
        }

        public void setG_banner(String g_banner) {
            this.g_banner = g_banner;
        }

        public void setG_banner_url(String g_banner_url) {
            this.g_banner_url = g_banner_url;
        }

        public void setG_button_left(String g_button_left) {
            this.g_button_left = g_button_left;
        }

        public void setG_button_left_url(String g_button_left_url) {
            this.g_button_left_url = g_button_left_url;
        }

        public void setG_button_right(String g_button_right) {
            this.g_button_right = g_button_right;
        }

        public void setG_button_right_url(String g_button_right_url) {
            this.g_button_right_url = g_button_right_url;
        }

        public void setG_icon(String g_icon) {
            this.g_icon = g_icon;
        }

        public void setG_icon_url(String g_icon_url) {
            this.g_icon_url = g_icon_url;
        }

        public void setG_os(int g_os) {
            this.g_os = g_os;
        }

        public void setG_title(String g_title) {
            this.g_title = g_title;
        }

        public void setG_title_url(String g_title_url) {
            this.g_title_url = g_title_url;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
