package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean DistrictRadiosBean: one page of a country's radios (/radio_playlist/), read by HomeFragment. */
public class DistrictRadiosBean implements Serializable {
    public DataBean data;

    public static class DataBean implements Serializable {
        public List<RadioBean> radiolist;
        public int total;
        public int page;
    }
}
