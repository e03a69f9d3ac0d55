/*
 * Reports a playlist creation as an integer status plus a data object holding the new playlist id.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean CreatePlaylistResponse, read by AddToPlaylistDialog. */
public class CreatePlaylistResponse implements Serializable {
    private DataBean data;
    private int status;
    /**
     * Null when data was never filled, so check it before reading the id.
     */
    public DataBean getData() {
        return data;
    }
    public int getStatus() {
        return status;
    }

    /** The created playlist's id. */
    public static class DataBean implements Serializable {
        private String playlist_id;
        public String getPlaylist_id() {
            return playlist_id;
        }
    }
}
