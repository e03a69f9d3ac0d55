/*
 * Describes one featured section: names, display and data types, a list id, a title for its more
 * link, a type number and its featured movie items.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean FeatureSection, read by FeatureSectionAdapter. */
public class FeatureSection implements Serializable {
    public String data_type;
    public String display_type;
    public List<HomeFeedBean.SectionBean.ItemBean.Movies20Bean> featureData;
    public String mlist_id;
    public String moreTitle;
    public String secdisplayname;
    public String secname;
    public int type;
    public String videoType;
}
