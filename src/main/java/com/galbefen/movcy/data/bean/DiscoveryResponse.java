package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean DiscoveryResponse, read by DiscoveryFragment, SearchHomeFragment, SearchFragment.3. */
public class DiscoveryResponse implements Serializable {
    public String data;
    private List<DiscoveryResponse.PlayListBean> playlist;
    public int status;
    public List<DiscoveryResponse.TrendingSearchBean> trending_search;
    public List<DiscoveryResponse.PlayListBean> getPlaylist() {
        return playlist;
    }
    public List<DiscoveryResponse.TrendingSearchBean> getTrending_search() {
        return trending_search;
    }
    public static class DataBean implements Serializable {
        public String playlists;
        public String tag_id;
        public String tag_name;
    }
    public static class PlayListBean implements Serializable {
        private String cover;
        private String name;
        public String getCover() {
            return cover;
        }
        public String getName() {
            return name;
        }
    }
    public static class TrendingSearchBean implements Serializable {
        private String key_word;
        public String title;
        public String yid;
        public String getKey_word() {
            return key_word;
        }
    }
}
