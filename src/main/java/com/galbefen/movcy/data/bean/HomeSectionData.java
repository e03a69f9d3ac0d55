/*
 * A serializable, public-field holder for one home section. It has display and type settings plus
 * several typed lists, each list for a different kind of section content.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页分栏数据
 */
public class HomeSectionData implements Serializable {
    public int filter_no;
    /**
     * 是否显示more按钮
     */
    public String moreflag;
    public String moreTitle;//more Title
    public String display_type;
    public String videoType;
    public String secname;//section名字
    public String secdisplayname;//section显示名字
    public int type;
    public String data_type;
    /**
     * 首页Playlist、Album栏位
     */
    public String mlist_id;

    /**
     * Each list holds a different element type, and this class does not decide which one a section
     * fills. All of them are null until assigned.
     */
    public List<MovieHomeResponse.MovieTVSeriesHomeBean2> dataList;
    /**
     * 首页小tag分栏数出数据List
     */
    public List<HomeFeedBean.ShortcutBean> smallTagsData;
    /**
     * 首页大banner分栏数出数据List
     */
    public List<HomeFeedBean.SectionBean.ItemBean> bannerData;
    /**
     * recommended 推荐
     */
    public List<HomeFeedBean.SectionBean> newTopicData;

    /**
     * 首页电影中的feature分栏
     */
    public List<HomeFeedBean.SectionBean.ItemBean.Movies20Bean> featureData;
    /**
     * MV观看历史
     */
    public List<MovieBean> historyData;

    /**
     * 搜索数据
     */
    public List<MovieSearchResponse.SearchMovieDetailBean2> SearchData;

    /**
     * The page number starts at 1, not 0.
     */
    public int page = 1;
}
