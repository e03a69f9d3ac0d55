package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean TvEpisodeDownload, read by TvPlayerActivity. */
public class TvEpisodeDownload implements Serializable {
    public String downPosterUrl;
    private String fileName;
    public String listTitle;
    private String list_id;
    public String local_address;
    private String title;
    private String tvId;
    private String videoType;
    public int videofrom;
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    public void setList_id(String list_id) {
        this.list_id = list_id;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setTvId(String tvId) {
        this.tvId = tvId;
    }
    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }
}
