/*
 * A serializable value holder for one banner entry. It carries an id, two image strings and a
 * playlist id, each read and written through a plain getter and setter that does no checks.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/**
 * HomeResponse keeps a list of these in its banner field.
 */
public class BannerBean implements Serializable {
    private String id;

    private String img;

    private String new_img;

    private String playlist_id;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getNew_img() {
        return new_img;
    }

    public String getPlaylist_id() {
        return playlist_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setNew_img(String new_img) {
        this.new_img = new_img;
    }

    public void setPlaylist_id(String playlist_id) {
        this.playlist_id = playlist_id;
    }
}
