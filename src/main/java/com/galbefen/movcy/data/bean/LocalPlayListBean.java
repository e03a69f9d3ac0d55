package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean LocalPlayListBean, read by LocalPlayerActivity, SyncBeans, AppLocalDataSource. */
public class LocalPlayListBean implements Serializable {
    public PlayMode playMode;
    public int playingIndex;
    public List<LocalMusicItem> songs;
    public PlayMode getPlayMode() {
        return playMode;
    }
    public int getPlayingIndex() {
        return playingIndex;
    }
    public void setPlayingIndex(int playingIndex) {
        this.playingIndex = playingIndex;
    }
    public List<LocalMusicItem> getSongs() {
        return songs;
    }
    public void setSongs(List<LocalMusicItem> songs) {
        this.songs = songs;
    }
    public static class PlayListMode implements Serializable {
    }
}
