package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean HomeSectionBean, read by HomeSectionAdapter.2, HomeAdapter. */
public class HomeSectionBean implements Serializable {
    public String SearchData;
    public List<FeedConfResponse.DataBeanX.DataBean> bannerData;
    public String dataList;
    public String data_type;
    public String display_type;
    public List<HomeFeedBean.SectionBean.ItemBean.Movies20Bean> featureData;
    public List<MovieBean> historyData;
    public String mlist_id;
    public String moreTitle;
    public String moreflag;
    public String newTopicData;
    public String secdisplayname;
    public String secname;
    public List<HomeFeedBean.ShortcutBean> smallTagsData;
    public int type;
    public String videoType;
}
