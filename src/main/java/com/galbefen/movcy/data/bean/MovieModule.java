/*
 * Describes one home module: its items, display and data types, names, keys and see-all settings.
 * All fields are private with getters only, so a MovieModule cannot be changed through this class
 * once built.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean MovieModule, read by MoviePlayerActivity2, MovieDetailActivity2. */
public class MovieModule implements Serializable {
    /**
     * Reuses HomeFeedBean's Movies20Bean for its items and is null until assigned.
     */
    private List<HomeFeedBean.SectionBean.ItemBean.Movies20Bean> data;
    private String data_type;
    private String display_type;
    private String info_type;
    private String module_key;
    private String name;
    private String playlist_key;
    private String secname;
    /**
     * seeall is kept as a String, not a boolean, so callers must compare its text. seeall_value is
     * a separate string.
     */
    private String seeall;
    private String seeall_value;
    public List<HomeFeedBean.SectionBean.ItemBean.Movies20Bean> getData() {
        return data;
    }
    public String getData_type() {
        return data_type;
    }
    public String getDisplay_type() {
        return display_type;
    }
    public String getInfo_type() {
        return info_type;
    }
    public String getModule_key() {
        return module_key;
    }
    public String getName() {
        return name;
    }
    public String getPlaylist_key() {
        return playlist_key;
    }
    public String getSecname() {
        return secname;
    }
    public String getSeeall() {
        return seeall;
    }
    public String getSeeall_value() {
        return seeall_value;
    }
}
