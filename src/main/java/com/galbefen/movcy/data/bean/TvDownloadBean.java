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
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public int id;
    private String address;
    public String downPosterUrl;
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
    @Column("tv_id")
    private String tvId;
    public int type;
    public int videofrom;
    public String getAddress() {
        return address;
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
        this.address = address;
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
    public String getVideoType() {
        return videoType;
    }
    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }
}
