/*
 * Event object carrying one PodcastSub in a public, mutable field, which is set by the
 * one-argument constructor and left null by the empty one.
 */
package com.galbefen.movcy.data.event;

import java.io.Serializable;

/** Data bean PodcastSubUpdatedEvent, read by PodcastListActivity, PodcastListAdapter.2. */
public class PodcastSubUpdatedEvent implements Serializable {
    public com.galbefen.movcy.data.bean.PodcastSub podcastSub;
    public PodcastSubUpdatedEvent() {
    }
    public PodcastSubUpdatedEvent(com.galbefen.movcy.data.bean.PodcastSub podcastSub) {
        this.podcastSub = podcastSub;
    }
}
