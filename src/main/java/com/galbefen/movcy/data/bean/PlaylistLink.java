/*
 * Carries a cover, a title and a link, all set through setters. There are no getters, so the
 * values are read only through serialization or reflection.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean PlaylistLink, read by MusicConverter. */
public class PlaylistLink implements Serializable {
    private String cover;
    private String title;
    private String youtube_link;
    public void setCover(String cover) {
        this.cover = cover;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setYoutube_link(String youtube_link) {
        this.youtube_link = youtube_link;
    }
}
