package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean FeedConfResponse, read by FeedAdapter, HomeSectionBean. */
public class FeedConfResponse implements Serializable {
    public String DataBeanX;
    public static class DataBeanX implements Serializable {
        public static class DataBean implements Serializable {
            private String img;
            private String new_conf_desc;
            private String new_conf_duration;
            private String new_conf_name;
            private String new_conf_pub;
            private String new_conf_rate;
            private int new_conf_type;
            private String new_conf_value;
            public String getImg() {
                return img;
            }
            public String getNew_conf_desc() {
                return new_conf_desc;
            }
            public String getNew_conf_duration() {
                return new_conf_duration;
            }
            public String getNew_conf_name() {
                return new_conf_name;
            }
            public String getNew_conf_pub() {
                return new_conf_pub;
            }
            public String getNew_conf_rate() {
                return new_conf_rate;
            }
            public int getNew_conf_type() {
                return new_conf_type;
            }
            public String getNew_conf_value() {
                return new_conf_value;
            }
        }
    }
}
