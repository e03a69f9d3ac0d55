/*
 * Describes one radio station for a list adapter. getItemType always returns 0, so every station
 * uses the same view type. All fields are public; playDate is null until set, and stream is a list
 * kept alongside the String field streams.
 */
package com.galbefen.movcy.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;
import java.util.Date;

/** Data bean RadioBean, read by RadioListAdapter.3, RadioListAdapter2, TrackUtils. */
public class RadioBean implements MultiItemEntity, Serializable {
    @Override
    public int getItemType() {
        return 0;
    }

    public String RadioCountryBean1;
    public String description;
    public String genres;
    public String id;
    public String logo100x100;
    public String logo300x300;
    public Date playDate;
    public String radio_name;
    public List<String> stream;
    public String streams;
    public static class RadioCountryBean1 implements Serializable {
        public String country_code;
    }
}
