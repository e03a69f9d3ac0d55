/*
 * Models playlist search items: PlayListBean carries a cover, a String id and a name, and reports
 * item type 0 to a multi-type list adapter. The String field DataBean and the nested class
 * DataBean can coexist because Java keeps field names and type names separate.
 */
package com.galbefen.movcy.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/** Data bean PlaylistSearchBean, read by AdPlaylistAdapter. */
public class PlaylistSearchBean implements Serializable {
    public String DataBean;
    public static class DataBean implements Serializable {
        public static class PlayListBean implements MultiItemEntity, Serializable {
            @Override
            public int getItemType() {
                return 0;
            }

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
