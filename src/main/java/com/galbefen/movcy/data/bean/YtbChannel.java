/*
 * Holds one YouTube channel record: title, URL, channel id and playlist id as text plus an int id.
 * id has a getter only and channelId a setter only, so each moves one way through accessors.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean YtbChannel, read by AppUtils, MusicConverter. */
public class YtbChannel implements Serializable {
    private String channelId;
    private int id;
    private String playlistId;
    private String title;
    private String url;
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
    public int getId() {
        return id;
    }
    public String getPlaylistId() {
        return playlistId;
    }
    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
}
