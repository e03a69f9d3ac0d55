/*
 * Declares RecommandInfoBean, a cover and name pair with getters only, nested inside DataBean,
 * which itself has no fields. A String field reuses the name DataBean.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean RecommendResp, read by RecommendInfoAdapter. */
public class RecommendResp implements Serializable {
    public String DataBean;
    public static class DataBean implements Serializable {
        public static class RecommandInfoBean implements Serializable {
            private String cover;
            private String name;
            public String getCover() {
                return cover;
            }
            public String getName() {
                return name;
            }
        }
    }
}
