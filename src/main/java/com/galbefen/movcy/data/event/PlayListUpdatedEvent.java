/*
 * Event object carrying one PlayList in a public, mutable field, which is set by the one-argument
 * constructor and left null by the empty one.
 */
package com.galbefen.movcy.data.event;

import java.io.Serializable;

/** Data bean PlayListUpdatedEvent, read by PlaylistDetailActivity3, PlayListPageActivity, AppUtils. */
public class PlayListUpdatedEvent implements Serializable {
    public com.galbefen.movcy.data.bean.PlayList playList;
    public PlayListUpdatedEvent() {
    }
    public PlayListUpdatedEvent(com.galbefen.movcy.data.bean.PlayList playList) {
        this.playList = playList;
    }
}
