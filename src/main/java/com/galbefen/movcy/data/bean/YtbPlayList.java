/*
 * Serializable holder for a YouTube playlist with a numeric id, a string playlist id, a title and
 * a URL. The numeric id has no setter here, so it stays 0 unless the field is filled directly, as
 * Java deserialization does.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean YtbPlayList, read by AppUtils, MusicConverter. */
public class YtbPlayList implements Serializable {
    private int id;
    private String playlistId;
    private String title;
    private String url;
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
