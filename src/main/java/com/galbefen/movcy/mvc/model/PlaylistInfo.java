/*
 * Summarises a playlist by id, cover, name, song count and owner uid; playlistType starts at -1
 * until set.
 */
package com.galbefen.movcy.mvc.model;

public class PlaylistInfo {


    public int playlistType = -1;
    public String playlist_id;

    public String cover;
    public String name;
    public int songs_cnts;
    public String uid;

    /**
     * Prints id_auto_increment first even though it is declared at the end; Java field order has
     * no effect on this.
     */
    @Override
    public String toString() {
        return "Agox{" +
                "id_auto_increment=" + id_auto_increment +
                ", uid='" + uid + '\'' +
                ", playlistType=" + playlistType +
                ", playlist_id='" + playlist_id + '\'' +
                ", cover='" + cover + '\'' +
                ", name='" + name + '\'' +
                ", songs_cnts=" + songs_cnts +
                '}';
    }

    public int id_auto_increment;
}
