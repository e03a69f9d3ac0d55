/*
 * A playlist summary made only of string fields, even play_cnts; it declares the same fields as
 * RecommendPlaylist.
 */
package com.galbefen.movcy.mvc.model;

public class PlaylistSimple extends BaseBean {

    public String id;
    public String name;
    public String cover;
    public String type;
    public String status;
    public String desc;
    public String create_time;
    public String creator_id;
    public String module_key;
    public String playlist_key;
    public String tag;
    public String tag_id;
    public String newsongflag;
    public String api_value;
    /**
     * Being text, play_cnts must be parsed before any numeric use.
     */
    public String play_cnts;

}
