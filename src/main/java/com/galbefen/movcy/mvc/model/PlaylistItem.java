/*
 * Holds one playlist entry with public fields for its identity, text, images, tags and the
 * new_conf values, plus four private download-tracking fields. Every field has a plain getter and
 * setter that read or store it with no checks or conversions. A value set through a setter is
 * therefore the same as one assigned to the public field directly. Most values are strings,
 * including counts such as play_cnts. Only order, playlist_id, new_conf_type, progress, downStatus
 * and downType are ints, and totalSize is a long.
 */
package com.galbefen.movcy.mvc.model;

public class PlaylistItem extends BaseBean {
    /**
     * id is a string, while playlist_id further down is an int; they are separate fields, and
     * nothing here keeps them in agreement.
     */
    public String id;
    public String create_time;
    public String playlist_key;
    public String img;
    public String module_key;
    public String creator_id;
    public String name;
    public String api_value;
    public String artist_name;
    public String cover;
    public String desc;
    public String new_conf_desc;
    public String new_conf_name;
    public String new_conf_artist;
    /**
     * Kept as text, so callers must parse it before doing arithmetic or numeric sorting.
     */
    public String play_cnts;
    public String tag_id;
    public String tag;
    public String new_img;
    public String newsongflag;
    /**
     * order defaults to 0, like every int field here that has no initialiser.
     */
    public int order;
    public String status;
    public String type;
    public int playlist_id;
    public String yid;

    /**
     * progress starts at 0 explicitly, the same value Java would give; it and the download fields
     * below are private and reachable only through their accessors.
     */
    private int progress = 0;
    // 下载状态
    private int downStatus;
    private int downType;
    /**
     * totalSize is a long, so values beyond the int maximum of 2147483647 fit.
     */
    private long totalSize;


    /**
     * new_conf_value and new_conf_type are declared apart from the other new_conf fields but are
     * handled the same way.
     */
    public String new_conf_value;
    public int new_conf_type;

    /**
     * The getters below return the stored field as is, so a String field that was never set comes
     * back null.
     */
    public String getApi_value() {
        return api_value;
    }

    public String getArtist_name() {
        return artist_name;
    }

    public String getCover() {
        return cover;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCreator_id() {
        return creator_id;
    }

    public String getDesc() {
        return desc;
    }

    public int getDownStatus() {
        return downStatus;
    }

    public int getDownType() {
        return downType;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getModule_key() {
        return module_key;
    }

    public String getName() {
        return name;
    }

    public String getNew_conf_artist() {
        return new_conf_artist;
    }

    public String getNew_conf_desc() {
        return new_conf_desc;
    }

    public String getNew_conf_name() {
        return new_conf_name;
    }

    public int getNew_conf_type() {
        return new_conf_type;
    }

    public String getNew_conf_value() {
        return new_conf_value;
    }

    public String getNew_img() {
        return new_img;
    }

    public String getNewsongflag() {
        return newsongflag;
    }

    public int getOrder() {
        return order;
    }

    public String getPlay_cnts() {
        return play_cnts;
    }

    public int getPlaylist_id() {
        return playlist_id;
    }

    public String getPlaylist_key() {
        return playlist_key;
    }

    /**
     * Returns 0 until setProgress is called.
     */
    public int getProgress() {
        return progress;
    }

    public String getStatus() {
        return status;
    }

    public String getTag() {
        return tag;
    }

    public String getTag_id() {
        return tag_id;
    }

    /**
     * Returns 0 until setTotalSize is called.
     */
    public long getTotalSize() {
        return totalSize;
    }

    public String getType() {
        return type;
    }

    public String getYid() {
        return yid;
    }

    /**
     * The setters below store the argument unchanged, including null or out-of-range numbers;
     * nothing is validated or derived.
     */
    public void setApi_value(String api_value) {
        this.api_value = api_value;
    }

    public void setArtist_name(String artist_name) {
        this.artist_name = artist_name;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCreator_id(String creator_id) {
        this.creator_id = creator_id;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDownStatus(int downStatus) {
        this.downStatus = downStatus;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setModule_key(String module_key) {
        this.module_key = module_key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNew_conf_artist(String new_conf_artist) {
        this.new_conf_artist = new_conf_artist;
    }

    public void setNew_conf_desc(String new_conf_desc) {
        this.new_conf_desc = new_conf_desc;
    }

    public void setNew_conf_name(String new_conf_name) {
        this.new_conf_name = new_conf_name;
    }

    public void setNew_conf_type(int new_conf_type) {
        this.new_conf_type = new_conf_type;
    }

    public void setNew_conf_value(String new_conf_value) {
        this.new_conf_value = new_conf_value;
    }

    public void setNew_img(String new_img) {
        this.new_img = new_img;
    }

    public void setNewsongflag(String newsongflag) {
        this.newsongflag = newsongflag;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPlay_cnts(String play_cnts) {
        this.play_cnts = play_cnts;
    }

    public void setPlaylist_id(int playlist_id) {
        this.playlist_id = playlist_id;
    }

    public void setPlaylist_key(String playlist_key) {
        this.playlist_key = playlist_key;
    }

    /**
     * No bounds are enforced, so a caller must keep progress in whatever range its readers expect.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setYid(String yid) {
        this.yid = yid;
    }
}
