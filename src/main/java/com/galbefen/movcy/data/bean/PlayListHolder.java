/*
 * A mutable wrapper around one PlayList reference. It can be created empty or with the list, and
 * its getter and setter share the package-private field.
 */
package com.galbefen.movcy.data.bean;

public class PlayListHolder {

    PlayList playList;

    public PlayList getPlayList() {
        return playList;
    }

    public void setPlayList(PlayList playList) {
        this.playList = playList;
    }

    public PlayListHolder(){}

    public PlayListHolder(PlayList playList) {
        this.playList = playList;
    }

}
