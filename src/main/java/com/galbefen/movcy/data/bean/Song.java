package com.galbefen.movcy.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.Date;

/** Data bean Song, read by Alan, PlaylistDetailActivity3, PlaylistSongsFragment. */
public class Song implements MultiItemEntity, Serializable {
    @Override
    public int getItemType() {
        return 0;
    }

    public String album_name;
    public String artist_name;
    private boolean audio;
    private int downStatus;
    private int downType;
    private String duration;
    public boolean favorite;
    public long id;
    public String order;
    private int progress;
    public String song_name;
    private long totalSize;
    public int type;
    public Date updatedAt;
    public Date updatedfavouriteAt;
    private String views;
    public String youtube_id;
    public Object object;
    public String string;
    public String string2;
    public String string22;
    public String string222;
    public Object object2;
    public Object object22;
    public Object object222;
    public String string2222;
    public Song() {
    }
    public Song(Object object, String string, String string2, String string22, String string222) {
        this.object = object;
        this.string = string;
        this.string2 = string2;
        this.string22 = string22;
        this.string222 = string222;
    }
    public Song(Object object, String string, String string2, Object object2, Object object22) {
        this.object = object;
        this.string = string;
        this.string2 = string2;
        this.object2 = object2;
        this.object22 = object22;
    }
    public Song(Object object, String string, String string2, Object object2, String string22) {
        this.object = object;
        this.string = string;
        this.string2 = string2;
        this.object2 = object2;
        this.string22 = string22;
    }
    public Song(Object object, String string, String string2, String string22, Object object2) {
        this.object = object;
        this.string = string;
        this.string2 = string2;
        this.string22 = string22;
        this.object2 = object2;
    }
    public Song(Object object, Object object2, String string, Object object22, Object object222) {
        this.object = object;
        this.object2 = object2;
        this.string = string;
        this.object22 = object22;
        this.object222 = object222;
    }
    public Song(String string, Object object, String string2, String string22, String string222) {
        this.string = string;
        this.object = object;
        this.string2 = string2;
        this.string22 = string22;
        this.string222 = string222;
    }
    public Song(String string, String string2, String string22, String string222, Object object) {
        this.string = string;
        this.string2 = string2;
        this.string22 = string22;
        this.string222 = string222;
        this.object = object;
    }
    /** Title, album, order, artist and YouTube id, as the song lists build it. */
    public Song(String string, String string2, String string22, String string222, String string2222) {
        this.song_name = string;
        this.album_name = string2;
        this.order = string22;
        this.artist_name = string222;
        this.youtube_id = string2222;
        this.string = string;
        this.string2 = string2;
        this.string22 = string22;
        this.string222 = string222;
        this.string2222 = string2222;
    }
    public String getAlbum_name() {
        return album_name;
    }
    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }
    public String getArtist_name() {
        return artist_name;
    }
    public void setArtist_name(String artist_name) {
        this.artist_name = artist_name;
    }
    public boolean isAudio() {
        return audio;
    }
    public int getDownStatus() {
        return downStatus;
    }
    public void setDownStatus(int downStatus) {
        this.downStatus = downStatus;
    }
    public int getDownType() {
        return downType;
    }
    public void setDownType(int downType) {
        this.downType = downType;
    }
    public String getDuration() {
        return duration;
    }
    public void setDuration(String duration) {
        this.duration = duration;
    }
    public long getId() {
        return id;
    }
    public void setId(long id) {
        this.id = id;
    }
    public String getOrder() {
        return order;
    }
    public int getProgress() {
        return progress;
    }
    public void setProgress(int progress) {
        this.progress = progress;
    }
    public String getSong_name() {
        return song_name;
    }
    public void setSong_name(String song_name) {
        this.song_name = song_name;
    }
    public long getTotalSize() {
        return totalSize;
    }
    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public String getViews() {
        return views;
    }
    public void setViews(String views) {
        this.views = views;
    }
    public String getYoutube_id() {
        return youtube_id;
    }
    public void setYoutube_id(String youtube_id) {
        this.youtube_id = youtube_id;
    }
}
