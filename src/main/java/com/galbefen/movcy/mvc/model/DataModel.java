package com.galbefen.movcy.mvc.model;

import java.io.Serializable;
import java.util.List;

/** Data bean DataModel, read by HomeAdapter, TopicSongAdapter, HomeFragment. */
public class DataModel implements Serializable {
    public List<PlaylistItem> data;
    public String data_type;
    public String display_type;
    public String name;
    public String open_mode;
    public String open_mode_value;
    public String secname;
    public String seeall;
    public String seeall_value;
    public int viewType;
    // Read back as a PlaylistItem by the section's playlist list (PlaylistListActivity).
    public String api_value;
    public String module_key;
    public String playlist_key;
}
