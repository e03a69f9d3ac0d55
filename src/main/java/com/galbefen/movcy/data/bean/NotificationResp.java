/*
 * Nests one notification's fields. The outer class itself holds no data.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean NotificationResp, read by NotificationAdapter. */
public class NotificationResp implements Serializable {
    public static class DataBean implements Serializable {
        private String flag;
        private String image_url;
        private String push_time;
        private String text;
        /**
         * unread is an int, so a missing value reads as 0.
         */
        private int unread;
        public String getFlag() {
            return flag;
        }
        public String getImage_url() {
            return image_url;
        }
        public String getPush_time() {
            return push_time;
        }
        public String getText() {
            return text;
        }
        public int getUnread() {
            return unread;
        }
    }
}
