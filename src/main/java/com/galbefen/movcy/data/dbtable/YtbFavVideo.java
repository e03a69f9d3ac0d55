/*
 * Plain Serializable record of a favourite video: a nullable Long key, a display name, a cover, a
 * browse count, a category, a YouTube id string, a numeric video id and an added time. It can be
 * filled through the all-fields constructor, or through the empty one followed by setters. Nothing
 * here checks or converts the values.
 */
package com.galbefen.movcy.data.dbtable;

import java.io.Serializable;

/** Favourite YouTube video, a row of the local-player greenDAO database (YtbFavVideoDao). */
public class YtbFavVideo implements Serializable {
    /**
     * Boxed, so it can be null, unlike the int fields, which default to 0.
     */
    private Long id;
    private String name;
    private String cover;
    private int browsercount;
    private int category;
    private String youtubeid;
    private int videoId;
    /**
     * Also boxed and nullable; nothing in this class fills it, so it is null until a caller sets
     * it.
     */
    private Long addTime;

    public YtbFavVideo() {
    }

    /**
     * Copies each argument into its field as given, including a null id or addTime.
     */
    public YtbFavVideo(Long id, String name, String cover, int browsercount, int category, String youtubeid, int videoId, Long addTime) {
        this.id = id;
        this.name = name;
        this.cover = cover;
        this.browsercount = browsercount;
        this.category = category;
        this.youtubeid = youtubeid;
        this.videoId = videoId;
        this.addTime = addTime;
    }

    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getCover() {
        return cover;
    }
    public void setCover(String cover) {
        this.cover = cover;
    }
    public int getBrowsercount() {
        return browsercount;
    }
    public void setBrowsercount(int browsercount) {
        this.browsercount = browsercount;
    }
    public int getCategory() {
        return category;
    }
    public void setCategory(int category) {
        this.category = category;
    }
    public String getYoutubeid() {
        return youtubeid;
    }
    public void setYoutubeid(String youtubeid) {
        this.youtubeid = youtubeid;
    }
    public int getVideoId() {
        return videoId;
    }
    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }
    public Long getAddTime() {
        return addTime;
    }
    public void setAddTime(Long addTime) {
        this.addTime = addTime;
    }
}
