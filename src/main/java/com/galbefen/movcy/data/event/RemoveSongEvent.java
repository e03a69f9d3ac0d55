/*
 * Read-only event holding a current flag, an index and a song string, with no setters and no
 * constructor, so they stay false, 0 and null unless filled directly.
 */
package com.galbefen.movcy.data.event;

import java.io.Serializable;

/** Data bean RemoveSongEvent, read by DataSource. */
public class RemoveSongEvent implements Serializable {
    private boolean current;
    private int index;
    private String song;
    public boolean isCurrent() {
        return current;
    }
    public int getIndex() {
        return index;
    }
    public String getSong() {
        return song;
    }
}
