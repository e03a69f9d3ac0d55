package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean FeatureItem, read by MoviePlayerActivity2. */
public class FeatureItem implements Serializable {
    public String data_type;
    public String display_type;
    public String featureData;
    public String mlist_id;
    public String moreTitle;
    public String secdisplayname;
    public String secname;
    public int type;
    public String videoType;
    public static class Movies20Bean implements Serializable {
    }
}
