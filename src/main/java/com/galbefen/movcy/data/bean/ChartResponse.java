package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean ChartResponse, read by ChartAdapter. */
public class ChartResponse implements Serializable {
    public String DataBean;
    public static class DataBean implements Serializable {
        public static class GlobalChartsBean implements Serializable {
            private String cover;
            private String id;
            private String name;
            public String getCover() {
                return cover;
            }
            public String getId() {
                return id;
            }
            public String getName() {
                return name;
            }
        }
    }
}
