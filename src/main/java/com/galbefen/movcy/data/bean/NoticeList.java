/*
 * Holds a list of notices. Each notice has an auto-increment key for local storage, a push time,
 * an unread count and its title, text and link.
 */
package com.galbefen.movcy.data.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;
import java.util.List;

/** Data bean NoticeList, read by AppLocalDataSource, AppRepository, MainActivity. */
public class NoticeList implements Serializable {
    /**
     * This String field shares its name with the nested class. Java keeps field names and type
     * names apart, so NoticeList.DataBean in a type position still names the class.
     */
    public String DataBean;
    private List<NoticeList.DataBean> data;
    public List<NoticeList.DataBean> getData() {
        return data;
    }
    public static class DataBean implements Serializable {
        /**
         * LiteOrm assigns the key on insert, so each stored notice gets its own id.
         */
        @PrimaryKey(AssignType.AUTO_INCREMENT)
        public long id;
        private String push_time;
        private int unread;
        public String title;
        public String text;
        public String link;
        public String getPush_time() {
            return push_time;
        }
        public int getUnread() {
            return unread;
        }
        /**
         * unread is the only field here with a setter. The other private fields are read-only
         * through getters.
         */
        public void setUnread(int unread) {
            this.unread = unread;
        }
    }
}
