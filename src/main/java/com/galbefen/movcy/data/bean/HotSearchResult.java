package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean HotSearchResult, read by SearchHistoryFragment. */
public class HotSearchResult implements Serializable {
    public String data;
    public static class MovieSearchHotBean2 implements Serializable {
        public String key_word;
    }
}
