package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean RadioSearchResponse, read by RadioSearchFragment, SearchRadioFragment. */
public class RadioSearchResponse implements Serializable {
    public DataBean data;

    public static class DataBean implements Serializable {
        public List<RadioBean> radiolist;
    }
}
