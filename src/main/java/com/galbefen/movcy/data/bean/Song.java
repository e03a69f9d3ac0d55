/*
 * Describes one song as both a list row and a stored record: getItemType puts every song under
 * view type 0 for the multi-item adapter, the @Column mapping stores order in a song_order column,
 * and download fields (status, type, progress, total size) sit beside the track data. Name, album,
 * artist and YouTube id are public and also have getters and setters, so callers may use either
 * path.
 */
package com.galbefen.movcy.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.litesuits.orm.db.annotation.Column;

import java.io.Serializable;
import java.util.Date;

/** Data bean Song, read by Alan, PlaylistDetailActivity3, PlaylistSongsFragment. */
public class Song implements MultiItemEntity, Serializable {
    /**
     * Always 0, so a multi-type adapter lays out every Song, and every TrackItem, which inherits
     * this, with the same item layout.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    public String album_name;
    public String artist_name;
    /**
     * Private with a getter but no setter, so outside reflection-based loading or deserialization
     * it stays false.
     */
    private boolean audio;
    private int downStatus;
    private int downType;
    private String duration;
    public boolean favorite;
    public long id;
    // "order" is an SQL keyword, so the column takes another name.
    @Column("song_order")
    public String order;
    private int progress;
    public String song_name;
    private long totalSize;
    public int type;
    public Date updatedAt;
    public Date updatedfavouriteAt;
    private String views;
    public String youtube_id;
    /**
     * Empty constructor for reflection-based creation; every field starts at 0, false or null.
     */
    public Song() {
    }
    /** Title, album, order, artist and YouTube id, as the song lists build it. */
    public Song(String title, String album, String order, String artist, String youtubeId) {
        this.song_name = title;
        this.album_name = album;
        this.order = order;
        this.artist_name = artist;
        this.youtube_id = youtubeId;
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
