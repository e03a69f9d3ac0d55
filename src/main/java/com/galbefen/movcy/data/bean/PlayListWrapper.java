/*
 * Holds one PlayList reference, set through the constructor or the setter. The no-argument
 * constructor leaves it null.
 */
package com.galbefen.movcy.data.bean;

public class PlayListWrapper {
    PlayList playList;

    public PlayListWrapper() {
    }

    public PlayList getPlayList() {
        return playList;
    }

    public void setPlayList(PlayList playList) {
        this.playList = playList;
    }

    public PlayListWrapper(PlayList playList) {
        this.playList = playList;
    }
}
