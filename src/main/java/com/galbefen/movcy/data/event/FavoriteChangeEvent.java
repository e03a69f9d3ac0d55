package com.galbefen.movcy.data.event;

import java.io.Serializable;

/** Data bean FavoriteChangeEvent, read by Alan, PlaylistSongsActivity, PlaylistDetailActivity3. */
public class FavoriteChangeEvent implements Serializable {
    public com.galbefen.movcy.data.bean.Song song;
    public FavoriteChangeEvent() {
    }
    public FavoriteChangeEvent(com.galbefen.movcy.data.bean.Song song) {
        this.song = song;
    }
}
