/*
 * Models trending-search content: DataBean is a tag (id, name) with its playlists, each an id,
 * cover and name, shown as adapter view type 0; TrendingSearchBean is a separate keyword entry
 * with cover and title.
 */
package com.galbefen.movcy.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/** Data bean TrendingSearchResp, read by TagPlaylistAdapter, TrendingSearchAdapter2, TrendingSearchResp. */
public class TrendingSearchResp implements Serializable {
    /**
     * Shares its name with the nested DataBean class; Java keeps field and type names apart.
     */
    public String DataBean;
    public static class DataBean implements MultiItemEntity, Serializable {
        @Override
        public int getItemType() {
            return 0;
        }

        public List<TrendingSearchResp.DataBean.PlaylistsBean> playlists;
        public String tag_id;
        public String tag_name;
        public static class PlaylistsBean implements Serializable {
            public String playlist_id;
            public String playlist_cover;
            public String playlist_name;
        }
    }
    public static class TrendingSearchBean implements Serializable {
        public String cover;
        public String key_word;
        public String title;
    }
}
