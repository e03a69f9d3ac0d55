/*
 * Wraps a list of PodcastSub entries inside DataBean. getPodcastlist returns that list itself, not
 * a copy, and returns null if the list was never set.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean PodcastListResponse, read by PodcastListActivity, PodcastListPresenter, DataView. */
public class PodcastListResponse implements Serializable {
    private PodcastListResponse.DataBean data;
    public PodcastListResponse.DataBean getData() {
        return data;
    }
    public static class DataBean implements Serializable {
        private List<PodcastSub> podcastlist;
        public List<PodcastSub> getPodcastlist() {
            return podcastlist;
        }
    }
}
