/*
 * Describes a playlist's cover, name, creator, tag, description and songs; new_song holds untyped
 * elements, so readers must cast them.
 */
package com.galbefen.movcy.mvc.model;

import java.util.List;

public class PlaylistDetail {
    public String playlist_cover;
    public String playlist_name;
    public int fav_flag;
    public String playlist_creator;
    public String playlist_tag;
    public String playlist_desc;
    public List<Object> new_song;
    public List<SongInfo2> songs_info;

}
