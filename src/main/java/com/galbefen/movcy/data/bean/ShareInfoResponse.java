/*
 * A share configuration response. It holds status and message as strings and a DataBean made of
 * paired text and link fields for several share targets, a nested GdNstllBean, a client_ip and a
 * cf string. All three levels are static nested classes built from private fields with plain
 * getters and setters that do no checks. GdNstllBean keeps its own status as an int.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

public class ShareInfoResponse implements Serializable {

    /**
     * Held as a String, unlike the int status in GenreResponse, RadioResponse and the other
     * response classes here, so comparisons must be string comparisons.
     */
    private String status;
    private String msg;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns null when no data object was set.
     */
    public DataBean getData() {
        return data;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Replaces the whole DataBean reference; nothing is merged.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A static nested class, so it can be created without an enclosing ShareInfoResponse.
     */
    public static class DataBean implements Serializable {

        /**
         * Text and link come in pairs: text and link, mtext and mlink, tttext and ttlink, and the
         * invite, app, song, movie and tv pairs. Nothing here checks that both halves of a pair
         * are set.
         */
        private String text;
        private String link;
        private String mtext;
        private String mlink;
        private String tttext;
        private String ttlink;
        private String invite_text;
        private String invite_link;
        private String app_text;
        private String app_link;
        private String song_text;
        private String song_link;
        private String movie_text;
        private String movie_link;
        private String tv_text;
        private String tv_link;
        /**
         * A nested object rather than a string, and null until set.
         */
        private GdNstllBean gd_nstll;
        /**
         * client_ip and cf are stored as plain strings with no parsing or validation.
         */
        private String client_ip;
        private String cf;

        public String getText() {
            return text;
        }

        public String getLink() {
            return link;
        }

        public String getMtext() {
            return mtext;
        }

        public String getMlink() {
            return mlink;
        }

        public String getTttext() {
            return tttext;
        }

        public String getTtlink() {
            return ttlink;
        }

        public String getInvite_text() {
            return invite_text;
        }

        public String getInvite_link() {
            return invite_link;
        }

        public String getApp_text() {
            return app_text;
        }

        public String getApp_link() {
            return app_link;
        }

        public String getSong_text() {
            return song_text;
        }

        public String getSong_link() {
            return song_link;
        }

        public String getMovie_text() {
            return movie_text;
        }

        public String getMovie_link() {
            return movie_link;
        }

        public String getTv_text() {
            return tv_text;
        }

        public String getTv_link() {
            return tv_link;
        }

        /**
         * Returns the nested object reference itself, so changes made through it show up in this
         * DataBean.
         */
        public GdNstllBean getGd_nstll() {
            return gd_nstll;
        }

        /**
         * Returned exactly as stored; no format is enforced.
         */
        public String getClient_ip() {
            return client_ip;
        }

        public String getCf() {
            return cf;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setMtext(String mtext) {
            this.mtext = mtext;
        }

        public void setMlink(String mlink) {
            this.mlink = mlink;
        }

        public void setTttext(String tttext) {
            this.tttext = tttext;
        }

        public void setTtlink(String ttlink) {
            this.ttlink = ttlink;
        }

        public void setInvite_text(String invite_text) {
            this.invite_text = invite_text;
        }

        public void setInvite_link(String invite_link) {
            this.invite_link = invite_link;
        }

        public void setApp_text(String app_text) {
            this.app_text = app_text;
        }

        public void setApp_link(String app_link) {
            this.app_link = app_link;
        }

        public void setSong_text(String song_text) {
            this.song_text = song_text;
        }

        public void setSong_link(String song_link) {
            this.song_link = song_link;
        }

        public void setMovie_text(String movie_text) {
            this.movie_text = movie_text;
        }

        public void setMovie_link(String movie_link) {
            this.movie_link = movie_link;
        }

        public void setTv_text(String tv_text) {
            this.tv_text = tv_text;
        }

        public void setTv_link(String tv_link) {
            this.tv_link = tv_link;
        }

        /**
         * Replaces the nested object reference as a whole.
         */
        public void setGd_nstll(GdNstllBean gd_nstll) {
            this.gd_nstll = gd_nstll;
        }

        public void setClient_ip(String client_ip) {
            this.client_ip = client_ip;
        }

        public void setCf(String cf) {
            this.cf = cf;
        }

        /**
         * Holds an int status with five strings (title, text, update, cancel and link), each with
         * a plain accessor pair.
         */
        public static class GdNstllBean implements Serializable {

            /**
             * This int status reads as 0 when never set, while the outer response's String status
             * stays null.
             */
            private int status;
            private String title;
            private String text;
            private String update;
            private String cancel;
            private String link;

            public int getStatus() {
                return status;
            }

            public String getTitle() {
                return title;
            }

            public String getText() {
                return text;
            }

            public String getUpdate() {
                return update;
            }

            public String getCancel() {
                return cancel;
            }

            public String getLink() {
                return link;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setUpdate(String update) {
                this.update = update;
            }

            public void setCancel(String cancel) {
                this.cancel = cancel;
            }

            public void setLink(String link) {
                this.link = link;
            }
        }
    }
}
