/*
 * Event object carrying a newly created PlayList.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean PlaylistCreatedEvent, read by AppUtils. */
public class PlaylistCreatedEvent implements Serializable {
    public PlayList playList;
    /**
     * The no-argument constructor leaves playList null.
     */
    public PlaylistCreatedEvent() {
    }
    public PlaylistCreatedEvent(PlayList playList) {
        this.playList = playList;
    }
}
