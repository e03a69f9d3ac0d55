package com.galbefen.movcy.data.event;

import java.io.Serializable;

/** Data bean ChoosePlayEvent, read by DataSource. */
public class ChoosePlayEvent implements Serializable {
    private com.galbefen.movcy.data.bean.Song song;
    public com.galbefen.movcy.data.bean.Song getSong() {
        return song;
    }
}
