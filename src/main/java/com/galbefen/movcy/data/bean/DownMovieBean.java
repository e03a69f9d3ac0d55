/*
 * Describes one downloaded or downloading movie as a row of the LiteORM table downmoviebean, and
 * the same object can be passed around as a Serializable value. Download state lives in
 * downStatus, speed, totalSize and loadingLength. setData and setDataProgress copy these four
 * fields and type from another instance, so an existing object can be refreshed from a newer one.
 * The local file location is read through getAddress, which turns a null or empty local_address
 * into an empty string.
 */
package com.galbefen.movcy.data.bean;

import android.text.TextUtils;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Default;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

@Table("downmoviebean")
public class DownMovieBean implements Serializable {
    public static final String COLUMN_MOVIEID = "movie_id";
    /**
     * Key assigned by the database on insert (auto increment) rather than by this code.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public int id;
    public String downPosterUrl;
    public String downUrl;
    public String fileName;
    public String title;
    public String path;
    public long totalSize;
    public long loadingLength;
    public int downStatus;
    public long speed;
    @Column(COLUMN_MOVIEID)
    private String movie_id;
    public int type = 0;
    public int playingType = 0;
    /**
     * 本地下载地址
     */
    public String local_address;
    public long listId;
    public int videoFormat;
    public int isPlayNowUrlType = 0;
    public int videofrom = 0;
    /**
     * The table schema gives this column a default of false, and the Java field also starts as
     * false.
     */
    @Default("false")
    private boolean isRead;
    private String videoType;

    public String error_Analytical_Info;

    public String isPlayv_360p;
    public String isPlayv_720p;
    public String local_poster_address;

    /**
     * Starts at 0 and is only written through setProgress. setData and setDataProgress leave it
     * alone, so progress has to be updated separately.
     */
    private int progress = 0;

    /**
     * Extra string fields with plain accessors and no behaviour attached in this class.
     */
    private String stringSpare1;
    private String stringSpare2;
    private String stringSpare3;
    private String stringSpare4;

    private long Spare1;
    private long Spare2;
    private long Spare3;
    private long Spare4;

    /**
     * Returns local_address when it has at least one character and an empty string otherwise.
     * TextUtils.isEmpty treats null as empty, so a null field also yields an empty string and
     * callers never get null from here.
     */
    public String getAddress() {
        if (!TextUtils.isEmpty(local_address)) {
            return local_address;
        }
        return "";
    }

    public int getDownStatus() {
        return downStatus;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public String getError_Analytical_Info() {
        return error_Analytical_Info;
    }

    public String getFileName() {
        return fileName;
    }

    public long getLoadingLength() {
        return loadingLength;
    }

    public String getMovie_id() {
        return movie_id;
    }

    public int getProgress() {
        return progress;
    }

    public long getSpeed() {
        return speed;
    }

    public String getStringSpare1() {
        return stringSpare1;
    }

    public String getStringSpare2() {
        return stringSpare2;
    }

    public String getStringSpare3() {
        return stringSpare3;
    }

    public String getStringSpare4() {
        return stringSpare4;
    }

    public String getTitle() {
        return title;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public int getType() {
        return type;
    }

    public String getVideoType() {
        return videoType;
    }

    public boolean isRead() {
        return isRead;
    }

    /**
     * Writes local_address, the field that getAddress reads back.
     */
    public void setAddress(String address) {
        this.local_address = address;
    }

    /**
     * Copies status, speed, total size, loaded length and type from downMovie. The id, movie_id,
     * paths and progress keep their current values. downMovie must not be null, because its
     * getters are called without a check.
     */
    public void setData(DownMovieBean downMovie) {
        this.downStatus = downMovie.getDownStatus();
        this.speed = downMovie.speed;
        this.totalSize = downMovie.getTotalSize();
        this.loadingLength = downMovie.getLoadingLength();
        this.type = downMovie.type;
    }

    /**
     * Makes exactly the same five copies as setData, so a change to one method leaves the two out
     * of step.
     */
    public void setDataProgress(DownMovieBean downMovie) {
        this.downStatus = downMovie.getDownStatus();
        this.speed = downMovie.speed;
        this.totalSize = downMovie.getTotalSize();
        this.loadingLength = downMovie.getLoadingLength();
        this.type = downMovie.type;
    }

    public void setDownStatus(int downStatus) {
        this.downStatus = downStatus;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public void setError_Analytical_Info(String error_Analytical_Info) {
        this.error_Analytical_Info = error_Analytical_Info;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setLoadingLength(long loadingLength) {
        this.loadingLength = loadingLength;
    }

    public void setMovie_id(String movie_id) {
        this.movie_id = movie_id;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public void setStringSpare1(String stringSpare1) {
        this.stringSpare1 = stringSpare1;
    }

    public void setStringSpare2(String stringSpare2) {
        this.stringSpare2 = stringSpare2;
    }

    public void setStringSpare3(String stringSpare3) {
        this.stringSpare3 = stringSpare3;
    }

    public void setStringSpare4(String stringSpare4) {
        this.stringSpare4 = stringSpare4;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }
}
