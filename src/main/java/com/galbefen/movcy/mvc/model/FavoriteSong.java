/*
 * A song favourite record whose three strings all start empty rather than null.
 */
package com.galbefen.movcy.mvc.model;

public class FavoriteSong {
    public String song_name = "";
    public String fav_timestamp = "";
    public String youtube_id = "";
}
