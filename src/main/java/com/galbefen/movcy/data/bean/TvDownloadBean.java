/*
 * Keeps one episode download as a LiteOrm row: identity (auto id, tv_id column, list id), source
 * links per quality, file name, path and local address, and live transfer state (status, speed,
 * sizes, progress). Download code updates the transfer part through setters or setData, which
 * copies only that part, so a row keeps its own identity and links when another row's state is
 * applied to it.
 */
package com.galbefen.movcy.data.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * One TV-episode download row (LiteOrm table "tvdownloadbean", keyed by tv_id as DownMovieBean is
 * by movie_id), read by TvDownloadManager, DownloadMovieFileService, DownloadManager2,
 * DownloadHelper, MovieSourceResolver, MovieDownloadAdapter and LinkResultTask.
 */
@Table("tvdownloadbean")
public class TvDownloadBean implements Serializable {
    /**
     * Assigned by the database on insert, so a bean not yet saved still holds 0.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public int id;
    // The episode's local file, as DownMovieBean keeps it.
    public String local_address;
    public String downPosterUrl;
    /**
     * Has a setter but no getter.
     */
    private boolean read;
    public int videoFormat;
    private String videoType;
    public int downStatus;
    public String downUrl;
    public String error_Analytical_Info;
    public String fileName;
    public int isPlayNowUrlType;
    public String isPlayv_1080p;
    public String isPlayv_360p;
    public String isPlayv_720p;
    public String isPlayv_myfilxer;
    public String isPlayv_myfilxer_vid;
    public String listTitle;
    private String list_id;
    public String path;
    public int playingType;
    public String title;
    /**
     * Stored under the column name tv_id, while Java code reaches it through getTvId and setTvId.
     */
    @Column("tv_id")
    private String tvId;
    public int type;
    public int videofrom;
    public long totalSize;
    public long loadingLength;
    public long speed;
    /**
     * Kept apart from loadingLength and totalSize and set on its own; nothing here recomputes it
     * from the byte counts.
     */
    private int progress;
    // The series' episode count, as DownMovieBean keeps it.
    private String stringSpare1;
    /**
     * getAddress and setAddress read and write local_address; there is no field named address.
     */
    public String getAddress() {
        return local_address;
    }
    public int getDownStatus() {
        return downStatus;
    }
    public void setDownStatus(int downStatus) {
        this.downStatus = downStatus;
    }
    public String getFileName() {
        return fileName;
    }
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    public String getList_id() {
        return list_id;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getTvId() {
        return tvId;
    }
    public void setType(int type) {
        this.type = type;
    }
    public void setAddress(String address) {
        this.local_address = address;
    }
    public void setRead(boolean read) {
        this.read = read;
    }
    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }
    public void setList_id(String list_id) {
        this.list_id = list_id;
    }
    public void setTvId(String tvId) {
        this.tvId = tvId;
    }
    public long getTotalSize() {
        return totalSize;
    }
    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
    public long getLoadingLength() {
        return loadingLength;
    }
    public void setLoadingLength(long loadingLength) {
        this.loadingLength = loadingLength;
    }
    public long getSpeed() {
        return speed;
    }
    public void setSpeed(long speed) {
        this.speed = speed;
    }
    public int getProgress() {
        return progress;
    }
    public void setProgress(int progress) {
        this.progress = progress;
    }
    public String getStringSpare1() {
        return stringSpare1;
    }
    public void setStringSpare1(String stringSpare1) {
        this.stringSpare1 = stringSpare1;
    }

    /** Copies the transfer state (status, speed, sizes, progress, type) as DownMovieBean.setData does. */
    public void setData(TvDownloadBean other) {
        this.downStatus = other.downStatus;
        this.speed = other.speed;
        this.totalSize = other.totalSize;
        this.loadingLength = other.loadingLength;
        this.progress = other.progress;
        this.type = other.type;
    }
    public String getVideoType() {
        return videoType;
    }
    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }
}
