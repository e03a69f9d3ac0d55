package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean VideoListBean, read by VideoOptionsDialog. */
public class VideoListBean implements Serializable {
    public static class DataBean implements Serializable {
        private String name;
        private int type;
        private int video_id;
        private String video_link;
        public String getName() {
            return name;
        }
        public int getType() {
            return type;
        }
        public int getVideo_id() {
            return video_id;
        }
        public String getVideo_link() {
            return video_link;
        }
    }
}
