/*
 * Wraps a nested item of an image string and a name; only getters exist, so nothing in this class
 * assigns either field.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean CommentBean, read by ImageCardAdapter. */
public class CommentBean implements Serializable {
    public static class DataBean implements Serializable {
        private String img;
        private String name;
        public String getImg() {
            return img;
        }
        public String getName() {
            return name;
        }
    }
}
