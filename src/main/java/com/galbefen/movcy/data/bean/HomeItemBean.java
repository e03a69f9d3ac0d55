package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;

/** Data bean HomeItemBean, read by HomeMovieFragment. */
public class HomeItemBean implements Serializable {
    public String bannerData;
    public String data_type;
    public String display_type;
    public String featureData;
    public int filter_no;
    public ArrayList historyData;
    public String mlist_id;
    public String moreTitle;
    public String moreflag;
    public int page;
    public String secdisplayname;
    public String secname;
    public List<HomeFeedBean.ShortcutBean> smallTagsData;
    public int type;
    public String videoType;
}
