package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean CardInfo, read by LocalSongDialog, TrackOptionsDialog, LocalMusicOptionsDialog. */
public class CardInfo implements Serializable {
    public int cardtype;
    public String name;
    public int pagetype;
    public int source;
}
