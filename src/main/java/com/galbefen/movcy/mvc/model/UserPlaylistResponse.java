/*
 * Wraps a status, a message and two PlaylistInfo lists, one of own-created and one of favourite
 * playlists.
 */
package com.galbefen.movcy.mvc.model;

import java.util.List;

public class UserPlaylistResponse {

    public int status;
    public String msg;
    public DataBean data;

    public class DataBean {
        public List<PlaylistInfo> own_create_playlist_info;
        public List<PlaylistInfo> fav_playlist_info;


    }
}
