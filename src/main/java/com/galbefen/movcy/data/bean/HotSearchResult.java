/*
 * Wraps trending search terms: data holds a list of entries, each carrying a single key_word
 * string, and any level is null when absent.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean HotSearchResult, read by SearchHistoryFragment. */
public class HotSearchResult implements Serializable {
    public DataBean data;
    public static class DataBean implements Serializable {
        public List<MovieSearchHotBean2> trending;
    }
    public static class MovieSearchHotBean2 implements Serializable {
        public String key_word;
    }
}
