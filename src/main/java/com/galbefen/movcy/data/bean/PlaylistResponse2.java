/*
 * Holds a playlist name and a list of entries, each with a yid and a ytitle. All fields are public
 * and have no accessors, so callers read and write them directly.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean PlaylistResponse2, read by YoutubeFragment, YoutubeSearchFragment, PlaylistResponseHandler. */
public class PlaylistResponse2 implements Serializable {
    public DataBean data;
    public static class DataBean implements Serializable {
        public String pl_name;
        public List<PlaylistDataBean2> song_list;
    }
    public static class PlaylistDataBean2 implements Serializable {
        public String yid;
        public String ytitle;
    }
}
