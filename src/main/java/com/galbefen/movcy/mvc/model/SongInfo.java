/*
 * One song with an owner uid, id, album, artist, length and order. getItemType always returns 0,
 * so a multi-type adapter shows every SongInfo with the same view type.
 */
package com.galbefen.movcy.mvc.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SongInfo implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 0;
    }

    public int id_auto_increment;
    public String uid;
    public long id;
    public String youtube_id;
    public String album_name;
    public String artist_name;
    public long length;
    public int order;
    public String song_name;
    public String expandStr;


    @Override
    public String toString() {
        // Prints all ten fields in declaration order.
        return "Ahgk{" +
                "id_auto_increment=" + id_auto_increment +
                ", uid='" + uid + '\'' +
                ", id=" + id +
                ", youtube_id='" + youtube_id + '\'' +
                ", album_name='" + album_name + '\'' +
                ", artist_name='" + artist_name + '\'' +
                ", length=" + length +
                ", order=" + order +
                ", song_name='" + song_name + '\'' +
                ", expandStr='" + expandStr + '\'' +
                '}';
    }

}
