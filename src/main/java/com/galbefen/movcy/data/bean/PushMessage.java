/*
 * Models a push message payload. The outer class has no fields of its own and only declares
 * DataBean, which holds ids, names, text, a URL, a word and an int type. Every DataBean field is
 * private and has only a getter, so values come in through deserialization or reflection.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean PushMessage, read by JumpActionHelper. */
public class PushMessage implements Serializable {
    public static class DataBean implements Serializable {
        private String TTid;
        private String TTname;
        private String flag;
        private String jobid;
        private String mid;
        private String mname;
        private String pid;
        private String sid;
        private String songname;
        private String text;
        /**
         * This is the only numeric field in DataBean: it reads 0 when no value was set, while the
         * String fields read null.
         */
        private int type;
        private String url;
        private String word;
        public String getTTid() {
            return TTid;
        }
        public String getTTname() {
            return TTname;
        }
        public String getFlag() {
            return flag;
        }
        public String getJobid() {
            return jobid;
        }
        public String getMid() {
            return mid;
        }
        public String getMname() {
            return mname;
        }
        public String getPid() {
            return pid;
        }
        public String getSid() {
            return sid;
        }
        public String getSongname() {
            return songname;
        }
        public String getText() {
            return text;
        }
        public int getType() {
            return type;
        }
        public String getUrl() {
            return url;
        }
        public String getWord() {
            return word;
        }
    }
}
