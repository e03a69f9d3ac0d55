package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean PlaylistResponse2, read by YoutubeFragment, YoutubeSearchFragment, PlaylistResponseHandler. */
public class PlaylistResponse2 implements Serializable {
    public String data;
    public static class PlaylistDataBean2 implements Serializable {
        public String yid;
        public String ytitle;
    }
}
