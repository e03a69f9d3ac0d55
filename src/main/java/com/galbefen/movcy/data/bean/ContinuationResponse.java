package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean ContinuationResponse, read by AppUtils. */
public class ContinuationResponse implements Serializable {
    public String ContentBean;
    public static class ContentBean implements Serializable {
        public static class ContinuationContentsBean implements Serializable {
            public static class ContentsBean implements Serializable {
                private String encrypted_id;
                private String item_type;
                private int length;
                private String short_byline;
                private String thumbnail_info;
                private String title;
                private int view_count;
                public String getEncrypted_id() {
                    return encrypted_id;
                }
                public String getItem_type() {
                    return item_type;
                }
                public int getLength() {
                    return length;
                }
                public String getShort_byline() {
                    return short_byline;
                }
                public String getThumbnail_info() {
                    return thumbnail_info;
                }
                public String getTitle() {
                    return title;
                }
                public int getView_count() {
                    return view_count;
                }
            }
        }
    }
}
