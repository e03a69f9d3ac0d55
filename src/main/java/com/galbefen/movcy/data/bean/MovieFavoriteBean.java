/*
 * A row of the LiteORM table moviefavorite that records a saved movie, and it can also serve as a
 * list item through MultiItemEntity. The movie id is both the primary key and unique, so there is
 * at most one row per movie id. new_flag and ss_eps are marked @Ignore and live only in memory, so
 * they come back null after a reload from the table.
 */
package com.galbefen.movcy.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;
import java.util.Date;

@Table("moviefavorite")
public class MovieFavoriteBean implements Serializable, MultiItemEntity {
    public static final String COLUMN_MOVIEID = "movie_id";
    public long listId;
    /**
     * The primary key is assigned by the code (BY_MYSELF) and stored in column movie_id. It has to
     * be set before saving, since the database does not generate it.
     */
    @Column(COLUMN_MOVIEID)
    @PrimaryKey(AssignType.BY_MYSELF)
    @Unique
    public String movieId;
    public Date savedate;
    public String postUrl;
    public String eps_cnts;
    public String title;
    public String path;
    /**
     * Not persisted; set it again after loading if it is needed.
     */
    @Ignore
    private String new_flag;
    @Ignore
    private String ss_eps;

    public int videofrom = 0;

    public long getListId() {
        return listId;
    }

    public String getMovieId() {
        return movieId;
    }

    public String getNew_flag() {
        return new_flag;
    }

    public String getPath() {
        return path;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public Date getSavedate() {
        return savedate;
    }

    public String getSs_eps() {
        return ss_eps;
    }

    public String getTitle() {
        return title;
    }

    public int getVideofrom() {
        return videofrom;
    }

    public void setListId(long listId) {
        this.listId = listId;
    }

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    public void setNew_flag(String new_flag) {
        this.new_flag = new_flag;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public void setSavedate(Date savedate) {
        this.savedate = savedate;
    }

    public void setSs_eps(String ss_eps) {
        this.ss_eps = ss_eps;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideofrom(int videofrom) {
        this.videofrom = videofrom;
    }

    /**
     * Always 0, so every favorite uses the same item view type in a multi-type adapter.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
