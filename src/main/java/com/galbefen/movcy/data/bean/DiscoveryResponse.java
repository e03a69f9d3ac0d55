/*
 * Gathers a discovery page: public lists of trending entries and trending search terms, a status
 * code, and a private playlist list reached by getter. Its trending search item extends the one in
 * TrendingSearchResp and adds a public yid.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean DiscoveryResponse, read by DiscoveryFragment, SearchHomeFragment, SearchFragment.3. */
public class DiscoveryResponse implements Serializable {
    public List<TrendingSearchResp.DataBean> data;
    private List<DiscoveryResponse.PlayListBean> playlist;
    public int status;
    public List<DiscoveryResponse.TrendingSearchBean> trending_search;
    public List<DiscoveryResponse.PlayListBean> getPlaylist() {
        return playlist;
    }
    public List<DiscoveryResponse.TrendingSearchBean> getTrending_search() {
        return trending_search;
    }
    public static class PlayListBean implements Serializable {
        private String cover;
        private String id;
        private String name;
        public String getId() {
            return id;
        }
        public String getCover() {
            return cover;
        }
        public String getName() {
            return name;
        }
    }
    public static class TrendingSearchBean extends TrendingSearchResp.TrendingSearchBean {
        public String yid;
        /**
         * Reads key_word inherited from the parent class, so that field must stay visible to
         * subclasses there.
         */
        public String getKey_word() {
            return key_word;
        }
    }
}
