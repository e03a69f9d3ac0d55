/*
 * A plain holder of ten public string settings with no methods; each field stays null until
 * something assigns it.
 */
package com.galbefen.movcy.data.bean;

public class RegexConfig {
    public String ytmusic_init_data;
    public String playlist_init_data;

    public String list_id_reg;

    public String trending_reg;

    public String youtube_mix;
    public String youtube_mix_simple;


    public String youtube_mix_title;
    public String youtube_album_title;
    public String song_title_ytb;
    public String song_ytb_title;


}
