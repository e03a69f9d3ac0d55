/*
 * Wraps a play_list of PlayListBean entries, each with a cover, an int id and a name. The cover is
 * the only field with a setter, so callers can change the image while the id and name keep their
 * deserialized values.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean SearchPlaylistResponse, read by SearchPlayListFragment. */
public class SearchPlaylistResponse implements Serializable {
    private DataBean data;
    public DataBean getData() {
        return data;
    }
    public static class DataBean implements Serializable {
        private List<PlayListBean> play_list;
        public List<PlayListBean> getPlay_list() {
            return play_list;
        }
        public static class PlayListBean implements Serializable {
            private String cover;
            private int id;
            private String name;
            public String getCover() {
                return cover;
            }
            public void setCover(String cover) {
                this.cover = cover;
            }
            /**
             * Reads 0 when no value was set, so a 0 here cannot be told apart from a missing id.
             */
            public int getId() {
                return id;
            }
            public String getName() {
                return name;
            }
        }
    }
}
