/*
 * Records a recently played song by name, artist, id and owner uid.
 */
package com.galbefen.movcy.mvc.model;

public class RecentSong {
    public int id_auto_increment;
    public String song_name;
    public String artist_name;
    public String youtube_id;
    public String uid;

    @Override
    public String toString() {
        // Prints the fields after id_auto_increment in reverse declaration order.
        return "Aiuu{" +
                "id_auto_increment=" + id_auto_increment +
                ", uid='" + uid + '\'' +
                ", youtube_id='" + youtube_id + '\'' +
                ", artist_name='" + artist_name + '\'' +
                ", song_name='" + song_name + '\'' +
                '}';
    }
}
