/*
 * Describes one podcast with names, a cover, logos, a feed address, timestamps and a subscribe
 * flag. Some fields are public and read directly, while others are private behind accessors. The
 * id field is public and also has getId and setId, so both routes reach the same value.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.Date;

/** Data bean PodcastSub, read by PodcastListActivity, AppLocalDataSource, PodcastHomeFragment. */
public class PodcastSub implements Serializable {
    private String author;
    public String authorname;
    public String cover;
    /**
     * createdAt and updatedAt stay null until they are set, because Date fields default to null.
     */
    public Date createdAt;
    private String description;
    private String feed_url;
    public String id;
    private String logo100x100;
    private String logo300x300;
    public String name;
    /**
     * Defaults to false. isSubscribe and setSubscribe follow the JavaBeans naming for a boolean
     * property called subscribe.
     */
    private boolean subscribe;
    private String title;
    public Date updatedAt;
    public String url;
    public String getAuthor() {
        return author;
    }
    public void setAuthor(String author) {
        this.author = author;
    }
    public String getDescription() {
        return description;
    }
    public String getFeed_url() {
        return feed_url;
    }
    public void setFeed_url(String feed_url) {
        this.feed_url = feed_url;
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setLogo100x100(String logo100x100) {
        this.logo100x100 = logo100x100;
    }
    public String getLogo300x300() {
        return logo300x300;
    }
    public void setLogo300x300(String logo300x300) {
        this.logo300x300 = logo300x300;
    }
    public boolean isSubscribe() {
        return subscribe;
    }
    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
}
