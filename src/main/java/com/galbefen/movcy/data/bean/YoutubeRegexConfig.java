package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean YoutubeRegexConfig, read by YoutubeSearchFragment, PlaylistFetchTask. */
public class YoutubeRegexConfig implements Serializable {
    public String list_id_reg;
    public String playlist_init_data;
    public String song_title_ytb;
    public String song_ytb_title;
    public String trending_reg;
    public String youtube_mix;
}
