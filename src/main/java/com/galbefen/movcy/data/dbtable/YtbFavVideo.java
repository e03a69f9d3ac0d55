package com.galbefen.movcy.data.dbtable;

import java.io.Serializable;

/** Data bean YtbFavVideo, read by MusicConverter, VideoDetailActivity, ShareDialog3. */
public class YtbFavVideo implements Serializable {
    private int browsercount;
    private String category;
    private String cover;
    private long id;
    private String name;
    private boolean videoId;
    private String youtubeid;
    public Object object;
    public Object object2;
    public Object object22;
    public Object object222;
    public Object object2222;
    public Object object22222;
    public Object object222222;
    public Object object2222222;
    public YtbFavVideo() {
    }
    public YtbFavVideo(Object object, Object object2, Object object22, Object object222, Object object2222, Object object22222, Object object222222, Object object2222222) {
        this.object = object;
        this.object2 = object2;
        this.object22 = object22;
        this.object222 = object222;
        this.object2222 = object2222;
        this.object22222 = object22222;
        this.object222222 = object222222;
        this.object2222222 = object2222222;
    }
    public int getBrowsercount() {
        return browsercount;
    }
    public String getCategory() {
        return category;
    }
    public String getCover() {
        return cover;
    }
    public long getId() {
        return id;
    }
    public String getName() {
        return name;
    }
    public boolean getVideoId() {
        return videoId;
    }
    public String getYoutubeid() {
        return youtubeid;
    }
}
