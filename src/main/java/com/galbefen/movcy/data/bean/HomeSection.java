/*
 * One class serves many section shapes: it carries lists for movies, genres, radios, shortcuts,
 * history, search data and search result grids, plus titles, ids, paging and display fields, and
 * any list left unfilled stays null.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;

/** Data bean HomeSection, read by HomeFeedFragment, HomeSectionAdapter, SearchResultFragment2. */
public class HomeSection implements Serializable {
    /**
     * A raw ArrayList with no element type, as is historyData, so readers must cast each element
     * themselves.
     */
    public ArrayList SearchData;
    public String bannerData;
    public List<MovieHomeResponse.MovieTVSeriesHomeBean2> dataList;
    public String data_type;
    public String display_type;
    public List<HomeFeedBean.SectionBean.ItemBean.Movies20Bean> featureData;
    public int filter_no;
    public List<GenreBean> genres_data;
    public ArrayList historyData;
    public String id;
    public List<RadioBean> info;
    public boolean isShowLine;
    public String mlist_id;
    public String moreTitle;
    public String moreflag;
    /**
     * A list of lists, so each row holds an inner list of results.
     */
    public List<List<SearchResultBean.SearceAllSearchMovieDetail>> mtt_list;
    public int page;
    public List<List<SearchResultBean.SearceAllPlayListBean>> play_list;
    public String secdisplayname;
    public String secname;
    public List<HomeFeedBean.ShortcutBean> smallTagsData;
    public List<List<SearchResultBean.SearceAllSearchYoutubeBean>> sng_list;
    public String title;
    public int type;
    public String videoType;
}
