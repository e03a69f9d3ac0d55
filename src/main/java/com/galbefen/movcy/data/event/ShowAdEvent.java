/*
 * Mutable parameter bag of everything a follow-up screen or player may need: titles, cover and
 * image strings, movie, season, watch and playlist ids, an episode list, a PlayList, a PlayQueue,
 * a RadioBean, a Context, and several int codes and a flag. Each getter returns its field as
 * stored, and each setter assigns the reference it is given, so a list or object passed in stays
 * shared with the caller. Any field that is never set keeps null, 0 or false, and the class does
 * not check that fields belong together.
 */
package com.galbefen.movcy.data.event;

import java.io.Serializable;
import java.util.List;

/** Data bean ShowAdEvent, read by UIHelper, InterstitialAdHelper. */
public class ShowAdEvent implements Serializable {
    /**
     * The capitalised name is kept as it is, so its accessors are getTVtitle and setTVtitle. It is
     * separate from title and name.
     */
    private String TVtitle;
    /**
     * The episode beans of a MovieSeriesDetail2. The setter stores the caller's list itself, so
     * later changes to that list show through here.
     */
    private List<com.galbefen.movcy.data.bean.MovieSeriesDetail2.MovieTVSeriesMyflixerDetailEPSBean2> beanlist;
    private android.content.Context context;
    private String cover;
    /**
     * There is no setter for this field in the class, so getid returns null unless the field is
     * filled some other way, such as deserialization.
     */
    private String id;
    /**
     * Like id, this has only the lowercase getter getimgs and no setter.
     */
    private String imgs;
    private int index;
    private String mlistId;
    private String movieId;
    private String name;
    private int page_type;
    private String path;
    private com.galbefen.movcy.data.bean.PlayList playList;
    private com.galbefen.movcy.newplayer.playlist.PlayQueue playQueue;
    /**
     * There are two independent playlist keys, a long playlistId and the String playlist_id below.
     * Setting one does not touch the other.
     */
    private long playlistId;
    private String playlist_id;
    private com.galbefen.movcy.data.bean.RadioBean radio;
    private String season_id;
    private int showType;
    private boolean shuffed;
    /**
     * source and source1 are two separate ints. The class does not link them or keep them in step.
     */
    private int source;
    private int source1;
    /**
     * Its accessors are the lowercase gettitle and settitle, which differ from getTVtitle and
     * getName for the other two title-like fields.
     */
    private String title;
    private String ttsource;
    private int type;
    private String watch_id;
    public String getTVtitle() {
        return TVtitle;
    }
    public void setTVtitle(String TVtitle) {
        this.TVtitle = TVtitle;
    }
    public List<com.galbefen.movcy.data.bean.MovieSeriesDetail2.MovieTVSeriesMyflixerDetailEPSBean2> getBeanlist() {
        return beanlist;
    }
    public void setBeanlist(List<com.galbefen.movcy.data.bean.MovieSeriesDetail2.MovieTVSeriesMyflixerDetailEPSBean2> beanlist) {
        this.beanlist = beanlist;
    }
    public android.content.Context getContext() {
        return context;
    }
    public void setContext(android.content.Context context) {
        this.context = context;
    }
    public String getCover() {
        return cover;
    }
    public void setCover(String cover) {
        this.cover = cover;
    }
    /**
     * The name has a lowercase i and there is no matching setter, so callers must use this exact
     * name.
     */
    public String getid() {
        return id;
    }
    public String getimgs() {
        return imgs;
    }
    public int getIndex() {
        return index;
    }
    public void setIndex(int index) {
        this.index = index;
    }
    public String getMlistId() {
        return mlistId;
    }
    public void setMlistId(String mlistId) {
        this.mlistId = mlistId;
    }
    public String getMovieId() {
        return movieId;
    }
    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public int getPage_type() {
        return page_type;
    }
    public void setPage_type(int page_type) {
        this.page_type = page_type;
    }
    public String getPath() {
        return path;
    }
    public void setPath(String path) {
        this.path = path;
    }
    public com.galbefen.movcy.data.bean.PlayList getPlayList() {
        return playList;
    }
    public void setPlayList(com.galbefen.movcy.data.bean.PlayList playList) {
        this.playList = playList;
    }
    public com.galbefen.movcy.newplayer.playlist.PlayQueue getPlayQueue() {
        return playQueue;
    }
    public void setPlayQueue(com.galbefen.movcy.newplayer.playlist.PlayQueue playQueue) {
        this.playQueue = playQueue;
    }
    public long getPlaylistId() {
        return playlistId;
    }
    public void setPlaylistId(long playlistId) {
        this.playlistId = playlistId;
    }
    public String getPlaylist_id() {
        return playlist_id;
    }
    public void setPlaylist_id(String playlist_id) {
        this.playlist_id = playlist_id;
    }
    public com.galbefen.movcy.data.bean.RadioBean getRadio() {
        return radio;
    }
    public void setRadio(com.galbefen.movcy.data.bean.RadioBean radio) {
        this.radio = radio;
    }
    public String getSeason_id() {
        return season_id;
    }
    public void setSeason_id(String season_id) {
        this.season_id = season_id;
    }
    public int getShowType() {
        return showType;
    }
    public void setShowType(int showType) {
        this.showType = showType;
    }
    public boolean isShuffed() {
        return shuffed;
    }
    public void setShuffed(boolean shuffed) {
        this.shuffed = shuffed;
    }
    public int getSource() {
        return source;
    }
    public void setSource(int source) {
        this.source = source;
    }
    public int getSource1() {
        return source1;
    }
    public void setSource1(int source1) {
        this.source1 = source1;
    }
    /**
     * The lowercase name breaks the get/set pattern used by the other fields, so lookups by the
     * usual getTitle name will not find it.
     */
    public String gettitle() {
        return title;
    }
    public void settitle(String title) {
        this.title = title;
    }
    public String getTtsource() {
        return ttsource;
    }
    public void setTtsource(String ttsource) {
        this.ttsource = ttsource;
    }
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public String getWatch_id() {
        return watch_id;
    }
    public void setWatch_id(String watch_id) {
        this.watch_id = watch_id;
    }
}
