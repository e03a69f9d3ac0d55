/*
 * A Song subtype adding no fields; both constructors pass straight to Song, keeping its argument
 * order and item type 0.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean TrackItem, read by SongListAdapter2. */
public class TrackItem extends Song implements Serializable {
    public TrackItem() {
    }
    public TrackItem(String title, String album, String order, String artist, String youtubeId) {
        super(title, album, order, artist, youtubeId);
    }
}
