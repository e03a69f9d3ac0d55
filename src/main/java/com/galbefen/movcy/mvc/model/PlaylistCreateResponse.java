/*
 * Wraps a status, a message and the id of a created playlist.
 */
package com.galbefen.movcy.mvc.model;

public class PlaylistCreateResponse {

    public int status;
    public String msg;
    public DataBean data;

    public class DataBean {

        public String playlist_id;
    }
}
