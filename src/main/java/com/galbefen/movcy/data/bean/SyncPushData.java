/*
 * Builds a sync push payload of three lists, favourite playlists, favourite songs and own
 * playlists, where the last two reuse SyncRequest's entry types and the first uses the nested
 * FavPlaylistBean.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean SyncPushData, read by AppLocalDataSource, SyncPushData. */
public class SyncPushData implements Serializable {
    public String FavPlaylistBean;
    /**
     * Setters keep the list reference passed in, so later changes to that list show up in this
     * object.
     */
    private List<SyncPushData.FavPlaylistBean> fav_playlist;
    private List<SyncRequest.FavSongPlBean> fav_song_pl;
    private List<SyncRequest.OwnCreatePlBean> own_create_pl;
    public void setFav_playlist(List<SyncPushData.FavPlaylistBean> fav_playlist) {
        this.fav_playlist = fav_playlist;
    }
    public void setFav_song_pl(List<SyncRequest.FavSongPlBean> fav_song_pl) {
        this.fav_song_pl = fav_song_pl;
    }
    public void setOwn_create_pl(List<SyncRequest.OwnCreatePlBean> own_create_pl) {
        this.own_create_pl = own_create_pl;
    }
    public static class FavPlaylistBean implements Serializable {
        private String playlist_id;
        public void setPlaylist_id(String playlist_id) {
            this.playlist_id = playlist_id;
        }
    }
}
