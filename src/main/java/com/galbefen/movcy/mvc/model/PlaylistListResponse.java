package com.galbefen.movcy.mvc.model;

import java.io.Serializable;
import java.util.List;

/** Data bean PlaylistListResponse, read by PlaylistSyncManager: the user's favourite and own playlists. */
public class PlaylistListResponse implements Serializable {
    public DataBean data;
    public static class DataBean implements Serializable {
        public List<PlaylistInfo> fav_playlist_info;
        public List<PlaylistInfo> own_create_playlist_info;
    }
}
