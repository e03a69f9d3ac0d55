/*
 * The home payload, made of a top list, a list of banners, a list of recommended playlists and an
 * int total, each with a plain getter and setter.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

public class HomeResponse implements Serializable {
    private TopListBean top_list;

    private List<BannerBean> banner;

    private List<PlayList> recommend_playlist;

    private int total;

    /**
     * This is the only constructor and no no-arg one is declared. total is not a parameter, so it
     * starts at 0 and must be set through setTotal.
     */
    public HomeResponse(TopListBean top_list, List<BannerBean> banner, List<PlayList> recommend_playlist) {
        this.top_list = top_list;
        this.banner = banner;
        this.recommend_playlist = recommend_playlist;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<PlayList> getRecommend_playlist() {
        return recommend_playlist;
    }

    public TopListBean getTop_list() {
        return top_list;
    }

    public int getTotal() {
        return total;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public void setRecommend_playlist(List<PlayList> recommend_playlist) {
        this.recommend_playlist = recommend_playlist;
    }

    public void setTop_list(TopListBean top_list) {
        this.top_list = top_list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
