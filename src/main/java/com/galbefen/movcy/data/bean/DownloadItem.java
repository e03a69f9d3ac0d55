/*
 * Describes one download: its source and file name, byte counts, progress, speed and status, plus
 * movie, series and YouTube identifiers. Two fields carry LiteOrm column annotations, movieId as
 * movie_id and youtubeId as youtube_id. Several members are public fields that also have
 * accessors, so a write through the field and one through the setter reach the same value.
 */
package com.galbefen.movcy.data.bean;

import com.litesuits.orm.db.annotation.Column;

import java.io.Serializable;
import java.util.List;
import java.util.Date;

/** Data bean DownloadItem, read by DownloadListAdapter, DownloadListAdapter5, DownloadListAdapter2. */
public class DownloadItem implements Serializable {
    public String address;
    private String address2;
    /**
     * Bytes received so far and the total; nothing here ties them to each other or to progress, so
     * callers must update all three.
     */
    private long byte_downed;
    private long bytes_total;
    /**
     * Holds a RadioBean object, which getDate and setDate return and replace whole.
     */
    private RadioBean date;
    public int downStatus;
    public long downTagId;
    public String downUrl;
    public String eps_cnts;
    public String error_Analytical_Info;
    public String fileName;
    private boolean hasRenamed;
    public int id;
    public boolean isAudio;
    public boolean isSelect;
    private boolean isfree;
    public String listId;
    /**
     * Annotated with column movie_id; changing that string changes where the stored value is read
     * and written.
     */
    @Column("movie_id")
    public String movieId;
    public int playProgress;
    public String postUrl;
    private int progress;
    public String rate;
    private boolean read;
    public Date savedate;
    public long speed;
    /**
     * stream holds a list of strings and streams a single string; nothing here keeps the two in
     * step.
     */
    public List<String> stream;
    public String streams;
    public String title;
    public int type;
    public int videoFormat;
    private String videoType;
    public int videofrom;
    /**
     * Private, unlike movieId, so go through getYoutubeId and setYoutubeId; stored under column
     * youtube_id.
     */
    @Column("youtube_id")
    private String youtubeId;
    /**
     * Leaves every field at its default: null references, zeros and false.
     */
    public DownloadItem() {
    }
    /** Keeps the title and YouTube id; album, order and artist have no field here. */
    public DownloadItem(String title, String album, String order, String artist, String youtubeId) {
        this.title = title;
        this.youtubeId = youtubeId;
    }
    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public String getAddress2() {
        return address2;
    }
    public long getByte_downed() {
        return byte_downed;
    }
    public void setByte_downed(long byte_downed) {
        this.byte_downed = byte_downed;
    }
    public long getBytes_total() {
        return bytes_total;
    }
    public void setBytes_total(long bytes_total) {
        this.bytes_total = bytes_total;
    }
    public RadioBean getDate() {
        return date;
    }
    public void setDate(RadioBean date) {
        this.date = date;
    }
    public int getDownStatus() {
        return downStatus;
    }
    public void setDownStatus(int downStatus) {
        this.downStatus = downStatus;
    }
    /**
     * Has no matching setter; write downTagId directly, since the field is public.
     */
    public long getDownTagId() {
        return downTagId;
    }
    /**
     * Has no matching getter; read downUrl directly.
     */
    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }
    public String getFileName() {
        return fileName;
    }
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    public boolean isHasRenamed() {
        return hasRenamed;
    }
    public void setHasRenamed(boolean hasRenamed) {
        this.hasRenamed = hasRenamed;
    }
    public int getId() {
        return id;
    }
    public boolean isAudio() {
        return isAudio;
    }
    /**
     * Named setAudio while the getter is isAudio; both act on the public isAudio field.
     */
    public void setAudio(boolean isAudio) {
        this.isAudio = isAudio;
    }
    public boolean isIsfree() {
        return isfree;
    }
    public void setIsfree(boolean isfree) {
        this.isfree = isfree;
    }
    public int getProgress() {
        return progress;
    }
    public void setProgress(int progress) {
        this.progress = progress;
    }
    public boolean isRead() {
        return read;
    }
    public void setRead(boolean read) {
        this.read = read;
    }
    public long getSpeed() {
        return speed;
    }
    public void setSpeed(long speed) {
        this.speed = speed;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    /**
     * Has no matching getter; read the public type field directly.
     */
    public void setType(int type) {
        this.type = type;
    }
    public String getVideoType() {
        return videoType;
    }
    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }
    public int getVideofrom() {
        return videofrom;
    }
    public void setVideofrom(int videofrom) {
        this.videofrom = videofrom;
    }
    public String getYoutubeId() {
        return youtubeId;
    }
    public void setYoutubeId(String youtubeId) {
        this.youtubeId = youtubeId;
    }
}
