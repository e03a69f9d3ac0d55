package com.galbefen.movcy.data.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;
import java.util.Date;

/**
 * Data bean DownloadRequest, read by VideoAdapter2, MovieDataManager, Acke; also the TV play-history
 * row that TvDownloadManager keeps, one per series, keyed by movieId under column movie_id.
 */
public class DownloadRequest implements Serializable {
    // A series' episode count, for the TV history row.
    public String eps_cnts;
    public boolean isSelect;
    public String listId;
    @Column("movie_id")
    @PrimaryKey(AssignType.BY_MYSELF)
    public String movieId;
    public int playProgress;
    public String postUrl;
    public String rate;
    public Date savedate;
    public String title;
    public int videofrom;
}
