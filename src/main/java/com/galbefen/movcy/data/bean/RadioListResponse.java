/*
 * Wraps a public list of RadioBean stations in Data. The list is null when no value was set.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean RadioListResponse, read by GenreListActivity. */
public class RadioListResponse implements Serializable {
    public Data data;

    public static class Data implements Serializable {
        public List<RadioBean> radiolist;
    }
}
